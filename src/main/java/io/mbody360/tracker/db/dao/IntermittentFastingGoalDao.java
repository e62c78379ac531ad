/*
 * Room DAO for intermittent fasting goals, adding a lookup of one plan's goal that returns one row
 * or null.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBIntermittentFastingGoal;

@Dao
public interface IntermittentFastingGoalDao extends BaseDao<EMBIntermittentFastingGoal> {
  @Query("SELECT * FROM emb_intermittent_fasting_goal_entity WHERE plan_id = :planId LIMIT 1")
  EMBIntermittentFastingGoal getForPlan(long planId);
}
