package io.mbody360.tracker.track.models

/** The day the calendar dialog was opened from. */
class TrackDay(val dayNumber: Int)
