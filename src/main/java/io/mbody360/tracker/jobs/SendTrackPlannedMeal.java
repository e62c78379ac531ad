/*
 * Binds planned meal day entries to DayEntryJob, which sends each to the day its trackId and
 * dayNumber name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry;

/** Uploads the EMBPlannedMealDayEntry rows marked as needing sync. */
public class SendTrackPlannedMeal extends DayEntryJob<EMBPlannedMealDayEntry> {

    public static final String TAG = "planned_meal";

    public SendTrackPlannedMeal(MBodyRestApi api, MBodyDatabase db) {
        // The API kind is the plural "planned_meals", unlike the tag, and each body is a
        // PlannedMealDayRequest of the database and the entry.
        super(api, db, "planned_meals", EMBPlannedMealDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.PlannedMealDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
