/*
 * Room DAO for condition day entries, with queries for every entry of one track and for every
 * entry whose sync_status equals a given value.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBConditionDayEntry;

@Dao
public interface ConditionDayEntryDao extends BaseDao<EMBConditionDayEntry> {
  @Query("SELECT * FROM emb_condition_day_entry_entity WHERE track_id = :trackId")
  List<EMBConditionDayEntry> getByTrack(long trackId);

  @Query("SELECT * FROM emb_condition_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBConditionDayEntry> getSyncNeeded(int syncStatus);
}
