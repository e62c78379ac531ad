/*
 * Tracks one fast per track day as start and end times kept as text. It offers a lookup for a
 * single day plus the usual save, delete and sync query.
 */
package io.mbody360.tracker.db.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/** A day's fast: start and end "HH:mm"; an empty end means it is still running. */
@Entity(tableName = "emb_intermittent_fasting_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBIntermittentFastingDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  // Both columns are declared NOT NULL, so they default to an empty string rather than null, which
  // lets a fresh object be inserted without setting them.
  @NonNull
  @ColumnInfo(name = "date_started")
  public String dateStarted = "";

  @NonNull
  @ColumnInfo(name = "date_ended")
  public String dateEnded = "";

  /** The track's fasting entry of dayNumber, or null. */
  @Nullable
  public static EMBIntermittentFastingDayEntry getForDay(MBodyDatabase db, long trackId, int dayNumber) {
    return db.embIntermittentFastingDayEntryDao().getForDay(trackId, dayNumber);
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embIntermittentFastingDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    // The returned insert id is not stored in id, so keep it before saving the same object again;
    // otherwise a second row is inserted for the day.
    if (this.id == null) {
      return db.embIntermittentFastingDayEntryDao().insertEntity(this);
    } else {
      db.embIntermittentFastingDayEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embIntermittentFastingDayEntryDao().deleteEntity(this);
  }
}
