/*
 * Room DAO for nutrition day entries, queried by track, by one track-day-meal-nutrition
 * combination, or by sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBNutritionDayEntry;

@Dao
public interface NutritionDayEntryDao extends BaseDao<EMBNutritionDayEntry> {
  @Query("SELECT * FROM emb_nutrition_day_entry_entity WHERE track_id = :trackId")
  List<EMBNutritionDayEntry> getByTrack(long trackId);

  /**
   * Returns one matching row or null; a null mealId or nutritionId matches nothing, because = NULL
   * is never true in SQL.
   */
  @Query("SELECT * FROM emb_nutrition_day_entry_entity WHERE track_id = :trackId AND day_number = :dayNumber AND meal_id = :mealId AND nutrition_id = :nutritionId LIMIT 1")
  EMBNutritionDayEntry getFor(Long trackId, int dayNumber, Long mealId, Long nutritionId);

  @Query("SELECT * FROM emb_nutrition_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBNutritionDayEntry> getSyncNeeded(int syncStatus);
}
