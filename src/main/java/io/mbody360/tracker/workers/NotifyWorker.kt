/*
 * Schedules and runs delayed one-off WorkManager jobs that post local notifications for plan meal
 * reminders and supplement reminders. scheduleNotification enqueues the worker as unique named
 * work with ids in its input data. When the worker runs, doWork reads the ids and checks the
 * push-notification preference. It then picks a notification type and builds a title, body and tap
 * PendingIntent for NotificationPublisher. A plan reminder also asks PlanRemindersHelper to
 * schedule the next reminder for its track, so reminders chain one run at a time. The nested
 * Factory carries the injected dependencies into the constructor through ChildWorkerFactory.
 */
package io.mbody360.tracker.workers

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import io.mbody360.tracker.R
import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.db.MBodyDatabase
import io.mbody360.tracker.db.model.EMBMeal
import io.mbody360.tracker.db.model.EMBPlanDayReminder
import io.mbody360.tracker.db.model.EMBTrack
import io.mbody360.tracker.main.others.PlanRemindersHelper
import io.mbody360.tracker.main.ui.activities.MainActivity
import io.mbody360.tracker.notifications.NotificationPublisher
import io.mbody360.tracker.splash.SplashActivity
import io.mbody360.tracker.track.activities.TrackMealActivity
import io.mbody360.tracker.utils.NotificationConstants.REQUEST_CODE_APP
import io.mbody360.tracker.utils.NotificationConstants.REQUEST_CODE_MEAL
import io.mbody360.tracker.utils.NotificationConstants.REQUEST_CODE_SUPPLEMENTS
import io.mbody360.tracker.utils.SharedPrefsConstants
import io.mbody360.tracker.workers.factory.ChildWorkerFactory

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class NotifyWorker(
  private val userModel: UserModel,
  private val planRemindersHelper: PlanRemindersHelper,
  private val preferences: SharedPreferences,
  private val notificationPublisher: NotificationPublisher,
  private val db: MBodyDatabase,
  context: Context,
  params: WorkerParameters
) :
    Worker(context, params) {

  companion object {

    const val NOTIFICATION_PLAN_REMINDER_ID = "notification_plan_reminder_id"
    const val NOTIFICATION_SUPPLEMENT_REMINDER_ID =
      "notification_supplement_reminder_id"

    /**
     * Unique work names; enqueuing under one of them replaces any job already queued under the
     * same name.
     */
    const val WORKER_PLAN_REMINDER = "worker_plan_reminder"
    const val WORKER_SUPPLEMENTS_REMINDER = "worker_supplements_reminder"

    const val REMINDER_ID = "reminder_id"
    const val TRACK_ID = "track_id"
    const val IS_SUPPLEMENT_REMINDER = "supplement_reminder"

    /**
     * REPLACE cancels existing work with the same name, so at most one job per workerName is
     * pending. Rescheduling moves the notification instead of adding a second one.
     */
    fun scheduleNotification(
      workManager: WorkManager,
      workerName: String,
      delay: Long, timeUnit:
      TimeUnit,
      inputData: Data
    ) {
      val notificationWork = OneTimeWorkRequest.Builder(NotifyWorker::class.java)
        .setInitialDelay(delay, timeUnit)
        .setInputData(inputData)
        .build()

      workManager.beginUniqueWork(
        workerName,
        ExistingWorkPolicy.REPLACE,
        notificationWork
      )
        .enqueue()
    }

    /**
     * Cancels every job in this WorkManager, not only the notification workers.
     */
    fun cancelAllWorkers(workManager: WorkManager) {
      workManager.cancelAllWork()
    }
  }

  /**
   * Missing keys default to 0 or false, which sendNotification treats as "not a plan reminder".
   * Success is returned whenever sendNotification returns, even if notifications are disabled and
   * nothing was posted, so those runs are not retried.
   */
  override fun doWork(): Result {
    // The notification id is read from the plan-reminder key for every type and falls back to 0
    // when absent.
    val notificationId = inputData.getInt(
      NOTIFICATION_PLAN_REMINDER_ID,
      0
    )
    val planDayReminderId = inputData.getLong(REMINDER_ID, 0)
    val trackId = inputData.getLong(TRACK_ID, 0)
    val isSupplementReminder = inputData.getBoolean(
      IS_SUPPLEMENT_REMINDER, false
    )
    sendNotification(
      notificationId,
      planDayReminderId,
      trackId,
      isSupplementReminder
    )
    return Result.success()
  }

  private fun sendNotification(
    notificationId: Int,
    planDayReminderId: Long,
    trackId: Long,
    isSupplementReminder: Boolean
  ) {
    val areNotificationsEnabled = preferences.getBoolean(
      SharedPrefsConstants.PUSH_NOTIFICATIONS_ENABLED_KEY,
      false
    )

    if (areNotificationsEnabled) {
      // A plan reminder needs both ids above zero. For example, reminder 5 with track 0 falls
      // through to the supplement flag, and if that is false it becomes NONE, which still posts a
      // generic app notification.
      val notificationType: NotificationType = when {
        planDayReminderId > 0 && trackId > 0 -> NotificationType.PLAN_REMINDER
        isSupplementReminder -> NotificationType.SUPPLEMENT_REMINDER
        else -> NotificationType.NONE
      }
      sendNotificationForType(
        notificationType,
        notificationId,
        planDayReminderId,
        trackId
      )
    }
  }

  private fun sendNotificationForType(
    notificationType: NotificationType,
    notificationId: Int,
    planDayReminderId: Long,
    trackId: Long
  ) {
    // title and mainIntent are vals assigned exactly once per branch; the exhaustive when over the
    // enum lets the compiler verify this.
    val title: String
    var body = ""
    val mainIntent: PendingIntent
    when (notificationType) {
      NotificationType.NONE -> {
        title = applicationContext.getString(R.string.app_name)
        mainIntent = openAppIntent()
      }
      NotificationType.PLAN_REMINDER -> {
        val planDayReminder = EMBPlanDayReminder.getById(
          db,
          planDayReminderId
        )
        // A plan without a name gives an empty title.
        title = planDayReminder.plan?.name ?: ""
        body = planDayReminder.planDayReminder.note
        val track = EMBTrack.getById(db, trackId)
        // Scheduling the next reminder while handling the current one keeps the chain going. An
        // empty lambda is passed as the second argument.
        planRemindersHelper.scheduleNextReminder(
          track,
          {}
        )
        mainIntent = openMealIntent(
          planDayReminder.planDayReminder
            .mealTag, trackId
        )
      }
      NotificationType.SUPPLEMENT_REMINDER -> {
        title = applicationContext.getString(R.string.reminder)
        body = applicationContext.getString(
          R.string.supplements_reminder
        )
        mainIntent = openSupplementIntent()
      }
    }
    notificationPublisher.buildNotification(
      title,
      body,
      mainIntent,
      notificationId
    )
  }

  /**
   * CLEAR_TASK with NEW_TASK starts SplashActivity in a fresh task. On API 23 and up the
   * PendingIntent is immutable. Below that, FLAG_UPDATE_CURRENT replaces the extras of any
   * existing intent with REQUEST_CODE_APP.
   */
  private fun openAppIntent(): PendingIntent {
    val openIntent = Intent(applicationContext, SplashActivity::class.java)
    openIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PendingIntent.getActivity(
        applicationContext, REQUEST_CODE_APP, openIntent,
        PendingIntent.FLAG_IMMUTABLE
      )
    } else {
      PendingIntent.getActivity(
        applicationContext, REQUEST_CODE_APP, openIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
      )
    }
  }

  private fun openMealIntent(mealTags: String, trackId: Long): PendingIntent {
    // If no meal matches the tag string, tapping falls back to simply opening the app.
    val meal = EMBMeal.getByTags(db, mealTags)
    return if (meal == null) {
      Timber.d("No meal found for tags %s", mealTags)
      openAppIntent()
    } else {
      val track = EMBTrack.getById(db, trackId)
      // The day number is computed from the date when the notification is built, not when it is
      // tapped.
      val dayNumber = track.track.getDayNumber(Date(), track.duration)
      val openIntent =
        Intent(applicationContext, TrackMealActivity::class.java)
      // The !! throws if a meal is found but has no id.
      openIntent.putExtra("meal_id", meal.id!!)
      openIntent.putExtra("dayNumber", dayNumber)
      val stackBuilder = TaskStackBuilder.create(applicationContext)
      // The back stack holds TrackMealActivity's declared parents with the meal intent on top.
      // editIntentAt(1) also gives the intent at index 1 the dayNumber extra, which assumes the
      // stack holds at least two intents.
      stackBuilder.addNextIntentWithParentStack(openIntent)
      stackBuilder.editIntentAt(1)
        .putExtra("dayNumber", dayNumber)
      // On API 23 and up, FLAG_UPDATE_CURRENT is combined with FLAG_IMMUTABLE, so a reused
      // REQUEST_CODE_MEAL intent still takes the new meal id and day number.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        stackBuilder.getPendingIntent(
          REQUEST_CODE_MEAL,
          PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
      else
        stackBuilder.getPendingIntent(
          REQUEST_CODE_MEAL,
          PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
  }

  private fun openSupplementIntent(): PendingIntent {
    // Logged-in users open MainActivity directly, while others go through SplashActivity. The
    // IS_SUPPLEMENT_REMINDER extra marks the launch as coming from a supplement reminder.
    val openIntent = Intent(
      applicationContext,
      if (userModel.isLoggedIn()) MainActivity::class.java
      else SplashActivity::class.java
    )
    openIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    openIntent.putExtra(IS_SUPPLEMENT_REMINDER, true)
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PendingIntent.getActivity(
        applicationContext,
        REQUEST_CODE_SUPPLEMENTS,
        openIntent,
        PendingIntent.FLAG_IMMUTABLE
      )
    } else {
      PendingIntent.getActivity(
        applicationContext,
        REQUEST_CODE_SUPPLEMENTS,
        openIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
      )
    }
  }

  /**
   * NONE is what doWork falls back to when neither reminder condition holds.
   */
  enum class NotificationType {
    NONE, PLAN_REMINDER, SUPPLEMENT_REMINDER
  }

  /**
   * Holds the dependencies injected once and builds a new NotifyWorker per run, adding the
   * appContext and params supplied at creation time.
   */
  class Factory @Inject constructor(
    private val userModel: UserModel,
    private val planRemindersHelper: PlanRemindersHelper,
    private val preferences: SharedPreferences,
    private val notificationPublisher: NotificationPublisher,
    private val db: MBodyDatabase
  ) :
    ChildWorkerFactory {

    override fun create(
      appContext: Context,
      params: WorkerParameters
    ): Worker {
      return NotifyWorker(
        userModel,
        planRemindersHelper,
        preferences,
        notificationPublisher,
        db,
        appContext,
        params
      )
    }
  }
}
