/*
 * Binds body day entries to DayEntryJob, which sends each to the day its trackId and dayNumber
 * name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBBodyDayEntry;

/** Uploads the EMBBodyDayEntry rows marked as needing sync. */
public class SendTrackBody extends DayEntryJob<EMBBodyDayEntry> {

    public static final String TAG = "body";

    public SendTrackBody(MBodyRestApi api, MBodyDatabase db) {
        // The tag and the kind are both "body", and the body sent is a BodyDayRequest of the
        // database and the entry.
        super(api, db, "body", EMBBodyDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.BodyDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
