/*
 * Stores a recipe category as a Room row with only EMBEntity's fields. It is found by server id
 * and saved by insert or update, depending on whether id is null.
 */
package io.mbody360.tracker.db.model;

import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/**
 * The server_id index backs getByServerId.
 */
@Entity(tableName = "emb_recipe_category_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBRecipeCategory extends EMBEntity {

  public static EMBRecipeCategory getByServerId(MBodyDatabase db, String id) {
    return db.embRecipeCategoryDao().getByServerId(id);
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embRecipeCategoryDao().insertEntity(this);
    } else {
      db.embRecipeCategoryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embRecipeCategoryDao().deleteEntity(this);
  }
}
