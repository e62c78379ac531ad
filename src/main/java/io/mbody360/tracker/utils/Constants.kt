/*
 * Shared compile-time constants. They cover numeric bounds, alpha levels, unit-system and
 * screen-name strings, time conversion factors, guardrail limits for health readings, job timing
 * values, a buffer size, passphrase settings and a favourite-goal cap.
 */
package io.mbody360.tracker.utils

object Constants {
  const val EMPTY_STRING: String = ""

  const val ZERO = 0
  const val MIN_PCT = 0
  const val MAX_PCT = 100
  const val ALPHA_FULL = 255
  /**
   * Evaluates to 0.3 * 255 = 76.5, a Double, so callers that need an integer alpha must convert
   * it.
   */
  const val ALPHA_30 = 0.3 * ALPHA_FULL
  const val METRIC = "metric"
  const val IMPERIAL = "imperial"
  const val PLAN_SCREEN = "PlanScreen"
  const val TRACK_SCREEN = "TrackScreen"
  const val QUICK_TRACK_SCREEN = "QuickTrackScreen"
  const val MORE_SCREEN = "MoreScreen"
  const val COUNTDOWN_SCREEN = "CountdownScreen"
  const val MESSAGE_SCREEN = "MessageScreen"
  const val COMMON_TAG = "CommonTag"
  const val MILLIS_PER_SECOND: Long = 1000
  const val SECONDS_PER_MINUTE: Int = 60
  const val MINUTES_PER_HOUR = 60
  /**
   * 60 * 60 = 3600. MINUTES_PER_HOUR is declared above it, as an initializer may not read a
   * property declared further down.
   */
  const val SECONDS_PER_HOUR: Int = SECONDS_PER_MINUTE * MINUTES_PER_HOUR
  /**
   * Largest valid hour and minute values on a 24-hour clock.
   */
  const val MAX_HOUR_RANGE: Int = 23
  const val MAX_MINUTE_RANGE: Int = 59
  /**
   * 15 * 60 * 1000 = 900000. The literal 1000 is used instead of the Long MILLIS_PER_SECOND, so
   * the result stays an Int.
   */
  const val FIFTEEN_MINUTES_IN_MILLIS = 15 * SECONDS_PER_MINUTE * 1000

  /**
   * Guardrail ranges are diastolic 60–120, systolic 90–180 and blood sugar 70–250. Ketones have
   * only a minimum, and urine pH has only a maximum of 14.
   */
  const val GUARDRAIL_BLOOD_PRESSURE_DIASTOLIC_MIN_VALUE: Float = 60.0f
  const val GUARDRAIL_BLOOD_PRESSURE_DIASTOLIC_MAX_VALUE: Float = 120.0f
  const val GUARDRAIL_BLOOD_PRESSURE_SYSTOLIC_MIN_VALUE: Float = 90.0f
  const val GUARDRAIL_BLOOD_PRESSURE_SYSTOLIC_MAX_VALUE: Float = 180.0f
  const val GUARDRAIL_BLOOD_SUGAR_MIN_VALUE: Float = 70.0f
  const val GUARDRAIL_BLOOD_SUGAR_MAX_VALUE: Float = 250.0f
  const val GUARDRAIL_BLOOD_KETONES_MIN_VALUE: Float = 5.0f
  const val URINE_PH_MAX_VALUE: Float = 14.0f

  const val JOB_EXECUTION_WINDOW_START: Long = 1000
  const val JOB_EXECUTION_WINDOW_END: Long = 3000
  const val JOB_BACKOFF: Long = 5000
  const val ZIP_FILE_BUFFER_SIZE: Int = 4096

  /**
   * Holds 62 digits and letters followed by ten escaped symbols, 72 characters in all.
   */
  const val PASSPHRASE_ALPHABET: String =
    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz" +
      "\u007C\u0021\u00A3\u0024\u0025\u0026\u002F\u003D\u0040\u0023"
  const val PASSPHRASE_LENGTH: Int = 40;

  const val MAX_FAV_GOALS: Int = 3
}
