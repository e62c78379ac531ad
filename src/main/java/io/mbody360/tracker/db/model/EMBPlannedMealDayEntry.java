/*
 * Stores, per track day and meal, whether the client ate on plan, as a Room row that sync can
 * upload. Rows are listed per track or by the HAS_LOCAL_CHANGE flag, and save inserts or updates
 * depending on whether id is null.
 */
package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the client ate a meal as the plan gives it on a plan day.
 */
@Entity(tableName = "emb_planned_meal_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBPlannedMealDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @ColumnInfo(name = "meal_id")
  public Long mealId;

  // Defaults to false, so a new entry reads as off plan until it is set.
  @ColumnInfo(name = "on_plan")
  public boolean onPlan;

  public static List<EMBPlannedMealDayEntry> getByTrack(MBodyDatabase db, long trackId) {
    return db.embPlannedMealDayEntryDao().getByTrack(trackId);
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    // Copied into a new list so the element type widens to EMBSyncableEntity.
    return new ArrayList<>(db.embPlannedMealDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embPlannedMealDayEntryDao().insertEntity(this);
    } else {
      db.embPlannedMealDayEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embPlannedMealDayEntryDao().deleteEntity(this);
  }
}
