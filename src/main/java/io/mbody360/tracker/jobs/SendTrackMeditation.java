/*
 * Binds meditation day entries to DayEntryJob, which sends each to the day its trackId and
 * dayNumber name.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBMeditationDayEntry;

/** Uploads the EMBMeditationDayEntry rows marked as needing sync. */
public class SendTrackMeditation extends DayEntryJob<EMBMeditationDayEntry> {

    public static final String TAG = "meditation";

    public SendTrackMeditation(MBodyRestApi api, MBodyDatabase db) {
        // The API kind is the plural "meditations", unlike the tag, and each body is a
        // MeditationDayRequest of the database and the entry.
        super(api, db, "meditations", EMBMeditationDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, TrackRequest.MeditationDayRequest::new);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
