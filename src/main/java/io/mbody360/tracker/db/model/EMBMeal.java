/*
 * Room entity for meal types loaded from the server's "meals" configuration list. update upserts
 * each list item keyed by server id and then records the list's timestamp as its stored version;
 * lookups find meals by server id, local id, tag substring or the daily water tag.
 */
package io.mbody360.tracker.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.api.entities.configuration.ConfigurationList;
import io.mbody360.tracker.api.entities.configuration.ConfigurationListItem;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.IGetAllEntities;

import java.util.List;

@Entity(tableName = "emb_meal_type_entity", indices = { @Index("id")})
public class EMBMeal extends EMBEntity implements IGetAllEntities {
  @NonNull
  @ColumnInfo(name = "feed_text")
  public String feedText;

  public static final String LIST_NAME = "meals";

  public static EMBMeal getByServerId(MBodyDatabase db, String id){
    return db.embMealDao().getByServerId(id);
  }

  public static EMBMeal getById(MBodyDatabase db, Long id){
    return db.embMealDao().getById(id);
  }

  public static void deletePreviousData(MBodyDatabase db) {
    db.embMealDao().deletePreviousData();
  }

  public static void update(MBodyDatabase db, ConfigurationList list) {
    // Items are only added or refreshed; meals absent from the list stay in the table. The version
    // is recorded after the loop, so an exception from a save leaves the old version in place.
    for (ConfigurationListItem item : list.items) {
      saveMeals(db, item);
    }
    EMBConfigurationListVersion.update(db, LIST_NAME, list.timestamp);
  }

  private static void saveMeals(MBodyDatabase db, ConfigurationListItem item) {
    // Reusing the stored row keeps its local id, which plan day meals reference through meal_id.
    EMBMeal mealType = EMBMeal.getByServerId(db, item.id);
    if(mealType == null) {
      mealType = new EMBMeal();
      mealType.serverId = item.id;
    }
    mealType.tags = item.tags;
    mealType.displayOrder = item.displayOrder;
    mealType.name = item.name;
    mealType.feedText = item.feedText;
    mealType.save(db);
  }

  public static EMBMeal dailyWaterIntakeMeal(MBodyDatabase db) {
    return db.embMealDao().getDailyWaterIntakeMeal();
  }

  public boolean isDailyWaterIntake() {
    // A substring test on the tags string, so any tag containing daily_water matches.
    return tags.contains("daily_water");
  }

  public static List<EMBMeal> all(MBodyDatabase db) {
    return db.embMealDao().getAll();
  }

  public static EMBMeal getByTags(MBodyDatabase db,String tags) {
    return db.embMealDao().getByTag("%"+tags+"%");
  }

  @Override public List<EMBEntity> getAllEntities(MBodyDatabase db) {
    // The cast through List<?> reuses the meal list as a List<EMBEntity> without building a new
    // list.
    return (List<EMBEntity>) (List<?>) EMBMeal.getAll(db);
  }

  public static List<EMBMeal> getAll(MBodyDatabase db) {
    return db.embMealDao().getAll();
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embMealDao().insertEntity(this);
    } else {
      db.embMealDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embMealDao().deleteEntity(this);
  }
}
