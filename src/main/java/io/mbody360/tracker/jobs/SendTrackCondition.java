/*
 * Binds condition day entries to DayEntryJob, which sends each to the day its trackId and
 * dayNumber name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBConditionDayEntry;

/** Uploads the EMBConditionDayEntry rows marked as needing sync. */
public class SendTrackCondition extends DayEntryJob<EMBConditionDayEntry> {

    public static final String TAG = "condition";

    public SendTrackCondition(MBodyRestApi api, MBodyDatabase db) {
        // The API kind is the plural "conditions", unlike the tag, and each body is a
        // ConditionDayRequest of the database and the entry.
        super(api, db, "conditions", EMBConditionDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.ConditionDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
