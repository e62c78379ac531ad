package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/** A day's tracked exercise (movement). */
@Entity(tableName = "emb_exercise_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBExerciseDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @ColumnInfo(name = "exercise_id")
  public Long exerciseId;

  /** Minutes of the exercise; for step and floor exercises, the count of steps or floors. */
  @ColumnInfo(name = "minutes")
  public int minutes;

  /** The track's entries of this exercise, of all its days. */
  public static List<EMBExerciseDayEntry> getByExerciseAndTrack(MBodyDatabase db, EMBTrack track,
    EMBExercise exercise) {
    return db.embExerciseDayEntryDao().getByExerciseAndTrack(track.id, exercise.id);
  }

  /** Every entry of the track, of all its days. */
  public static List<EMBExerciseDayEntry> getByTrack(MBodyDatabase db, long trackId) {
    return db.embExerciseDayEntryDao().getByTrack(trackId);
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embExerciseDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embExerciseDayEntryDao().insertEntity(this);
    } else {
      db.embExerciseDayEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embExerciseDayEntryDao().deleteEntity(this);
  }
}
