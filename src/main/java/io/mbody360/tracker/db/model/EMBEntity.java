package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import io.mbody360.tracker.db.MBodyDatabase;

/**
 * Base of every EMB* entity. Room maps these fields to columns in each subclass table. A null id
 * means the row has not been inserted yet.
 */
public abstract class EMBEntity {
  /** Sync states stored in {@link EMBSyncableEntity#syncStatus}. */
  public static final int UP_TO_DATE = 0;
  public static final int HAS_LOCAL_CHANGE = 1;

  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  public Long id;

  @ColumnInfo(name = "server_id")
  public String serverId;

  @ColumnInfo(name = "name")
  public String name;

  @ColumnInfo(name = "display_order")
  public Integer displayOrder;

  @ColumnInfo(name = "tags")
  public String tags;

  public EMBEntity() {
  }

  /** Inserts the row when id is null, otherwise updates it; returns the row id. */
  public abstract long save(MBodyDatabase db);

  public abstract void delete(MBodyDatabase db);
}
