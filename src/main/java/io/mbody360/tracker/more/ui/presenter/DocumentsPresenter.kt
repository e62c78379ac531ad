/*
 * Wraps one UserModel as a read-only property, with no methods.
 */
package io.mbody360.tracker.more.ui.presenter

import io.mbody360.tracker.api.UserModel

class DocumentsPresenter(val userModel: UserModel)
