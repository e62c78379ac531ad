/*
 * Room DAO for meal note day entries, with queries for one track's entries and for every entry
 * with a given sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBMealNoteDayEntry;

import java.util.List;

@Dao
public interface MealNoteDayEntryDao extends BaseDao<EMBMealNoteDayEntry> {
  @Query("SELECT * FROM emb_meal_note_day_entry_entity WHERE track_id = :trackId")
  List<EMBMealNoteDayEntry> getByTrack(long trackId);

  @Query("SELECT * FROM emb_meal_note_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBMealNoteDayEntry> getSyncNeeded(int syncStatus);
}
