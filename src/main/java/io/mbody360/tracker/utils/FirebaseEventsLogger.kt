/*
 * Reports a screen view to Firebase Analytics as the SCREEN_VIEW event, carrying the screen name
 * and class as parameters.
 */
package io.mbody360.tracker.utils

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

class FirebaseEventsLogger @Inject constructor(private val context: Context) {

  fun logScreenView(screenName: String, className: String) {
    val params = Bundle()
    params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
    params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
    // Looks up the analytics instance on every call, using the injected context.
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
  }
}
