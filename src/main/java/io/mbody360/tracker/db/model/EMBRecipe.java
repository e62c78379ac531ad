/*
 * Room entity for plan recipes, each tied to a plan and a recipe category; deleting either nulls
 * the link instead of removing the recipe. update upserts server recipe items by server id,
 * resolving the category's server id to its local id, and save inserts or updates by whether the
 * local id is set.
 */
package io.mbody360.tracker.db.model;

import android.util.Log;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.RecipeWithCategoryAndPlan;

import java.util.List;

import static androidx.room.ForeignKey.SET_NULL;

@Entity(
  tableName = "emb_recipe_entity", indices = {
  @Index("id"),
  @Index("plan_id"),
  @Index("recipe_category_id"),
}, foreignKeys = {
  @ForeignKey(entity = EMBPlan.class, parentColumns = "id",
    childColumns = "plan_id", onDelete = SET_NULL),
  @ForeignKey(entity = EMBRecipeCategory.class, parentColumns = "id",
    childColumns = "recipe_category_id", onDelete = SET_NULL),
})
public class EMBRecipe extends EMBEntity {
  @ColumnInfo(name = "plan_id")
  public Long planId;

  @ColumnInfo(name = "recipe_category_id")
  public Long recipeCategoryId;

  @ColumnInfo(name = "servings_made")
  public String servingsMade;

  @ColumnInfo(name = "directions")
  public String directions;

  @ColumnInfo(name = "ingredients")
  public String ingredients;

  @ColumnInfo(name = "nutritions_per_serving")
  public String nutritionsPerServing;

  @ColumnInfo(name = "image_url")
  public String imageUrl;

  @ColumnInfo(name = "note")
  public String note;

  public static RecipeWithCategoryAndPlan getByServerId(MBodyDatabase db, String id) {
    return db.embRecipeDao().getByServerId(id);
  }

  public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.Recipe> listItems) {
    for(PlanModel.Recipe recipeItem: listItems) {
      // Per-item try: if the category server id does not resolve, the null lookup throws at .id
      // and only that recipe is skipped, with the error logged.
      try {
        RecipeWithCategoryAndPlan oldRecipe = getByServerId(db, recipeItem.id);
        EMBRecipe recipe;
        // Reusing the stored row keeps its local id, which plan day meals reference through
        // recipe_id.
        if (oldRecipe == null) {
          recipe = new EMBRecipe();
          recipe.serverId = recipeItem.id;
        } else
          recipe = oldRecipe.getRecipe();

        // The note column is not written from server data, so a reused row keeps its note.
        recipe.planId = plan.id;
        recipe.recipeCategoryId = EMBRecipeCategory.getByServerId(db, recipeItem.categoryId).id;
        recipe.servingsMade = recipeItem.servings;
        recipe.name = recipeItem.name;
        recipe.directions = recipeItem.directions;
        recipe.ingredients = recipeItem.ingredients;
        recipe.nutritionsPerServing = recipeItem.nutritions;
        recipe.imageUrl = recipeItem.imageUrl;
        recipe.save(db);
      }catch (Exception ex) {
        Log.d("CommonTag","Update Recipe exception: "+ex.getLocalizedMessage());
      }
    }
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embRecipeDao().insertEntity(this);
    } else {
      db.embRecipeDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embRecipeDao().deleteEntity(this);
  }
}
