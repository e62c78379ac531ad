/*
 * Keeps one glucose reading per row, tied to a track and a plan day. save picks insert or update
 * by whether id is set, and getSyncNeeded returns locally changed rows to the sync job as
 * base-type entities.
 */
package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A blood sugar (glucose) reading taken at time ("HH:mm") on a plan day.
 */
@Entity(tableName = "emb_blood_sugar_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBBloodSugarEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @ColumnInfo(name = "value")
  public float value;

  @ColumnInfo(name = "time")
  public String time;

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embBloodSugarEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    // The id returned by insert is not written back to this object. A caller that saves the same
    // object again must set id first, or a second row is inserted.
    if (this.id == null) {
      return db.embBloodSugarEntryDao().insertEntity(this);
    } else {
      db.embBloodSugarEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embBloodSugarEntryDao().deleteEntity(this);
  }
}
