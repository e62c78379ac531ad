/*
 * Room result type that pairs a body day entry with the body parameter whose id equals its
 * body_parameter_id; bodyParameter is null when no such row exists.
 */
package io.mbody360.tracker.db.entity.relations

import androidx.room.Embedded
import androidx.room.Relation
import io.mbody360.tracker.db.model.EMBBodyDayEntry
import io.mbody360.tracker.db.model.EMBBodyParameter

data class BodyEntryWithBodyParameter(
    @Embedded val embBodyDayEntry: EMBBodyDayEntry,
    @Relation(parentColumn = "body_parameter_id", entityColumn = "id")
    val bodyParameter: EMBBodyParameter?
)
