package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBBodyDayEntry;

@Dao
public interface BodyDayEntryDao extends BaseDao<EMBBodyDayEntry> {
  @Query("SELECT * FROM emb_body_day_entry_entity WHERE track_id = :trackId")
  List<EMBBodyDayEntry> getByTrack(long trackId);

  @Query("SELECT * FROM emb_body_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBBodyDayEntry> getSyncNeeded(int syncStatus);
}
