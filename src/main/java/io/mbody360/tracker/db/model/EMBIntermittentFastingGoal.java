/*
 * Holds a plan's daily fasting target in minutes, read by plan id. It is plan data without a sync
 * status, saved or deleted through its DAO.
 */
package io.mbody360.tracker.db.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** A plan's daily intermittent fasting goal. */
@Entity(tableName = "emb_intermittent_fasting_goal_entity", indices = {@Index("id"), @Index("server_id"), @Index("plan_id")})
public class EMBIntermittentFastingGoal extends EMBEntity {
  @ColumnInfo(name = "plan_id")
  public Long planId;

  /** Minutes of fasting a day, e.g. 960 for 16 hours. */
  @ColumnInfo(name = "goal_value")
  public int goalValue;

  /** The plan's fasting goal, or null. */
  @Nullable
  public static EMBIntermittentFastingGoal getForPlan(MBodyDatabase db, long planId) {
    // The parameter is a primitive long, so a null planId from a caller throws on unboxing before
    // the query runs.
    return db.embIntermittentFastingGoalDao().getForPlan(planId);
  }

  @Override public long save(MBodyDatabase db) {
    // A null id means the goal is new and is inserted; otherwise the row with that id is updated
    // and its id returned.
    if (this.id == null) {
      return db.embIntermittentFastingGoalDao().insertEntity(this);
    } else {
      db.embIntermittentFastingGoalDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embIntermittentFastingGoalDao().deleteEntity(this);
  }
}
