package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBEliminationDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBEliminationDayEntry rows marked as needing sync.
 */
public class SendTrackElimination extends BaseJob {

    public static final String TAG = "elimination";

    public SendTrackElimination(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBEliminationDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBEliminationDayEntry e = (EMBEliminationDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateEliminationEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.EliminationDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBEliminationDayEntry e = (EMBEliminationDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createEliminationEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.EliminationDayRequest(db, e));
    }
}
