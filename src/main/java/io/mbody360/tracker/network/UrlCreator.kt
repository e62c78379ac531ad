package io.mbody360.tracker.network

import android.content.SharedPreferences

import io.mbody360.tracker.utils.SharedPrefsConstants

import javax.inject.Inject

class UrlCreator @Inject constructor(private val sp: SharedPreferences) {

  /** The practitioner's photo on the current server. */
  fun practitionerPhoto(photoId: String?): String =
    "${serverUrl()}/photos/$photoId"

  private fun serverUrl(): String =
    (sp.getString(SharedPrefsConstants.CURRENT_SERVER_URL, "") ?: "").trimEnd('/')
}
