/*
 * Hosts the plan-day screen for the current track. onCreate injects the fields, then subscribes to
 * the track model's current track. Each emission schedules reminders on an io thread. On the main
 * thread, the emission is then stored in track and, on a fresh start, shown as a TrackDayFragment.
 * showDay and moveDay read that stored track and do nothing until it has arrived.
 */
package io.mbody360.tracker.main.ui.activities

import android.os.Bundle
import android.util.Log

import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.checkers.NewVersionChecker
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.googlefit.GoogleFitSDK
import io.mbody360.tracker.main.others.PlanRemindersHelper
import io.mbody360.tracker.main.ui.presenters.MainPresenter
import io.mbody360.tracker.track.activities.TrackMealActivity
import io.mbody360.tracker.track.fragments.TrackDayFragment
import io.mbody360.tracker.ui.activities.BaseActivity
import io.mbody360.tracker.ui.views.ViewModifier

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainActivity : BaseActivity() {

  @field:[Inject Named("main_activity_view_modifier")]
  lateinit var viewModifier: ViewModifier

  @Inject
  lateinit var presenter: MainPresenter

  @Inject
  lateinit var reminderHelper: PlanRemindersHelper

  @Inject
  lateinit var googleFitSdk: GoogleFitSDK

  @Inject
  lateinit var newVersionChecker: NewVersionChecker

  private var track: TrackWithClientAndPlan? = null
  private var trackSubscription: Subscription? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must come before the subscription below, whose io-thread step uses reminderHelper.
    MBodyApplication[this].appComponent().inject(this)
    setContentView(R.layout.activity_main)

    // Shows the plan day a reminder names, else today's, of the current track; a restored
    // activity keeps its fragment. The track's reminders go on from here.
    trackSubscription = MBodyApplication[this].appComponent().trackModel().current
      .subscribeOn(Schedulers.io())
      .doOnNext {
        reminderHelper.scheduleNextReminder(it) {}
        reminderHelper.scheduleSupplementReminder()
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        track = it
        if (savedInstanceState == null) {
          // An intent without this extra gives 0, so today's day number is shown instead.
          val reminderDay = intent.getIntExtra(TrackMealActivity.DAY_NUMBER, 0)
          showDay(if (reminderDay > 0) reminderDay else it.track.getDayNumber(Date(), it.duration))
        }
      }, { Log.d("CommonTag", "MainActivity, no current track: ${it.message}") })
  }

  override fun onDestroy() {
    // Ends the subscription so that a later emission cannot reach showDay on a destroyed activity.
    trackSubscription?.unsubscribe()
    super.onDestroy()
  }

  /** Shows plan day dayNumber, or the completed (-1) or cancelled (-2) plan after its last day. */
  fun showDay(dayNumber: Int) {
    val current = track ?: return
    // Any dayNumber of 0 or less is given the date of day lastDay + 1; with a 30-day plan, that is
    // day 31.
    val date = current.track.dayDate(if (dayNumber > 0) dayNumber else lastDay(current) + 1)
    val fragment = TrackDayFragment.newInstance(dayNumber, SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date))
    supportFragmentManager.beginTransaction()
      .replace(R.id.container, fragment)
      .commitAllowingStateLoss()
  }

  /** Moves step days from dayNumber within the plan; the completed and cancelled screens count as the day after the last. */
  fun moveDay(dayNumber: Int, step: Int) {
    val current = track ?: return
    val from = if (dayNumber > 0) dayNumber else lastDay(current) + 1
    // With a 30-day plan, day 30 plus 1 gives 31, which is outside 1..30, so nothing moves. From
    // the completed screen (31), a step of -1 shows day 30.
    if (from + step in 1..lastDay(current)) {
      showDay(from + step)
    }
  }

  /**
   * A duration of 0 or less counts as one day, so 1..lastDay is never empty.
   */
  private fun lastDay(track: TrackWithClientAndPlan) = maxOf(track.duration, 1)
}
