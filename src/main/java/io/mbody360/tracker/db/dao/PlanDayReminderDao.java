/*
 * Room DAO for plan-day reminders, returning one reminder by id with its plan, or one plan's list.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import io.mbody360.tracker.db.entity.relations.PlanDayReminderRelation;
import io.mbody360.tracker.db.model.EMBPlanDayReminder;

import java.util.List;

@Dao
public interface PlanDayReminderDao extends BaseDao<EMBPlanDayReminder> {
  /**
   * Null when no reminder has the id; plan is null when plan_id matches no plan.
   */
  @Transaction
  @Query("SELECT * FROM emb_plan_day_reminder_entity WHERE id = :id")
  PlanDayReminderRelation getById(Long id);

  @Query("SELECT * FROM emb_plan_day_reminder_entity WHERE plan_id = :planId")
  List<EMBPlanDayReminder> getForPlan(Long planId);
}
