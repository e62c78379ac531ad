/*
 * A named category for exercises, with name, tags and display order inherited from the base
 * entity. It is found by server id and has no sync status.
 */
package io.mbody360.tracker.db.model;

import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

@Entity(tableName = "emb_exercise_category_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBExerciseCategory extends EMBEntity {

  // Matches the server's id string, not the local id; null when no row matches.
  public static EMBExerciseCategory getByServerId(MBodyDatabase db, String id) {
    return db.embExerciseCategoryDao().getByServerId(id);
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embExerciseCategoryDao().insertEntity(this);
    } else {
      db.embExerciseCategoryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embExerciseCategoryDao().deleteEntity(this);
  }
}
