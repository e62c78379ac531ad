/*
 * Room entity linking a plan to a meal type, and optionally a recipe, over a day range. update
 * upserts server meal items for a plan, resolving meal and recipe server ids to local ids, so the
 * meals and the plan's recipes must already be saved for the links to be set. Deleting the
 * referenced plan, meal or recipe nulls the matching column instead of removing the row. Queries
 * fetch rows for a plan, for a plan and day, or for a plan, day and meal.
 */
package io.mbody360.tracker.db.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import io.mbody360.tracker.api.entities.plan.PlanModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PlanDayMealWithMealAndPlanAndRecipe;
import io.mbody360.tracker.db.entity.relations.RecipeWithCategoryAndPlan;

import java.util.ArrayList;
import java.util.List;

import static androidx.room.ForeignKey.SET_NULL;

@Entity(
  tableName = "emb_plan_day_meal_type_entity", indices = {
  @Index("plan_id"),
  @Index("meal_id"),
  @Index("recipe_id"),
}, foreignKeys = {
  @ForeignKey(entity = EMBPlan.class, parentColumns = "id", childColumns = "plan_id", onDelete = SET_NULL),
  @ForeignKey(entity = EMBMeal.class, parentColumns = "id",
    childColumns = "meal_id", onDelete = SET_NULL),
  @ForeignKey(entity = EMBRecipe.class, parentColumns = "id",
    childColumns = "recipe_id", onDelete = SET_NULL),

})
public class EMBPlanDayMeal extends EMBEntity {
  @ColumnInfo(name = "plan_id")
  public Long planId;

  @ColumnInfo(name = "meal_id")
  public Long mealId;

  @ColumnInfo(name = "recipe_id")
  public Long recipeId;

  @Nullable
  @ColumnInfo(name = "from_day")
  public Integer fromDayNumber;

  @Nullable
  @ColumnInfo(name = "to_day")
  public Integer toDayNumber;

  public static PlanDayMealWithMealAndPlanAndRecipe getByServerId(MBodyDatabase db, String serverId) {
    return db.embPlanDayMealDao().getByServerId(serverId);
  }

  public static void update(MBodyDatabase db, EMBPlan plan, List<PlanModel.Meal> listItems) {
    for(PlanModel.Meal planMealItem: listItems) {
      // Each item has its own try, so a failing item is logged and skipped while the rest are
      // still saved; for example, an unknown meal server id makes the lookup return null and the
      // .id access throw.
      try {
        PlanDayMealWithMealAndPlanAndRecipe oldPlanDayMeal = getByServerId(db, planMealItem.id);
        EMBPlanDayMeal planDayMeal;
        if (oldPlanDayMeal == null) {
          planDayMeal = new EMBPlanDayMeal();
          planDayMeal.serverId = planMealItem.id;
        } else
          planDayMeal = oldPlanDayMeal.getPlanDayMeal();

        planDayMeal.planId = plan.id;
        planDayMeal.fromDayNumber = planMealItem.from;
        planDayMeal.toDayNumber = planMealItem.to;
        planDayMeal.mealId = EMBMeal.getByServerId(db, planMealItem.mealId).id;
        RecipeWithCategoryAndPlan recipe = EMBRecipe.getByServerId(db, planMealItem.recipeId);
        // recipe_id is set only when the item names a recipe that resolves locally; otherwise an
        // existing row keeps its previous recipe link and a new row has none.
        if(!TextUtils.isEmpty(planMealItem.recipeId) && recipe!= null )
          planDayMeal.recipeId = recipe.getRecipe().id;
        planDayMeal.name = planMealItem.mealName;
        planDayMeal.displayOrder = planMealItem.displayOrder;
        planDayMeal.save(db);
      }catch (Exception ex) {
        Log.d("CommonTag","Update Day Meal  exception: "+ex.getLocalizedMessage());
      }
    }
  }

  public static List<EMBPlanDayMeal> findFor(MBodyDatabase db, EMBPlan plan, int dayNumber, EMBMeal meal) {
    return db.embPlanDayMealDao().getMealForDay(plan.id,dayNumber, meal.id);
  }

  public static boolean hasRecipesForPlanId(MBodyDatabase db,EMBPlan plan) {
    List<EMBPlanDayMeal> planDayMeals = db.embPlanDayMealDao().getMealForPlan(plan.id);
    // True when the plan has at least one day-meal row; a null or empty result gives false.
    return planDayMeals != null && planDayMeals.size() > 0;
  }

  public static List<PlanDayMealWithMealAndPlanAndRecipe> getRecipesForPlanId(MBodyDatabase db,EMBPlan plan, int dayNumber) {
    List<PlanDayMealWithMealAndPlanAndRecipe> planDayMeals = db.embPlanDayMealDao().getMealForPlanAndDay(plan.id,dayNumber);
    // A null DAO result becomes an empty list so callers can iterate without a check.
    return planDayMeals == null ? new ArrayList<>():planDayMeals;
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embPlanDayMealDao().insertEntity(this);
    } else {
      db.embPlanDayMealDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embPlanDayMealDao().deleteEntity(this);
  }
}
