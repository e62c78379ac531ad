/*
 * Room DAO for recipe categories, adding a lookup by server id that returns one row or null.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBRecipeCategory;

@Dao
public interface RecipeCategoryDao extends BaseDao<EMBRecipeCategory> {
  @Query("SELECT * FROM emb_recipe_category_entity WHERE server_id = :serverId LIMIT 1")
  EMBRecipeCategory getByServerId(String serverId);
}
