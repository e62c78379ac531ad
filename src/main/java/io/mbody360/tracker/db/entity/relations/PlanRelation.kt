package io.mbody360.tracker.db.entity.relations

import androidx.room.Embedded
import io.mbody360.tracker.db.model.EMBPlan

/** The plan side of [TrackWithClientAndPlan]. */
data class PlanRelation(
    @Embedded val plan: EMBPlan?
)
