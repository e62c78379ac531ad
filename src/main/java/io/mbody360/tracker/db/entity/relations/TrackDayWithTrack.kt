/*
 * Bundles one plan day of a track with the entry lists loaded for that day, and derives per-meal
 * values from them. Track, plan and duration are read through trackRel on every access.
 * Editability also compares dayNumber with today's plan day from track.getDayNumber. Meal lookups
 * search the lists by meal id and fall back to new entries or zero servings rather than null. For
 * example, with nutritions water and tea and one water entry of 2 servings for a meal,
 * getOffPlanNutritionToTrack gives water 2 and tea 0. Every list defaults to empty, so a day built
 * from only dayNumber and trackRel reports no entries.
 */
package io.mbody360.tracker.db.entity.relations

import io.mbody360.tracker.db.model.EMBBodyDayEntry
import io.mbody360.tracker.db.model.EMBConditionDayEntry
import io.mbody360.tracker.db.model.EMBExerciseDayEntry
import io.mbody360.tracker.db.model.EMBMeal
import io.mbody360.tracker.db.model.EMBMealNoteDayEntry
import io.mbody360.tracker.db.model.EMBMedicationDayEntry
import io.mbody360.tracker.db.model.EMBMeditationDayEntry
import io.mbody360.tracker.db.model.EMBNoteDayEntry
import io.mbody360.tracker.db.model.EMBNutrition
import io.mbody360.tracker.db.model.EMBNutritionDayEntry
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry
import io.mbody360.tracker.db.model.EMBSupplementDayEntry
import io.mbody360.tracker.db.model.EMBTrack
import io.mbody360.tracker.track.models.MealNote
import io.mbody360.tracker.track.models.MealValue
import java.util.Date

/**
 * Plan day dayNumber of a track, with that day's entries. The tracking…() functions tell which
 * kinds of entries the track's plan asks for.
 */
data class TrackDayWithTrack(
    val dayNumber: Int,
    val trackRel: TrackWithClientAndPlan,
    val nutritionEntries: List<EMBNutritionDayEntry> = emptyList(),
    val supplementEntries: List<EMBSupplementDayEntry> = emptyList(),
    val exerciseEntries: List<EMBExerciseDayEntry> = emptyList(),
    val bodyEntries: List<EMBBodyDayEntry> = emptyList(),
    val conditionEntries: List<EMBConditionDayEntry> = emptyList(),
    val meditationEntries: List<EMBMeditationDayEntry> = emptyList(),
    val medicationEntries: List<EMBMedicationDayEntry> = emptyList(),
    val noteEntries: List<EMBNoteDayEntry> = emptyList(),
    val mealNoteEntries: List<EMBMealNoteDayEntry> = emptyList(),
    val plannedMealEntries: List<EMBPlannedMealDayEntry> = emptyList(),
    val nutritions: List<EMBNutrition> = emptyList()
) {
    /**
     * A getter rather than a stored value, so it always reflects trackRel.
     */
    val track: EMBTrack
        get() = trackRel.track

    val plan get() = trackRel.plan

    /**
     * currentPlanDayNumber also passes this to track.getDayNumber, so it affects which day counts
     * as today and therefore canBeEdited.
     */
    val duration get() = trackRel.duration

    /** Days of a running plan up to today. */
    val canBeEdited get() = trackRel.planState() == TrackWithClientAndPlan.ACTIVE && dayNumber <= currentPlanDayNumber()

    /**
     * With no note for the meal, wraps a new EMBMealNoteDayEntry from its no-argument constructor;
     * unlike getOnPlanNutrition, it sets no track, day or meal on that entry.
     */
    fun getMealNote(meal: EMBMeal) = MealNote(mealNoteEntries.firstOrNull { it.mealId == meal.id } ?: EMBMealNoteDayEntry())

    /** The meal's planned-meal entry, new when there is none. */
    fun getOnPlanNutrition(meal: EMBMeal) = listOf(plannedMealEntries.firstOrNull { it.mealId == meal.id }
        ?: EMBPlannedMealDayEntry().also { it.trackId = track.id; it.dayNumber = dayNumber; it.mealId = meal.id })

    /**
     * Ignores meal, so every meal gets the whole supplementEntries list of the day.
     */
    fun getOnPlanSupplements(meal: EMBMeal) = supplementEntries

    /** Every nutrition, with its servings in the meal. */
    fun getOffPlanNutritionToTrack(meal: EMBMeal) = nutritions.map { n ->
        MealValue(n.id, n.name, nutritionEntries.firstOrNull { it.mealId == meal.id && it.nutritionId == n.id }?.servings ?: 0)
    }

    /** The plan day of today (clamped to the plan), which may differ from dayNumber. */
    fun currentPlanDayNumber(): Int = track.getDayNumber(Date(), trackRel.duration)

    fun hasNutritionEntries() = nutritionEntries.isNotEmpty()
    fun hasSupplementsEntries() = supplementEntries.isNotEmpty()
    fun hasExerciseEntries() = exerciseEntries.isNotEmpty()
    fun hasBodyEntries() = bodyEntries.isNotEmpty()
    fun hasConditionEntries() = conditionEntries.isNotEmpty()
    fun hasMeditationEntries() = meditationEntries.isNotEmpty()
    fun hasMedicationEntries() = medicationEntries.isNotEmpty()
    fun hasNoteEntries() = noteEntries.isNotEmpty()

    /**
     * True when any of the eight lists checked above is non-empty; plannedMealEntries,
     * mealNoteEntries and nutritions are not counted.
     */
    fun hasAnyEntry() = hasNutritionEntries() || hasSupplementsEntries() || hasExerciseEntries() ||
            hasBodyEntries() || hasConditionEntries() || hasMeditationEntries() ||
            hasMedicationEntries() || hasNoteEntries()

    /**
     * Each tracking…() reads one flag of the plan and gives false when trackRel.plan is null.
     */
    fun trackingWeight() = trackRel.plan?.trackWeight ?: false
    fun trackingSleep() = trackRel.plan?.trackSleep ?: false
    fun trackingMeditation() = trackRel.plan?.trackMeditation ?: false
    /**
     * Reads the plan's shouldTrackIntermittentFasting rather than a flag named like the others.
     */
    fun trackingFasting() = trackRel.plan?.shouldTrackIntermittentFasting ?: false
    fun trackingFluids() = trackRel.plan?.trackFluids ?: false
    fun trackingCannabis() = trackRel.plan?.trackCannabis ?: false
    fun trackingMedication() = trackRel.plan?.trackMedication ?: false
    fun trackingSupplements() = trackRel.plan?.trackSupplements ?: false
}
