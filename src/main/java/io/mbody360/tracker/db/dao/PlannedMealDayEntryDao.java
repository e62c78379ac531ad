/*
 * Room DAO for planned meal day entries, with queries for one track's entries and for every entry
 * whose sync_status equals a given value.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry;

import java.util.List;

@Dao
public interface PlannedMealDayEntryDao extends BaseDao<EMBPlannedMealDayEntry> {
  @Query("SELECT * FROM emb_planned_meal_day_entry_entity WHERE track_id = :trackId")
  List<EMBPlannedMealDayEntry> getByTrack(long trackId);

  @Query("SELECT * FROM emb_planned_meal_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBPlannedMealDayEntry> getSyncNeeded(int syncStatus);
}
