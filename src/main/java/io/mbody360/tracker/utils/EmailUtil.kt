/*
 * Opens an email app through the system chooser, with a support message prefilled. The message
 * carries the device OS version, manufacturer, model and app version, plus the given app name,
 * email and practice. If startActivity throws ActivityNotFoundException, a short toast is shown
 * instead.
 */
package io.mbody360.tracker.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.widget.Toast

import io.mbody360.tracker.BuildConfig
import io.mbody360.tracker.R

object EmailUtil {
  fun sendSupportEmail(
    mail: String,
    practice: String,
    appName: String,
    activity: Activity
  ) {
    // Argument order must match the placeholders in the email_message_header string resource.
    val emailMessage = activity.resources.getString(
      R.string.email_message_header,
      Build.VERSION.RELEASE,
      Build.MANUFACTURER,
      Build.MODEL,
      BuildConfig.VERSION_NAME,
      appName,
      mail,
      practice
    )
    val emailIntent = Intent(Intent.ACTION_SEND)
    // The message/rfc822 type limits the chooser to apps that handle email.
    emailIntent.type = "message/rfc822"
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
    emailIntent.putExtra(
      Intent.EXTRA_SUBJECT,
      activity.resources.getString(R.string.email_support_subject)
    )
    emailIntent.putExtra(
      Intent.EXTRA_TEXT,
      emailMessage
    )
    try {
      activity.startActivity(
        Intent.createChooser(
          emailIntent,
          activity.resources.getString(R.string.email_chooser_title)
        )
      )
    } catch (ex: ActivityNotFoundException) {
      // Failure is reported to the user only; the caller gets no signal.
      Toast.makeText(
        activity,
        "There are no email clients installed.",
        Toast.LENGTH_SHORT
      ).show()
    }
  }
}
