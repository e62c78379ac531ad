/*
 * Binds blood sugar entries to DayEntryJob, which sends each to the day its trackId and dayNumber
 * name, with a BloodSugarDayRequest body.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBBloodSugarEntry;

/** Uploads the EMBBloodSugarEntry rows marked as needing sync. */
public class SendBloodSugarEntries extends DayEntryJob<EMBBloodSugarEntry> {

    /**
     * This scheduling tag differs from the API kind "blood_sugar", and only the kind goes into the
     * request.
     */
    public static final String TAG = "blood_glucose";

    public SendBloodSugarEntries(MBodyRestApi api, MBodyDatabase db) {
        super(api, db, "blood_sugar", EMBBloodSugarEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.BloodSugarDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
