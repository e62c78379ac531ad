package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's note on a meal of a plan day: a text and a photo, by its server id once uploaded
 * and by its local file name before.
 */
@Entity(tableName = "emb_meal_note_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBMealNoteDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @ColumnInfo(name = "meal_id")
  public Long mealId;

  @ColumnInfo(name = "photo_id")
  public String photoId;

  @ColumnInfo(name = "local_photo_name")
  public String localPhotoName;

  @ColumnInfo(name = "note")
  public String note;

  public static List<EMBMealNoteDayEntry> getByTrack(MBodyDatabase db, long trackId) {
    return db.embMealNoteDayEntryDao().getByTrack(trackId);
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embMealNoteDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embMealNoteDayEntryDao().insertEntity(this);
    } else {
      db.embMealNoteDayEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embMealNoteDayEntryDao().deleteEntity(this);
  }
}
