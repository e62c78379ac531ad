/*
 * Room DAO for sleep day entries, returning one track's entry for a day (or null), and every entry
 * with a given sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBSleepDayEntry;

@Dao
public interface SleepDayEntryDao extends BaseDao<EMBSleepDayEntry> {
  @Query("SELECT * FROM emb_sleep_day_entry_entity WHERE track_id = :trackId AND day_number = :dayNumber LIMIT 1")
  EMBSleepDayEntry getByTrackAndDay(Long trackId, int dayNumber);

  @Query("SELECT * FROM emb_sleep_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBSleepDayEntry> getSyncNeeded(int syncStatus);
}
