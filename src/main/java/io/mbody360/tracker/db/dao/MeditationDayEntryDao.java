/*
 * Room DAO for meditation day entries, with queries for every entry of one track and for every
 * entry whose sync_status equals a given value.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBMeditationDayEntry;

@Dao
public interface MeditationDayEntryDao extends BaseDao<EMBMeditationDayEntry> {
  @Query("SELECT * FROM emb_meditation_day_entry_entity WHERE track_id = :trackId")
  List<EMBMeditationDayEntry> getByTrack(long trackId);

  @Query("SELECT * FROM emb_meditation_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBMeditationDayEntry> getSyncNeeded(int syncStatus);
}
