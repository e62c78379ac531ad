package io.mbody360.tracker.db.entity.relations

import androidx.room.Embedded
import androidx.room.Relation
import io.mbody360.tracker.db.model.EMBPlan
import io.mbody360.tracker.db.model.EMBPlanDayReminder

/** A plan-day reminder with its plan. */
data class PlanDayReminderRelation(
    @Embedded val planDayReminder: EMBPlanDayReminder,
    @Relation(parentColumn = "plan_id", entityColumn = "id")
    val plan: EMBPlan?
)
