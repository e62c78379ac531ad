package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;

/**
 * An entity the app edits locally and uploads. syncStatus holds {@link EMBEntity#UP_TO_DATE} or
 * {@link EMBEntity#HAS_LOCAL_CHANGE}.
 */
public abstract class EMBSyncableEntity extends EMBEntity {
  @ColumnInfo(name = "sync_status")
  public int syncStatus = UP_TO_DATE;
}
