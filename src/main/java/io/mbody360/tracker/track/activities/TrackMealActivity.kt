package io.mbody360.tracker.track.activities

import android.os.Bundle

import io.mbody360.tracker.ui.activities.BaseActivity

/**
 * The meal screen of a plan day, opened with the meal's id and the day number.
 */
class TrackMealActivity : BaseActivity() {

  var mealId: Long = 0
  var dayNumber: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mealId = intent.getLongExtra(MEAL_ID, 0)
    dayNumber = intent.getIntExtra(DAY_NUMBER, 0)
  }

  companion object {
    const val MEAL_ID = "meal_id"
    const val DAY_NUMBER = "dayNumber"
  }
}
