/*
 * Room DAO for nutritions: the water nutrition, one nutrition by id, or all of them in display
 * order.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBNutrition;

import java.util.List;

@Dao
public interface NutritionDao extends BaseDao<EMBNutrition> {
  /**
   * The parentheses are part of the pattern, so tags must contain the literal text (water).
   */
  @Query("SELECT * FROM emb_nutrition_entity WHERE tags LIKE '%(water)%' ORDER BY display_order LIMIT 1")
  EMBNutrition getWater();

  @Query("SELECT * FROM emb_nutrition_entity WHERE id = :id")
  EMBNutrition getById(Long id);

  @Query("SELECT * FROM emb_nutrition_entity ORDER BY display_order")
  List<EMBNutrition> getAll();
}
