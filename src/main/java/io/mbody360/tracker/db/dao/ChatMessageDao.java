/*
 * Room DAO for chat messages: one track's thread with its media items, or the rows with a given
 * sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem;
import io.mbody360.tracker.db.model.EMBChatMessage;

@Dao
public interface ChatMessageDao extends BaseDao<EMBChatMessage> {
  /**
   * Sorting by id after date gives messages with equal dates a fixed order; media items are loaded
   * in the same transaction.
   */
  @Transaction
  @Query("SELECT * FROM emb_chat_message_entity WHERE track_id = :trackId ORDER BY date, id")
  List<MessageWithMediaItem> getForTrack(Long trackId);

  @Query("SELECT * FROM emb_chat_message_entity WHERE sync_status = :syncStatus")
  List<EMBChatMessage> getSyncNeeded(int syncStatus);
}
