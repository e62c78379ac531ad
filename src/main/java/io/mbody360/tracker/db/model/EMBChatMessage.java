package io.mbody360.tracker.db.model;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem;

/**
 * A chat message of a track, from the client or the practitioner. fromId is the sender's server
 * id. A message has either a text or a media item. syncStatus is HAS_LOCAL_CHANGE until the
 * message has been sent.
 */
@Entity(tableName = "emb_chat_message_entity", indices = {
  @Index("id"),
  @Index("server_id"),
  @Index("track_id"),
  @Index("media_item_id"),
})
public class EMBChatMessage extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  @Nullable
  @ColumnInfo(name = "from_id")
  public String fromId;

  @Nullable
  @ColumnInfo(name = "text")
  public String text;

  /** When the message was written, in milliseconds since the epoch. */
  @Nullable
  @ColumnInfo(name = "date")
  public Long date;

  @Nullable
  @ColumnInfo(name = "media_item_id")
  public Long mediaItemId;

  /** The track's messages with their media items, oldest first. */
  public static List<MessageWithMediaItem> getForTrack(MBodyDatabase db, Long trackId) {
    return db.embChatMessageDao().getForTrack(trackId);
  }

  /** The messages written here and not sent yet, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    return new ArrayList<>(db.embChatMessageDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embChatMessageDao().insertEntity(this);
    } else {
      db.embChatMessageDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embChatMessageDao().deleteEntity(this);
  }
}
