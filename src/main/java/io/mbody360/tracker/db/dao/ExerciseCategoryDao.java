/*
 * Room DAO for exercise categories, adding a lookup by server id that returns one row or null.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBExerciseCategory;

@Dao
public interface ExerciseCategoryDao extends BaseDao<EMBExerciseCategory> {
  @Query("SELECT * FROM emb_exercise_category_entity WHERE server_id = :serverId LIMIT 1")
  EMBExerciseCategory getByServerId(String serverId);
}
