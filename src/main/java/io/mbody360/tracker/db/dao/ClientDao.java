/*
 * Room DAO for clients, adding a lookup by server id that returns the first match or null.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBClient;

@Dao
public interface ClientDao extends BaseDao<EMBClient> {
  @Query("SELECT * FROM emb_client_entity WHERE server_id = :serverId LIMIT 1")
  EMBClient getByServerId(String serverId);
}
