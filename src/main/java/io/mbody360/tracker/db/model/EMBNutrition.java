package io.mbody360.tracker.db.model;

import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** A nutrition item a meal's servings count; its server id names it in uploads. */
@Entity(tableName = "emb_nutrition_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBNutrition extends EMBEntity {
  public static EMBNutrition getById(MBodyDatabase db, Long id) {
    return db.embNutritionDao().getById(id);
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embNutritionDao().insertEntity(this);
    } else {
      db.embNutritionDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embNutritionDao().deleteEntity(this);
  }
}
