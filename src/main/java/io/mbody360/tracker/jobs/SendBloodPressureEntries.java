/*
 * Binds blood pressure entries to DayEntryJob, which reads them with
 * EMBBloodPressureEntry.getSyncNeeded and sends each to the day its trackId and dayNumber name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBBloodPressureEntry;

/** Uploads the EMBBloodPressureEntry rows marked as needing sync. */
public class SendBloodPressureEntries extends DayEntryJob<EMBBloodPressureEntry> {

    public static final String TAG = "blood_pressure";

    public SendBloodPressureEntries(MBodyRestApi api, MBodyDatabase db) {
        // The API kind matches the tag, and each body is a BloodPressureDayRequest built from the
        // database and the entry.
        super(api, db, "blood_pressure", EMBBloodPressureEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.BloodPressureDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
