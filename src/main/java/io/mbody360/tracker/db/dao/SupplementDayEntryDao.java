/*
 * Room DAO for supplement day entries, with queries for every entry of one track and for every
 * entry whose sync_status equals a given value.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBSupplementDayEntry;

@Dao
public interface SupplementDayEntryDao extends BaseDao<EMBSupplementDayEntry> {
  @Query("SELECT * FROM emb_supplement_day_entry_entity WHERE track_id = :trackId")
  List<EMBSupplementDayEntry> getByTrack(long trackId);

  @Query("SELECT * FROM emb_supplement_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBSupplementDayEntry> getSyncNeeded(int syncStatus);
}
