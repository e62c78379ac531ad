package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBNutritionDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBNutritionDayEntry rows marked as needing sync.
 */
public class SendTrackNutrition extends BaseJob {

    public static final String TAG = "nutrition";

    public SendTrackNutrition(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBNutritionDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBNutritionDayEntry e = (EMBNutritionDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateNutritionEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.NutritionDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBNutritionDayEntry e = (EMBNutritionDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createNutritionEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.NutritionDayRequest(db, e));
    }
}
