/*
 * Room result type pairing a recipe with the category and plan matched by its recipe_category_id
 * and plan_id; each is null when no row matches.
 */
package io.mbody360.tracker.db.entity.relations

import androidx.room.Embedded
import androidx.room.Relation
import io.mbody360.tracker.db.model.EMBPlan
import io.mbody360.tracker.db.model.EMBRecipe
import io.mbody360.tracker.db.model.EMBRecipeCategory

data class RecipeWithCategoryAndPlan(
    @Embedded val recipe: EMBRecipe,
    @Relation(parentColumn = "recipe_category_id", entityColumn = "id")
    val category: EMBRecipeCategory?,
    @Relation(parentColumn = "plan_id", entityColumn = "id")
    val plan: EMBPlan?
)
