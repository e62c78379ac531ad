/*
 * Holds the client row a track refers to; it is looked up by the server's id string and saved or
 * deleted through the client DAO.
 */
package io.mbody360.tracker.db.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** The client (the app's user) a track belongs to. */
@Entity(tableName = "emb_client_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBClient extends EMBEntity {
  @Nullable
  @ColumnInfo(name = "first_name")
  public String firstName;

  // Matches serverId, the text id from the server, not the local numeric id; Room gives null when
  // no row matches.
  public static EMBClient getByServerId(MBodyDatabase db, String id) {
    return db.embClientDao().getByServerId(id);
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embClientDao().insertEntity(this);
    } else {
      db.embClientDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embClientDao().deleteEntity(this);
  }
}
