/*
 * Binds nutrition day entries to DayEntryJob, which sends each to the day its trackId and
 * dayNumber name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBNutritionDayEntry;

/** Uploads the EMBNutritionDayEntry rows marked as needing sync. */
public class SendTrackNutrition extends DayEntryJob<EMBNutritionDayEntry> {

    public static final String TAG = "nutrition";

    public SendTrackNutrition(MBodyRestApi api, MBodyDatabase db) {
        // The tag and the API kind are both "nutrition", and each body is a NutritionDayRequest of
        // the database and the entry.
        super(api, db, "nutrition", EMBNutritionDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.NutritionDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
