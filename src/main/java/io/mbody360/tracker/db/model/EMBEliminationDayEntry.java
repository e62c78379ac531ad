/*
 * Stores a per-day count of bowel movements for a track, with the usual save and delete. Apart
 * from the sync query, it offers no lookup by track or day here.
 */
package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * How many bowel movements the client had on a plan day.
 */
@Entity(tableName = "emb_elimination_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBEliminationDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  // A primitive int, so a new entry starts at 0 rather than null.
  @ColumnInfo(name = "count")
  public int count;

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embEliminationDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embEliminationDayEntryDao().insertEntity(this);
    } else {
      db.embEliminationDayEntryDao().updateEntity(this);
      // Returns the existing id unchanged, so callers get a row id from either branch.
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embEliminationDayEntryDao().deleteEntity(this);
  }
}
