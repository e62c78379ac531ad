/*
 * Room DAO for body day entries, querying one track's entries, one track's entries for a single
 * body parameter, or entries with a given sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter;
import io.mbody360.tracker.db.model.EMBBodyDayEntry;

@Dao
public interface BodyDayEntryDao extends BaseDao<EMBBodyDayEntry> {
  @Query("SELECT * FROM emb_body_day_entry_entity WHERE track_id = :trackId")
  List<EMBBodyDayEntry> getByTrack(long trackId);

  @Transaction
  @Query("SELECT * FROM emb_body_day_entry_entity WHERE track_id = :trackId AND body_parameter_id = :bodyParameterId")
  List<BodyEntryWithBodyParameter> getByBodyParam(Long trackId, Long bodyParameterId);

  @Query("SELECT * FROM emb_body_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBBodyDayEntry> getSyncNeeded(int syncStatus);
}
