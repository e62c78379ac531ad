/*
 * Room DAO for plan-day meals. It looks them up by server id, by plan, or by plan and day number,
 * with or without a meal filter. The queries that return relations run in one transaction.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import io.mbody360.tracker.db.entity.relations.PlanDayMealWithMealAndPlanAndRecipe;
import io.mbody360.tracker.db.model.EMBPlanDayMeal;

import java.util.List;

/** A null from_day or to_day leaves that end of the day range open. */
@Dao
public interface PlanDayMealDao extends BaseDao<EMBPlanDayMeal> {
  @Transaction
  @Query("SELECT * FROM emb_plan_day_meal_type_entity WHERE server_id = :serverId LIMIT 1")
  PlanDayMealWithMealAndPlanAndRecipe getByServerId(String serverId);

  /**
   * With from_day 3 and to_day 7, day 5 matches and day 8 does not; with from_day 3 and to_day
   * null, every day from 3 onward matches.
   */
  @Query("SELECT * FROM emb_plan_day_meal_type_entity WHERE plan_id = :planId"
    + " AND meal_id = :mealId"
    + " AND (from_day IS NULL OR from_day <= :dayNumber)"
    + " AND (to_day IS NULL OR to_day >= :dayNumber)"
    + " ORDER BY display_order")
  List<EMBPlanDayMeal> getMealForDay(Long planId, int dayNumber, Long mealId);

  @Query("SELECT * FROM emb_plan_day_meal_type_entity WHERE plan_id = :planId ORDER BY display_order")
  List<EMBPlanDayMeal> getMealForPlan(Long planId);

  /**
   * Applies the same day filter as getMealForDay, across all meals of the plan.
   */
  @Transaction
  @Query("SELECT * FROM emb_plan_day_meal_type_entity WHERE plan_id = :planId"
    + " AND (from_day IS NULL OR from_day <= :dayNumber)"
    + " AND (to_day IS NULL OR to_day >= :dayNumber)"
    + " ORDER BY display_order")
  List<PlanDayMealWithMealAndPlanAndRecipe> getMealForPlanAndDay(Long planId, int dayNumber);
}
