/*
 * Keeps a free-text note for one day of a track as a Room row that sync can upload. The static
 * readers go through the note DAO. save inserts when id is still null and updates otherwise,
 * returning insertEntity's result or the existing id.
 */
package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/** A day's note. */
@Entity(tableName = "emb_note_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBNoteDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @ColumnInfo(name = "note")
  public String note;

  /** Every entry of the track, of all its days. */
  public static List<EMBNoteDayEntry> getByTrack(MBodyDatabase db, long trackId) {
    return db.embNoteDayEntryDao().getByTrack(trackId);
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    // Copying into a new ArrayList widens the DAO's note list to List<EMBSyncableEntity>, which a
    // cast can't do because Java generics are invariant.
    return new ArrayList<>(db.embNoteDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embNoteDayEntryDao().insertEntity(this);
    } else {
      db.embNoteDayEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embNoteDayEntryDao().deleteEntity(this);
  }
}
