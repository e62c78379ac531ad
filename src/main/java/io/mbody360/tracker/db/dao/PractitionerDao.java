/*
 * Room DAO for practitioners, adding a lookup by server id that returns one row or null.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBPractitioner;

@Dao
public interface PractitionerDao extends BaseDao<EMBPractitioner> {
  @Query("SELECT * FROM emb_practitioner_entity WHERE server_id = :serverId LIMIT 1")
  EMBPractitioner getByServerId(String serverId);
}
