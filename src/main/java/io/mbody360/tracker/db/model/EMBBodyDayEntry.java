package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter;

import java.util.ArrayList;
import java.util.List;

/** A day's tracked body measurement. */
@Entity(tableName = "emb_body_day_entry_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBBodyDayEntry extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  @ColumnInfo(name = "body_parameter_id")
  public Long bodyParameterId;

  /** The measured value as a decimal string; "0" while unset. */
  @ColumnInfo(name = "value")
  public String value;

  /** The track's entries of this body parameter, of all its days, each with its parameter. */
  public static List<BodyEntryWithBodyParameter> getByBodyParam(MBodyDatabase db, EMBTrack track,
    EMBBodyParameter bodyParameter) {
    return db.embBodyDayEntryDao().getByBodyParam(track.id, bodyParameter.id);
  }

  /** Every entry of the track, of all its days. */
  public static List<EMBBodyDayEntry> getByTrack(MBodyDatabase db, long trackId) {
    return db.embBodyDayEntryDao().getByTrack(trackId);
  }

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embBodyDayEntryDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embBodyDayEntryDao().insertEntity(this);
    } else {
      db.embBodyDayEntryDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embBodyDayEntryDao().deleteEntity(this);
  }
}
