/*
 * Answers whether a user is logged in from the LOGGED_IN_KEY boolean preference, which counts as
 * false until something writes it.
 */
package io.mbody360.tracker.api

import android.content.SharedPreferences

import io.mbody360.tracker.db.MBodyDatabase
import io.mbody360.tracker.utils.SharedPrefsConstants

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UserModel @Inject constructor(
  @JvmField val db: MBodyDatabase,
  private val preferences: SharedPreferences
) {

  fun isLoggedIn(): Boolean = preferences.getBoolean(SharedPrefsConstants.LOGGED_IN_KEY, false)
}
