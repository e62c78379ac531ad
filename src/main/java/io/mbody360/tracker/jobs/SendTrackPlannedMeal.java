package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBPlannedMealDayEntry rows marked as needing sync.
 */
public class SendTrackPlannedMeal extends BaseJob {

    public static final String TAG = "planned_meal";

    public SendTrackPlannedMeal(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBPlannedMealDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBPlannedMealDayEntry e = (EMBPlannedMealDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updatePlannedMealEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.PlannedMealDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBPlannedMealDayEntry e = (EMBPlannedMealDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createPlannedMealEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.PlannedMealDayRequest(db, e));
    }
}
