/*
 * Declares what a meal screen is told to show and do, from the meal's title and note to its
 * on-plan and off-plan nutrition. View work for the two note setters has to be posted to the main
 * thread by the implementer.
 */
package io.mbody360.tracker.track.views

import io.mbody360.tracker.db.model.*
import io.mbody360.tracker.track.models.MealValue

/** setNotePhoto and setNoteText are called off the main thread too. */
interface MealView {
    fun setReadOnly(readOnly: Boolean)
    fun setTitle(title: String)
    fun setTrackDay(dayNumber: Int, duration: Int)
    fun setNoteButtons(entry: EMBMealNoteDayEntry)
    fun setNotePhoto(entry: EMBMealNoteDayEntry, startDate: String)
    fun setNoteText(entry: EMBMealNoteDayEntry, startDate: String)
    fun setOnPlanNutritions(entries: List<EMBPlannedMealDayEntry>)
    fun setOffPlanNutritionToTrack(list: List<MealValue>)
    fun setAvoidsLabel(label: String)
    fun onError()
    fun navigateBack()
    fun updateOffPlanNutritionToTrack(list: List<MealValue>)
    fun notifyChange()
    /**
     * Hands over the chosen off-plan value together with the meal and nutrition records it belongs
     * to.
     */
    fun onAvoidMealFetched(meal: MealValue, mealEntity: EMBMeal, nutrition: EMBNutrition)
}
