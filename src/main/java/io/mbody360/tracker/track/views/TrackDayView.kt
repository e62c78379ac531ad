/*
 * Declares the calls that drive the track-day screen: its header, goal slider, one TrackItem per
 * tracking row, fasting timer state and calendar months. The calendar dialog's month buttons,
 * reported through ICustomCalendarView, are answered by the two receive…MonthCalendarModels calls.
 * Each of those calls carries the grid's CustomCalendarDayModel cells and a label for that month.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.db.entity.relations.FavouriteGoal
import io.mbody360.tracker.main.others.QuickLinkType
import io.mbody360.tracker.track.models.TrackItem
import io.mbody360.tracker.track.others.customCalendar.CustomCalendarDayModel

interface TrackDayView {
    fun resyncNeeded()
    fun setFinished(endDate: String)
    fun setPlanTitle(title: String)
    fun setPractitionerAvatar(photoUrl: String?)
    fun setDailyMessage(message: String?)
    fun setFastingObservable()
    fun setDate(date: String)
    fun showTodayButton(show: Boolean)
    fun loadSlider(goals: List<FavouriteGoal>, resetPosition: Boolean)
    fun updateSlider(goals: List<FavouriteGoal>)
    /** May be called off the main thread. */
    fun setQuickLinks(links: List<QuickLinkType>)
    fun syncFinished(isTimerRunning: Boolean)
    fun shouldShowTimer(show: Boolean)
    fun setNutritionOn(item: TrackItem)
    fun setBodyOn(item: TrackItem)
    fun setConditionOn(item: TrackItem)
    fun setNotesOn(item: TrackItem)
    fun setMovementOn(item: TrackItem)
    fun setMeditationOn(item: TrackItem)
    /**
     * This is the only row setter with a second argument; isCannabis comes alongside the row's
     * TrackItem.
     */
    fun setMedicationOn(item: TrackItem, isCannabis: Boolean)
    fun setSupplementsOn(item: TrackItem)
    fun finishLoading()
    fun setCalendarClickable(clickable: Boolean)
    fun setFastingStarted(started: Boolean)
    /**
     * Answers onPreviousMonthClicked. The models are the grid cells of that month, and monthYear
     * labels it.
     */
    fun receivePreviousMonthCalendarModels(models: List<CustomCalendarDayModel>, monthYear: String)
    fun receiveNextMonthCalendarModels(models: List<CustomCalendarDayModel>, monthYear: String)
    fun setPlanName(name: String)
    fun setPractitionerMessage(planName: String)
    fun setEndDate(date: String)
    /** May be called off the main thread. */
    fun updateWithNewPlan(planName: String, startDate: String)
    fun setCancelledPractitionerMessage(name: String)
}
