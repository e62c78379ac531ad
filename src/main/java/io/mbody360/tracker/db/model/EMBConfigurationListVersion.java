package io.mbody360.tracker.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** The version (server timestamp) of each configuration list last imported, one row per list. */
@Entity(tableName = "emb_configuration_list_version_entity",
  indices = {@Index(value = "list_name", unique = true)})
public class EMBConfigurationListVersion extends EMBEntity {
  @NonNull
  @ColumnInfo(name = "list_name")
  public String listName = "";

  @ColumnInfo(name = "version")
  public Long version;

  /** Records timestamp as the version of listName, creating the list's row on first import. */
  public static void update(MBodyDatabase db, String listName, Long timestamp) {
    EMBConfigurationListVersion row = db.embConfigurationListVersionDao().getByListName(listName);
    if (row == null) {
      row = new EMBConfigurationListVersion();
      row.listName = listName;
    }
    row.version = timestamp;
    row.save(db);
  }

  /** The recorded version of listName, or null when the list was never imported. */
  public static Long versionOf(MBodyDatabase db, String listName) {
    EMBConfigurationListVersion row = db.embConfigurationListVersionDao().getByListName(listName);
    return row == null ? null : row.version;
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embConfigurationListVersionDao().insertEntity(this);
    } else {
      db.embConfigurationListVersionDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embConfigurationListVersionDao().deleteEntity(this);
  }
}
