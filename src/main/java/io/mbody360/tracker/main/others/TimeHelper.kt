package io.mbody360.tracker.main.others

import io.mbody360.tracker.utils.Constants

import java.text.SimpleDateFormat
import java.util.Locale

class TimeHelper {

  /**
   * 125 seconds give "02:05"; minutes are not capped at an hour, so 3725 give "62:05".
   */
  fun convertSecondsTommssString(seconds: Long): String {
    return String.format(
      Locale.US, "%02d:%02d",
      seconds / Constants.SECONDS_PER_MINUTE, seconds % Constants.SECONDS_PER_MINUTE
    )
  }

  /**
   * Seconds from start to end, both "HH:mm". An end before the start is on the next day, so
   * "20:00" to "12:00" gives 16 hours.
   */
  fun getHHmmDiffInSeconds(start: String, end: String): Float {
    var diff = secondsOfDay(end) - secondsOfDay(start)
    if (diff < 0) {
      diff += Constants.SECONDS_PER_HOUR * 24
    }
    return diff.toFloat()
  }

  /** 3725 seconds give "01:02:05". */
  fun convertSecondsToHHmmssString(seconds: Long): String {
    return String.format(
      Locale.US, "%02d:%02d:%02d",
      seconds / Constants.SECONDS_PER_HOUR,
      seconds % Constants.SECONDS_PER_HOUR / Constants.SECONDS_PER_MINUTE,
      seconds % Constants.SECONDS_PER_MINUTE
    )
  }

  /** As "Mar 5". */
  fun getShortCustomDate(millis: Long): String = SimpleDateFormat("MMM d", Locale.getDefault()).format(millis)

  private fun secondsOfDay(hhmm: String): Int {
    val parts = hhmm.split(":")
    return parts[0].trim().toInt() * Constants.SECONDS_PER_HOUR + parts[1].trim().toInt() * Constants.SECONDS_PER_MINUTE
  }
}
