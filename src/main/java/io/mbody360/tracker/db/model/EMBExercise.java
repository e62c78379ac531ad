/*
 * Room entity for exercise types, each tied to an exercise category whose deletion cascades to its
 * exercises. Static helpers find exercises by a tag substring, by local or server id, or list them
 * all, and update replaces a category's whole exercise set with the server list. unitsPerMinute
 * turns the tags into a scale factor, and save chooses insert or update by whether the local id is
 * set.
 */
package io.mbody360.tracker.db.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import io.mbody360.tracker.api.entities.configuration.Conditions;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.ExerciseWithCategory;
import io.mbody360.tracker.model.DownloadableIconAssetEntity;

import java.util.List;

@Entity(tableName = "emb_exercise_type_entity", indices = {@Index("id"), @Index("category_id")},
    foreignKeys = @ForeignKey(entity = EMBExerciseCategory.class,
        parentColumns = "id", childColumns = "category_id", onDelete = ForeignKey.CASCADE))
public class EMBExercise extends EMBEntity implements DownloadableIconAssetEntity {

  // Named lookups like this one all go through getByTags, so each returns whatever the DAO yields
  // for a tags column containing the given text, possibly null.
  public static EMBExercise steps(MBodyDatabase db) {
    return getByTags(db,"step_count");
  }

  public static EMBExercise swimming(MBodyDatabase db) {
    return getByTags(db,"swimming");
  }

  public static EMBExercise running(MBodyDatabase db) {
    return getByTags(db,"running");
  }

  public static EMBExercise biking(MBodyDatabase db) {
    return getByTags(db,"biking");
  }

  public static EMBExercise walking(MBodyDatabase db) { return getByTags(db,"walking"); }

  public static EMBExercise yoga(MBodyDatabase db) { return getByTags(db,"yoga"); }

  public static EMBExercise weights(MBodyDatabase db) { return getByTags(db,"weights"); }

  public static EMBExercise floorCount(MBodyDatabase db) { return getByTags(db,"floor_count"); }

  @NonNull
  @ColumnInfo(name = "category_id")
  public Long categoryId;

  @ColumnInfo(name = "on_icon")
  public String onIconName;

  @ColumnInfo(name = "off_icon")
  public String offIconName;

  @ColumnInfo(name = "selected_icon")
  public String selectedIconName;

  public EMBExercise() {
  }

  public EMBExercise(String id, EMBExerciseCategory category, String name,
    String onIconName, String offIconName, String selectedIconName, Integer displayOrder,
    String tags) {
    this.serverId = id;
    this.categoryId = category.id;
    this.name = name;
    this.onIconName = onIconName;
    this.offIconName = offIconName;
    this.selectedIconName = selectedIconName;
    this.displayOrder = displayOrder;
    this.tags = tags;
  }

  public static void deleteByCategoryId(MBodyDatabase db, Long categoryId){
    db.embExerciseDao().deleteByCategoryId(categoryId);
  }

  // Deletes every exercise of the category first, then inserts one new row per server item, so
  // exercises missing from the response disappear and surviving ones get new local ids; an empty
  // list leaves the category with no exercises.
  public static void update(MBodyDatabase db,EMBExerciseCategory category, List<Conditions> responseList) {
    deleteByCategoryId(db, category.id);
    for(Conditions exercise: responseList){
      new EMBExercise(exercise.id, category, exercise.name, exercise.onIcon, exercise.ofIcon, exercise.selectedIcon, exercise.displayOrder, exercise.tags).save(db);
    }
  }

  public static ExerciseWithCategory getByServerId(MBodyDatabase db, String id) {
    return db.embExerciseDao().getByServerId(id);
  }

  public static List<EMBExercise> all(MBodyDatabase db) {
    return db.embExerciseDao().getAll();
  }

  public static EMBExercise getByTags(MBodyDatabase db,String tags) {
    // Wraps the text in the SQL wildcard, e.g. "yoga" becomes "%yoga%", so the tag may sit
    // anywhere in the stored tags string.
    return db.embExerciseDao().getByTag("%"+tags+"%");
  }

  public static EMBExercise getById(MBodyDatabase db,Long id) {
    return db.embExerciseDao().getById(id);
  }

  // Factor depends on the unit tag (steps or floors); 1 for any other exercise.
  public float unitsPerMinute() {
    // Null or empty tags give 1; unit_steps is tested before unit_floors, so tags holding both
    // give 105.
    if(TextUtils.isEmpty(tags)){
      return 1.0f;
    }
    if(tags.contains("unit_steps")){
      return 105f;
    }
    if(tags.contains("unit_floors")){
      return 50f;
    }
    return 1.0f;
  }

  @Override public String[] getIcons() {
    // Only the on and off icons are reported; the selected icon is left out.
    return new String[] {onIconName, offIconName};
  }

  @Override public long save(MBodyDatabase db) {
    // A null id means the row was never stored, so insert returns the DAO's new id; otherwise the
    // row is updated in place and its existing id returned.
    if (this.id == null) {
      return db.embExerciseDao().insertEntity(this);
    } else {
      db.embExerciseDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embExerciseDao().deleteEntity(this);
  }
}
