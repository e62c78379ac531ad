package io.mbody360.tracker.track.models

import io.mbody360.tracker.db.model.EMBMealNoteDayEntry
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry
import io.mbody360.tracker.db.model.EMBSupplementDayEntry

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

/** entry is new (unsaved) when the meal has no note. */
data class MealNote(val entry: EMBMealNoteDayEntry)

/** The servings of nutrition id() in a meal. */
class MealValue(private val id: Long?, val name: String?, val servings: Int) {
    fun id() = id
}
