/*
 * Room DAO for tracks, looking one up by local id or by server id.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBTrack;

@Dao
public interface TrackDao extends BaseDao<EMBTrack> {
  /**
   * Each lookup returns a TrackWithClientAndPlan read in one transaction, or null when nothing
   * matches.
   */
  @Transaction
  @Query("SELECT * FROM emb_track_entity WHERE id = :id")
  TrackWithClientAndPlan getById(Long id);

  @Transaction
  @Query("SELECT * FROM emb_track_entity WHERE server_id = :serverId LIMIT 1")
  TrackWithClientAndPlan getByServerId(String serverId);
}
