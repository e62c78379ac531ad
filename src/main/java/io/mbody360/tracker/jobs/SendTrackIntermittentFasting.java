/*
 * Binds intermittent fasting day entries to DayEntryJob, which sends each to the day its trackId
 * and dayNumber name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBIntermittentFastingDayEntry;

/** Uploads the EMBIntermittentFastingDayEntry rows marked as needing sync. */
public class SendTrackIntermittentFasting extends DayEntryJob<EMBIntermittentFastingDayEntry> {

    public static final String TAG = "intermittent_fasting";

    public SendTrackIntermittentFasting(MBodyRestApi api, MBodyDatabase db) {
        // The tag and the API kind are both "intermittent_fasting", and each body is an
        // IntermittentFastingDayRequest built from the database and the entry.
        super(api, db, "intermittent_fasting", EMBIntermittentFastingDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.IntermittentFastingDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
