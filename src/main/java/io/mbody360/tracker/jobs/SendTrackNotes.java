/*
 * Binds note day entries to DayEntryJob, which sends each to the day its trackId and dayNumber
 * name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBNoteDayEntry;

/** Uploads the EMBNoteDayEntry rows marked as needing sync. */
public class SendTrackNotes extends DayEntryJob<EMBNoteDayEntry> {

    public static final String TAG = "notes";

    public SendTrackNotes(MBodyRestApi api, MBodyDatabase db) {
        // The tag and the kind are both "notes", and each body is a NoteDayRequest of the database
        // and the entry.
        super(api, db, "notes", EMBNoteDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.NoteDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
