/*
 * Bundles a UserModel and a UrlCreator as read-only properties, nothing more.
 */
package io.mbody360.tracker.main.ui.presenters

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.network.UrlCreator

class CountDownPresenter(val userModel: UserModel, val urlCreator: UrlCreator)
