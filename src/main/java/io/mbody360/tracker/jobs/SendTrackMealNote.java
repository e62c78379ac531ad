package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBMealNoteDayEntry;

/** Uploads the EMBMealNoteDayEntry rows marked as needing sync. */
public class SendTrackMealNote extends DayEntryJob<EMBMealNoteDayEntry> {

    public static final String TAG = "meal_note";

    public SendTrackMealNote(MBodyRestApi api, MBodyDatabase db) {
        super(api, db, "meal_notes", EMBMealNoteDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.MealNoteDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
