/*
 * Builds one notification per call and posts it, first registering the channel under CHANNEL_ID on
 * Android 8.0 and later, where a notification without a channel is not shown.
 */
package io.mbody360.tracker.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import io.mbody360.tracker.R

import javax.inject.Inject

/**
 * Posts the app's notifications on its reminders channel.
 */
class NotificationPublisher @Inject constructor(private val context: Context) {

  fun buildNotification(title: String, body: String, intent: PendingIntent, notificationId: Int) {
    // Channels exist only from API 26; registering CHANNEL_ID again on each call re-applies its
    // name rather than adding a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(
        CHANNEL_ID,
        context.getString(R.string.reminder),
        NotificationManager.IMPORTANCE_DEFAULT
      )
      context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }
    // Auto-cancel removes the notification once it is tapped and its PendingIntent fires.
    val notification = NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_notification)
      .setContentTitle(title)
      .setContentText(body)
      .setContentIntent(intent)
      .setAutoCancel(true)
      .build()
    // A later call with the same notificationId replaces this notification instead of adding
    // another.
    NotificationManagerCompat.from(context).notify(notificationId, notification)
  }

  companion object {
    const val CHANNEL_ID = "reminders"
  }
}
