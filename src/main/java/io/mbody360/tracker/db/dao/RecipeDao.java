/*
 * Room DAO for recipes, adding a lookup by server id that loads the recipe with its category and
 * plan in one transaction, or returns null.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import io.mbody360.tracker.db.entity.relations.RecipeWithCategoryAndPlan;
import io.mbody360.tracker.db.model.EMBRecipe;

@Dao
public interface RecipeDao extends BaseDao<EMBRecipe> {
  @Transaction
  @Query("SELECT * FROM emb_recipe_entity WHERE server_id = :serverId LIMIT 1")
  RecipeWithCategoryAndPlan getByServerId(String serverId);
}
