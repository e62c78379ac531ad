/*
 * Records how many servings of one nutrition kind a track's client had at one meal on one plan
 * day, keyed by track, day, meal and nutrition ids. entryFor is the way in for editing: it returns
 * the stored row or builds an unsaved one, and save then inserts that one because its id is null.
 * The other readers list a track's rows or those flagged for upload.
 */
package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/** A day's tracked nutrition servings. */
@Entity(tableName = "emb_nutrition_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBNutritionDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @ColumnInfo(name = "meal_id")
  public Long mealId;

  @ColumnInfo(name = "nutrition_id")
  public Long nutritionId;

  @ColumnInfo(name = "servings")
  public int servings;

  /** The track's entry of that day, meal and nutrition, or a new unsaved one for them. */
  public static EMBNutritionDayEntry entryFor(MBodyDatabase db, EMBTrack track, int dayNumber,
    EMBMeal meal, EMBNutrition nutrition) {
    // track, meal and nutrition must be non-null, and only their ids take part in the lookup.
    EMBNutritionDayEntry entry = db.embNutritionDayEntryDao().getFor(track.id, dayNumber, meal.id,
      nutrition.id);
    if (entry == null) {
      // The new entry lives only in memory, with servings 0 and syncStatus UP_TO_DATE, until the
      // caller fills it in and calls save.
      entry = new EMBNutritionDayEntry();
      entry.trackId = track.id;
      entry.dayNumber = dayNumber;
      entry.mealId = meal.id;
      entry.nutritionId = nutrition.id;
    }
    return entry;
  }

  /** Every entry of the track, of all its days. */
  public static List<EMBNutritionDayEntry> getByTrack(MBodyDatabase db, long trackId) {
    return db.embNutritionDayEntryDao().getByTrack(trackId);
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    // A new list is needed to widen the element type to EMBSyncableEntity.
    return new ArrayList<>(db.embNutritionDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embNutritionDayEntryDao().insertEntity(this);
    } else {
      db.embNutritionDayEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embNutritionDayEntryDao().deleteEntity(this);
  }
}
