/*
 * Keys under which app state is stored in SharedPreferences, including onboarding flags, units,
 * tokens, the current client and track, notification and integration toggles, debug server
 * settings and login state. Changing a value orphans whatever is already stored under the old key,
 * so existing installs would read defaults. The values mix snake_case and camelCase and must be
 * kept exactly as they are.
 */
package io.mbody360.tracker.utils

object SharedPrefsConstants {
  const val FIRST_TIME_KEY: String = "first_time"
  const val LOAD_ONE_TIME_KEY: String = "loadOneTime"
  const val UNIT_SYSTEM_KEY: String = "unit_system"
  const val DEVICE_TOKEN_KEY: String = "device_token"
  const val FITBIT_TOKEN_KEY: String = "fitbit_token"
  const val FITBIT_LAST_ACCESSED_KEY: String = "fitbit_last_accessed"
  const val NEWEST_TRACK_KEY: String = "newest_track"
  const val LOCAL_PLAN_TIMESTAMP_KEY: String = "local_plan_timestamp"
  const val CURRENT_CLIENT_KEY: String = "current_client"
  const val CURRENT_TRACK_KEY: String = "current_track"
  const val SUPPLEMENT_REMINDER_KEY: String = "show_supplement_reminder"
  const val BLOOD_SUGAR_UNITS_KEY: String = "blood_sugar_units"

  const val PRACTICE_NAME_KEY: String = "practice_name"
  const val EMAIL_KEY: String = "email"

  /**
   * ASKED_ records whether the user was prompted, separately from the choice itself. NotifyWorker
   * reads PUSH_NOTIFICATIONS_ENABLED_KEY with a default of false, so no notification is posted
   * until it is set to true.
   */
  const val ASKED_PUSH_NOTIFICATIONS_ENABLED_KEY: String =
    "asked_push_notifications_enabled"
  const val PUSH_NOTIFICATIONS_ENABLED_KEY: String =
    "push_notifications_enabled"
  const val GOOGLE_FIT_KEY: String = "google_fit_integration"
  const val FINGERPRINT_KEY: String = "fingerprint_sign_in_enabled"
  const val DEBUG_SERVER_COUNT: String = "debug_server_count"
  /**
   * Unlike the other keys, these two end in an underscore, so they are prefixes rather than
   * complete keys.
   */
  const val DEBUG_SERVER_NAME: String = "debug_server_name_"
  const val DEBUG_SERVER_URL: String = "debug_server_url_"
  const val CURRENT_SERVER_URL: String = "current_server_url"
  const val CURRENT_SERVER_NAME: String = "current_server_name"

  const val GUARDRAIL_VALUES_KEY: String = "guardrail_values_enabled"

  const val USER_CLIENTS_KEY: String = "user_clients"

  const val PHOTO_ID_KEY = "photo_id"

  const val BODY_FIRST_TIME_KEY = "is_body_first_time"

  const val LOGGED_IN_KEY = "is_logged_in"

  const val PRACTICE_GROUP_KEY = "practice_group"
}
