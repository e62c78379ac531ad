/*
 * Binds medication day entries to DayEntryJob, which sends each to the day its trackId and
 * dayNumber name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBMedicationDayEntry;

/** Uploads the EMBMedicationDayEntry rows marked as needing sync. */
public class SendTrackMedication extends DayEntryJob<EMBMedicationDayEntry> {

    public static final String TAG = "medication";

    public SendTrackMedication(MBodyRestApi api, MBodyDatabase db) {
        // The API kind is the plural "medications", unlike the tag, and each body is a
        // MedicationDayRequest of the database and the entry.
        super(api, db, "medications", EMBMedicationDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.MedicationDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
