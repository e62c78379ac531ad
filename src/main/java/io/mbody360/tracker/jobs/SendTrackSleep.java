/*
 * Binds sleep day entries to DayEntryJob, which sends each to the day its trackId and dayNumber
 * name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBSleepDayEntry;

/** Uploads the EMBSleepDayEntry rows marked as needing sync. */
public class SendTrackSleep extends DayEntryJob<EMBSleepDayEntry> {

    public static final String TAG = "sleep";

    public SendTrackSleep(MBodyRestApi api, MBodyDatabase db) {
        // The tag and the kind are both "sleep", and each body is a SleepDayRequest of the
        // database and the entry.
        super(api, db, "sleep", EMBSleepDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.SleepDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
