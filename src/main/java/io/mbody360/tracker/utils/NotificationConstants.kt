/*
 * Separate PendingIntent request codes for the app, meal and supplement notification intents.
 */
package io.mbody360.tracker.utils

object NotificationConstants {
  const val REQUEST_CODE_APP = 0
  const val REQUEST_CODE_MEAL = 1
  const val REQUEST_CODE_SUPPLEMENTS = 2
  const val REQUEST_CODE_GENERAL = 3
}
