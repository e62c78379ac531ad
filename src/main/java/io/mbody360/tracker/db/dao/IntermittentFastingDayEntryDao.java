/*
 * Room DAO for intermittent fasting day entries, with a single-day lookup and a sync_status query.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBIntermittentFastingDayEntry;

@Dao
public interface IntermittentFastingDayEntryDao extends BaseDao<EMBIntermittentFastingDayEntry> {
  /**
   * Null when the track has no entry on that day; if there are several, LIMIT 1 returns just one.
   */
  @Query("SELECT * FROM emb_intermittent_fasting_day_entry_entity WHERE track_id = :trackId AND day_number = :dayNumber LIMIT 1")
  EMBIntermittentFastingDayEntry getForDay(long trackId, int dayNumber);

  @Query("SELECT * FROM emb_intermittent_fasting_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBIntermittentFastingDayEntry> getSyncNeeded(int syncStatus);
}
