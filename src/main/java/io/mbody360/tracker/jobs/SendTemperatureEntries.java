/*
 * Binds temperature entries to DayEntryJob, which sends each to the day named by its trackId and
 * dayNumber.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBTemperatureEntry;

/** Uploads the EMBTemperatureEntry rows marked as needing sync. */
public class SendTemperatureEntries extends DayEntryJob<EMBTemperatureEntry> {

    public static final String TAG = "temperature";

    public SendTemperatureEntries(MBodyRestApi api, MBodyDatabase db) {
        // The tag and the API kind are both "temperature", and each body is a
        // TemperatureDayRequest built from the database and the entry.
        super(api, db, "temperature", EMBTemperatureEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.TemperatureDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
