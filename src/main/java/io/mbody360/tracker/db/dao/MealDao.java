/*
 * Room DAO for meal types, with lookups by server id, id and tag, the water-intake meal, the full
 * list in display order, and a wipe of the table.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBMeal;

import java.util.List;

@Dao
public interface MealDao extends BaseDao<EMBMeal> {
  @Query("SELECT * FROM emb_meal_type_entity WHERE server_id = :serverId LIMIT 1")
  EMBMeal getByServerId(String serverId);

  @Query("SELECT * FROM emb_meal_type_entity WHERE id = :id")
  EMBMeal getById(Long id);

  /**
   * Deletes every row in the table, with no filter.
   */
  @Query("DELETE FROM emb_meal_type_entity")
  void deletePreviousData();

  /**
   * Its pattern is fixed in the query and it has no ORDER BY, unlike getByTag.
   */
  @Query("SELECT * FROM emb_meal_type_entity WHERE tags LIKE '%daily_water%' LIMIT 1")
  EMBMeal getDailyWaterIntakeMeal();

  @Query("SELECT * FROM emb_meal_type_entity ORDER BY display_order")
  List<EMBMeal> getAll();

  /** tag is a LIKE pattern, such as "%breakfast%". */
  @Query("SELECT * FROM emb_meal_type_entity WHERE tags LIKE :tag ORDER BY display_order LIMIT 1")
  EMBMeal getByTag(String tag);
}
