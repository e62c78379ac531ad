/*
 * Date format patterns for 24-hour time and for 12-hour time with an AM/PM marker.
 */
package io.mbody360.tracker.utils

object DateFormatConstants {
  const val HOUR_MINUTES = "HH:mm"
  const val HOUR_MINUTES_AM_PM = "h:mm a"
}
