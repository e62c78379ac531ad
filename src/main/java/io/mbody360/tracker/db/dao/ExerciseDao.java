/*
 * Room DAO for exercises, with lookups by server id, tag and id, the full list in display order,
 * and a bulk delete by category.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import io.mbody360.tracker.db.entity.relations.ExerciseWithCategory;
import io.mbody360.tracker.db.model.EMBExercise;

import java.util.List;

@Dao
public interface ExerciseDao extends BaseDao<EMBExercise> {
  /**
   * A null categoryId deletes nothing, since category_id = NULL is never true in SQL.
   */
  @Query("DELETE FROM emb_exercise_type_entity WHERE category_id = :categoryId")
  void deleteByCategoryId(Long categoryId);

  /**
   * Loads the exercise and its category in one transaction; null when the server id is unknown.
   */
  @Transaction
  @Query("SELECT * FROM emb_exercise_type_entity WHERE server_id = :serverId LIMIT 1")
  ExerciseWithCategory getByServerId(String serverId);

  @Query("SELECT * FROM emb_exercise_type_entity ORDER BY display_order")
  List<EMBExercise> getAll();

  /** tag is a LIKE pattern, such as "%step_count%". */
  @Query("SELECT * FROM emb_exercise_type_entity WHERE tags LIKE :tag ORDER BY display_order LIMIT 1")
  EMBExercise getByTag(String tag);

  @Query("SELECT * FROM emb_exercise_type_entity WHERE id = :id")
  EMBExercise getById(Long id);
}
