/*
 * Turns the current track's plan reminders and the supplement setting into delayed NotifyWorker
 * work on WorkManager. Each method measures a delay from the present moment. It hands that delay,
 * with the input data NotifyWorker reads, to NotifyWorker.scheduleNotification. Neither method
 * keeps state between calls.
 */
package io.mbody360.tracker.main.others

import android.content.Context
import android.content.SharedPreferences

import androidx.work.Data
import androidx.work.WorkManager

import io.mbody360.tracker.db.MBodyDatabase
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.db.model.EMBPlanDayReminder
import io.mbody360.tracker.utils.SharedPrefsConstants
import io.mbody360.tracker.workers.NotifyWorker

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Schedules the reminder notifications that NotifyWorker shows.
 */
class PlanRemindersHelper @Inject constructor(
  private val context: Context,
  private val db: MBodyDatabase,
  private val preferences: SharedPreferences
) {

  /**
   * Schedules the first of the track's plan-day reminders still to come, replacing the one
   * scheduled before, then calls [onScheduled]. Nothing is scheduled when none is left.
   */
  fun scheduleNextReminder(track: TrackWithClientAndPlan, onScheduled: () -> Unit) {
    // A track with no plan gets no reminder, and onScheduled is not called.
    val planId = track.track.planId ?: return
    val now = Date()
    // Pairs each reminder with its date on this track, keeps those strictly after now and takes
    // the earliest. When none are left, it returns without calling onScheduled.
    val next = EMBPlanDayReminder.getForPlan(db, planId)
      .map { it to it.dateFor(track.track) }
      .filter { it.second.after(now) }
      .minByOrNull { it.second } ?: return
    val reminder = next.first
    // The notification id is the reminder id narrowed to Int, so an id beyond Int's range keeps
    // only its low 32 bits. A null reminder id or track id throws here.
    val inputData = Data.Builder()
      .putInt(NotifyWorker.NOTIFICATION_PLAN_REMINDER_ID, reminder.id!!.toInt())
      .putLong(NotifyWorker.REMINDER_ID, reminder.id!!)
      .putLong(NotifyWorker.TRACK_ID, track.track.id!!)
      .build()
    // The delay is positive, because the filter kept only dates after now; for example, a reminder
    // 90 minutes away gives 5400000 ms.
    NotifyWorker.scheduleNotification(
      WorkManager.getInstance(context), NotifyWorker.WORKER_PLAN_REMINDER,
      next.second.time - now.time, TimeUnit.MILLISECONDS, inputData
    )
    onScheduled()
  }

  /**
   * Schedules the supplement reminder for the next [SUPPLEMENT_REMINDER_HOUR] o'clock, when the
   * user turned it on.
   */
  fun scheduleSupplementReminder() {
    if (!preferences.getBoolean(SharedPrefsConstants.SUPPLEMENT_REMINDER_KEY, false)) {
      return
    }
    val now = Calendar.getInstance()
    val due = now.clone() as Calendar
    due.set(Calendar.HOUR_OF_DAY, SUPPLEMENT_REMINDER_HOUR)
    due.set(Calendar.MINUTE, 0)
    due.set(Calendar.SECOND, 0)
    due.set(Calendar.MILLISECOND, 0)
    // At 10:30, today's 9:00 has passed, so the reminder moves to 9:00 tomorrow, 22.5 hours away;
    // at exactly 9:00 it also moves a day.
    if (!due.after(now)) {
      due.add(Calendar.DAY_OF_YEAR, 1)
    }
    NotifyWorker.scheduleNotification(
      WorkManager.getInstance(context), NotifyWorker.WORKER_SUPPLEMENTS_REMINDER,
      due.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS,
      Data.Builder().putBoolean(NotifyWorker.IS_SUPPLEMENT_REMINDER, true).build()
    )
  }

  companion object {
    const val SUPPLEMENT_REMINDER_HOUR = 9
  }
}
