package io.mbody360.tracker.network

import android.content.SharedPreferences

import io.mbody360.tracker.utils.SharedPrefsConstants

import javax.inject.Inject

/** Builds URLs on the server the user chose, saved under CURRENT_SERVER_URL. */
class UrlCreator @Inject constructor(private val preferences: SharedPreferences) {

  /** The practitioner's photo, or null when there is no photo or no server yet. */
  fun practitionerPhoto(photoId: String?): String? =
    if (photoId.isNullOrEmpty() || serverUrl().isEmpty()) null else api("photos/$photoId")

  /** The REST API's address of path on the current server. */
  fun api(path: String): String = "${serverUrl()}/api/$path"

  /** An asset file, such as an exercise icon, on the current server. */
  fun asset(name: String): String = "${serverUrl()}/assets/$name"

  private fun serverUrl(): String =
    (preferences.getString(SharedPrefsConstants.CURRENT_SERVER_URL, null) ?: "").trimEnd('/')
}
