package io.mbody360.tracker.db.entity.relations

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import io.mbody360.tracker.db.model.EMBClient
import io.mbody360.tracker.db.model.EMBPlan
import io.mbody360.tracker.db.model.EMBPractitioner
import io.mbody360.tracker.db.model.EMBTrack
import java.util.Date

/**
 * A track with its client, plan and practitioner. The practitioner must exist; client and plan may
 * be missing.
 */
data class TrackWithClientAndPlan(
    @Embedded val track: EMBTrack,
    @Relation(parentColumn = "client_id", entityColumn = "id")
    val client: EMBClient?,
    @Relation(entity = EMBPlan::class, parentColumn = "plan_id", entityColumn = "id")
    val planRel: PlanRelation?,
    @Relation(parentColumn = "practitioner_id", entityColumn = "id")
    val practitioner: EMBPractitioner
) {
    /** Set by [retrieveFinishDate]. */
    @field:Ignore
    lateinit var finishDate: Date

    val plan: EMBPlan?
        get() = planRel?.plan

    /** The plan's duration in days; the track's copy when the plan is missing; else 0. */
    val duration: Int
        get() = plan?.duration ?: track.planDuration ?: 0

    /** Local midnight of the plan's last day (the start date when the duration is unknown). */
    val endDate: Date
        get() = track.dayDate(maxOf(duration, 1))

    /** [NOT_STARTED] before the start date, [FINISHED] after the end date, else [ACTIVE]. */
    fun planState(): Int {
        val now = Date()
        return when {
            now.before(track.startDate()) -> NOT_STARTED
            duration > 0 && !now.before(track.dayDate(duration + 1)) -> FINISHED
            else -> ACTIVE
        }
    }

    fun retrieveFinishDate(dayNumber: Int): Date {
        finishDate = track.getFinishDate(dayNumber, plan)
        return finishDate
    }

    companion object {
        const val NOT_STARTED = 0
        const val ACTIVE = 1
        const val FINISHED = 2
    }
}
