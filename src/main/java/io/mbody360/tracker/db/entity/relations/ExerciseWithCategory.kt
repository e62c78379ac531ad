/*
 * Room result type pairing an exercise with the category that matches its category_id, or null
 * when none matches.
 */
package io.mbody360.tracker.db.entity.relations

import androidx.room.Embedded
import androidx.room.Relation
import io.mbody360.tracker.db.model.EMBExercise
import io.mbody360.tracker.db.model.EMBExerciseCategory

data class ExerciseWithCategory(
    @Embedded val exercise: EMBExercise,
    @Relation(parentColumn = "category_id", entityColumn = "id")
    val category: EMBExerciseCategory?
)
