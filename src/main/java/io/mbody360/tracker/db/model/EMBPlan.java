/*
 * Holds a plan's settings as a Room row: its length in days plus one flag per optional day
 * tracker. Plans are found by local id or by server id, and save inserts when id is null and
 * otherwise updates.
 */
package io.mbody360.tracker.db.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** A plan a track follows: its length in days and which kinds of entries its days track. */
@Entity(tableName = "emb_plan_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBPlan extends EMBEntity {
  /** Number of days of the plan. */
  @ColumnInfo(name = "duration")
  public int duration;

  @Nullable
  @ColumnInfo(name = "avoids_label")
  public String avoidsLabel;

  // Every boolean flag defaults to false, so a plan built in code tracks none of these until they
  // are set.
  @ColumnInfo(name = "should_track_intermittent_fasting")
  public boolean shouldTrackIntermittentFasting;

  @ColumnInfo(name = "track_weight")
  public boolean trackWeight;

  @ColumnInfo(name = "track_sleep")
  public boolean trackSleep;

  @ColumnInfo(name = "track_meditation")
  public boolean trackMeditation;

  @ColumnInfo(name = "track_fluids")
  public boolean trackFluids;

  @ColumnInfo(name = "track_cannabis")
  public boolean trackCannabis;

  @ColumnInfo(name = "track_medication")
  public boolean trackMedication;

  @ColumnInfo(name = "track_supplements")
  public boolean trackSupplements;

  // The string is matched against server_id, not the local Long key that getById uses.
  public static EMBPlan getByServerId(MBodyDatabase db, String id) {
    return db.embPlanDao().getByServerId(id);
  }

  public static EMBPlan getById(MBodyDatabase db, Long id) {
    return db.embPlanDao().getById(id);
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embPlanDao().insertEntity(this);
    } else {
      db.embPlanDao().updateEntity(this);
      return this.id;
    }
  }

  // Deleting a plan also deletes its EMBPlanDayReminder rows through that entity's cascading
  // foreign key.
  @Override public void delete(MBodyDatabase db) {
    db.embPlanDao().deleteEntity(this);
  }
}
