package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/** A day's tracked sleep: hours slept, quality and the time the client went to bed. */
@Entity(tableName = "emb_sleep_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBSleepDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @ColumnInfo(name = "hours")
  public float hours;

  /** Sleep quality, 0 while unset; Fitbit fills it with its sleep efficiency. */
  @ColumnInfo(name = "quality")
  public int quality;

  /** The time the client went to bed, as received; null or "" while unset. */
  @ColumnInfo(name = "time_to_bed")
  public String timeToBed;

  /** The track's entry of that day, or a new unsaved one for that track and day. */
  public static EMBSleepDayEntry entryFor(MBodyDatabase db, EMBTrack track, int dayNumber) {
    EMBSleepDayEntry entry = db.embSleepDayEntryDao().getByTrackAndDay(track.id, dayNumber);
    if (entry == null) {
      entry = new EMBSleepDayEntry();
      entry.trackId = track.id;
      entry.dayNumber = dayNumber;
    }
    return entry;
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embSleepDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embSleepDayEntryDao().insertEntity(this);
    } else {
      db.embSleepDayEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embSleepDayEntryDao().deleteEntity(this);
  }
}
