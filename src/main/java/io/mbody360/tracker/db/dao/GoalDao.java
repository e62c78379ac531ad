/*
 * Room DAO for goals, listing one track's favourites or the rows with a given sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBGoal;

@Dao
public interface GoalDao extends BaseDao<EMBGoal> {
  /**
   * Room stores booleans as 1 or 0, so favourite = 1 keeps only the favourite goals, returned in
   * display_order.
   */
  @Query("SELECT * FROM emb_goal_entity WHERE track_id = :trackId AND favourite = 1 ORDER BY display_order")
  List<EMBGoal> getFavourites(long trackId);

  @Query("SELECT * FROM emb_goal_entity WHERE sync_status = :syncStatus")
  List<EMBGoal> getSyncNeeded(int syncStatus);
}
