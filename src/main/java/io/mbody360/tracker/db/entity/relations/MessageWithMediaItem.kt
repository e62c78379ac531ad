package io.mbody360.tracker.db.entity.relations

import androidx.room.Embedded
import androidx.room.Relation
import io.mbody360.tracker.db.model.EMBChatMessage
import io.mbody360.tracker.db.model.EMBMediaItem

/** A chat message with its media item, which is null for a text message. */
data class MessageWithMediaItem(
    @Embedded val message: EMBChatMessage,
    @Relation(parentColumn = "media_item_id", entityColumn = "id")
    val mediaItem: EMBMediaItem?
)
