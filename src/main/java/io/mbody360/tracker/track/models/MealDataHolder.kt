package io.mbody360.tracker.track.models

import io.mbody360.tracker.db.model.EMBMealNoteDayEntry
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry
import io.mbody360.tracker.db.model.EMBSupplementDayEntry

/** What the meal screen shows of a meal on a plan day. */
data class MealDataHolder(
    val mealName: String,
    val mealNote: MealNote,
    val onPlanNutritions: List<EMBPlannedMealDayEntry>,
    val onPlanSupplements: List<EMBSupplementDayEntry>,
    val offPlanNutritionToTrack: List<MealValue>,
    val avoidsLabel: String,
    val duration: Int,
    val canBeEdited: Boolean,
    val formattedStartDate: String
)

/** A meal's note of a day; entry is new (unsaved) when there is none. */
data class MealNote(val entry: EMBMealNoteDayEntry)

/** The servings of the nutrition with id() in a meal of a day. */
class MealValue(private val id: Long?, val name: String?, val servings: Int) {
    fun id() = id
}
