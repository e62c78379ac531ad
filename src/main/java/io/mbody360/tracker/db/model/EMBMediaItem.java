package io.mbody360.tracker.db.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

/** A file attached to a chat message; url is where the image is loaded from. */
@Entity(tableName = "emb_media_item_entity", indices = {@Index("id"), @Index("server_id")})
public class EMBMediaItem extends EMBEntity {
  @Nullable
  @ColumnInfo(name = "url")
  public String url;

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embMediaItemDao().insertEntity(this);
    } else {
      db.embMediaItemDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embMediaItemDao().deleteEntity(this);
  }
}
