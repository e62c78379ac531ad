/*
 * Wraps one UserModel as a read-only property, with no methods.
 */
package io.mbody360.tracker.main.ui.presenters

import io.mbody360.tracker.api.UserModel

class VideosPresenter(val userModel: UserModel)
