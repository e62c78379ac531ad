/*
 * Binds elimination day entries to DayEntryJob, which sends each to the day its trackId and
 * dayNumber name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBEliminationDayEntry;

/** Uploads the EMBEliminationDayEntry rows marked as needing sync. */
public class SendTrackElimination extends DayEntryJob<EMBEliminationDayEntry> {

    public static final String TAG = "elimination";

    public SendTrackElimination(MBodyRestApi api, MBodyDatabase db) {
        // The API kind is the plural "eliminations", unlike the tag, and each body is an
        // EliminationDayRequest of the database and the entry.
        super(api, db, "eliminations", EMBEliminationDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.EliminationDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
