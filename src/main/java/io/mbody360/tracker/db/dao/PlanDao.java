/*
 * Room DAO for plans, adding lookups by server id and by id that return one row or null.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBPlan;

@Dao
public interface PlanDao extends BaseDao<EMBPlan> {
  @Query("SELECT * FROM emb_plan_entity WHERE server_id = :serverId LIMIT 1")
  EMBPlan getByServerId(String serverId);

  @Query("SELECT * FROM emb_plan_entity WHERE id = :id")
  EMBPlan getById(Long id);
}
