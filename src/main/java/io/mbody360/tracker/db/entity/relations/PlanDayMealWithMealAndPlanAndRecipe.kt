/*
 * Room result type for a plan-day meal row with the meal, plan and recipe that its meal_id,
 * plan_id and recipe_id point to. Room fills each of these through its own relation query, and
 * each is null when no row matches.
 */
package io.mbody360.tracker.db.entity.relations

import androidx.room.Embedded
import androidx.room.Relation
import io.mbody360.tracker.db.model.EMBMeal
import io.mbody360.tracker.db.model.EMBPlan
import io.mbody360.tracker.db.model.EMBPlanDayMeal
import io.mbody360.tracker.db.model.EMBRecipe

data class PlanDayMealWithMealAndPlanAndRecipe(
    @Embedded val planDayMeal: EMBPlanDayMeal,
    @Relation(parentColumn = "meal_id", entityColumn = "id")
    val meal: EMBMeal?,
    @Relation(parentColumn = "plan_id", entityColumn = "id")
    val plan: EMBPlan?,
    @Relation(parentColumn = "recipe_id", entityColumn = "id")
    val recipe: EMBRecipe?
)
