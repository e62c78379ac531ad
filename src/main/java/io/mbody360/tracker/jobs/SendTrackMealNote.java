package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBMealNoteDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBMealNoteDayEntry rows marked as needing sync.
 */
public class SendTrackMealNote extends BaseJob {

    public static final String TAG = "meal_note";

    public SendTrackMealNote(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBMealNoteDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBMealNoteDayEntry e = (EMBMealNoteDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateMealNoteEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.MealNoteDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBMealNoteDayEntry e = (EMBMealNoteDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createMealNoteEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.MealNoteDayRequest(db, e));
    }
}
