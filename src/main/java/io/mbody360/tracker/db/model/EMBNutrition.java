package io.mbody360.tracker.db.model;

import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.List;

/** A kind of nutrition a meal's servings are counted in, such as water. */
@Entity(tableName = "emb_nutrition_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBNutrition extends EMBEntity {

  /** The nutrition tagged "(water)", or null when there is none. */
  public static EMBNutrition water(MBodyDatabase db) {
    return db.embNutritionDao().getWater();
  }

  public static EMBNutrition getById(MBodyDatabase db, Long id) {
    return db.embNutritionDao().getById(id);
  }

  public static List<EMBNutrition> all(MBodyDatabase db) {
    return db.embNutritionDao().getAll();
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
