package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/** A goal of the track; name and tags ("(weight_loss)", "(sleep)"...) come from EMBEntity. */
@Entity(tableName = "emb_goal_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBGoal extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "favourite")
  public boolean favourite;

  /** Percent reached, 0 to 100. */
  @ColumnInfo(name = "progress")
  public int progress;

  /** The track's goals the client marked as favourite, in display order. */
  public static List<EMBGoal> getFavourites(MBodyDatabase db, long trackId) {
    return db.embGoalDao().getFavourites(trackId);
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embGoalDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embGoalDao().insertEntity(this);
    } else {
      db.embGoalDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embGoalDao().deleteEntity(this);
  }
}
