/*
 * Groups a UserModel, an HtmlFormatter, UrlUtils and an Android Context as read-only properties;
 * it defines no behaviour.
 */
package io.mbody360.tracker.more.ui.presenter

import android.content.Context

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.ui.formatters.HtmlFormatter
import io.mbody360.tracker.utils.UrlUtils

class SupplementPresenter(
  val userModel: UserModel,
  val htmlFormatter: HtmlFormatter,
  val urlUtils: UrlUtils,
  val context: Context
)
