/*
 * Holds plan-authored text shown on a given day of a plan, keyed by plan id and day number. It is
 * read per day and, extending EMBEntity rather than EMBSyncableEntity, has no sync status.
 */
package io.mbody360.tracker.db.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.List;

/** A message the plan shows on one of its days. */
@Entity(tableName = "emb_daily_message_entity", indices = {@Index("id"), @Index("server_id"), @Index("plan_id")})
public class EMBDailyMessage extends EMBEntity {
  @ColumnInfo(name = "plan_id")
  public Long planId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @Nullable
  @ColumnInfo(name = "message")
  public String message;

  /** The plan's messages for dayNumber. */
  public static List<EMBDailyMessage> getForPlanDay(MBodyDatabase db, long planId, int dayNumber) {
    // Room returns an empty list rather than null when the day has no messages, and a day may also
    // have several.
    return db.embDailyMessageDao().getForPlanDay(planId, dayNumber);
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embDailyMessageDao().insertEntity(this);
    } else {
      db.embDailyMessageDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embDailyMessageDao().deleteEntity(this);
  }
}
