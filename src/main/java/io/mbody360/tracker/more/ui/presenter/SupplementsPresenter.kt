/*
 * Holds a UserModel, UrlUtils and a Context as read-only properties, without methods.
 */
package io.mbody360.tracker.more.ui.presenter

import android.content.Context

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.utils.UrlUtils

class SupplementsPresenter(val userModel: UserModel, val urlUtils: UrlUtils, val context: Context)
