/*
 * Saves a practitioner as a Room row found by server id, with photoId kept as a plain string. save
 * inserts when id is null and otherwise updates.
 */
package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** The practitioner who assigned a track; photoId names the avatar for UrlCreator. */
@Entity(tableName = "emb_practitioner_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBPractitioner extends EMBEntity {
  @ColumnInfo(name = "photo_id")
  public String photoId;

  // The argument is matched against server_id, not the local Long id.
  public static EMBPractitioner getByServerId(MBodyDatabase db, String id) {
    return db.embPractitionerDao().getByServerId(id);
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embPractitionerDao().insertEntity(this);
    } else {
      db.embPractitionerDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embPractitionerDao().deleteEntity(this);
  }
}
