package io.mbody360.tracker.db.entity.relations

import io.mbody360.tracker.db.model.EMBGoal

/** A goal the client marked as favourite; it gets a page of the day screen's goals slider. */
data class FavouriteGoal(val goal: EMBGoal)
