/*
 * Room DAO for note day entries, with queries for every entry of one track and for every entry
 * with a given sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBNoteDayEntry;

@Dao
public interface NoteDayEntryDao extends BaseDao<EMBNoteDayEntry> {
  @Query("SELECT * FROM emb_note_day_entry_entity WHERE track_id = :trackId")
  List<EMBNoteDayEntry> getByTrack(long trackId);

  @Query("SELECT * FROM emb_note_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBNoteDayEntry> getSyncNeeded(int syncStatus);
}
