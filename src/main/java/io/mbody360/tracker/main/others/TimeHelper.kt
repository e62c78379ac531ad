package io.mbody360.tracker.main.others

import io.mbody360.tracker.utils.Constants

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
}
