package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBMealNoteDayEntry;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Uploads the EMBMealNoteDayEntry rows marked as needing sync, each one's local photo first. */
public class SendTrackMealNote extends DayEntryJob<EMBMealNoteDayEntry> {

    public static final String TAG = "meal_note";

    public SendTrackMealNote(MBodyRestApi api, MBodyDatabase db) {
        super(api, db, "meal_notes", EMBMealNoteDayEntry::getSyncNeeded, e -> e.trackId, e -> e.dayNumber, (d, e) -> new TrackRequest.MealNoteDayRequest(d, uploadPhoto(api, d, e)));
    }

    /** Uploads the entry's local photo unless it has a server id already, and keeps the id it gets. */
    private static EMBMealNoteDayEntry uploadPhoto(MBodyRestApi api, MBodyDatabase db, EMBMealNoteDayEntry e) {
        if (e.photoId == null && e.localPhotoName != null) {
            File photo = new File(MBodyDatabase.context.getFilesDir(), e.localPhotoName);
            e.photoId = api.uploadPhoto(RequestBody.create(MediaType.parse("image/jpeg"), photo)).toBlocking().first().id;
            e.save(db);
        }
        return e;
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }
}
