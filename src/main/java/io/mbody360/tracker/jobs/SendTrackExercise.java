/*
 * Binds exercise day entries to DayEntryJob, which sends each to the day its trackId and dayNumber
 * name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBExerciseDayEntry;

/** Uploads the EMBExerciseDayEntry rows marked as needing sync. */
public class SendTrackExercise extends DayEntryJob<EMBExerciseDayEntry> {

    public static final String TAG = "exercise";

    public SendTrackExercise(MBodyRestApi api, MBodyDatabase db) {
        // The API kind is the plural "exercises", unlike the tag, and each body is an
        // ExerciseDayRequest of the database and the entry.
        super(api, db, "exercises", EMBExerciseDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.ExerciseDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
