package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBIntermittentFastingDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBIntermittentFastingDayEntry rows marked as needing sync.
 */
public class SendTrackIntermittentFasting extends BaseJob {

    public static final String TAG = "intermittent_fasting";

    public SendTrackIntermittentFasting(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBIntermittentFastingDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBIntermittentFastingDayEntry e = (EMBIntermittentFastingDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateIntermittentFastingEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.IntermittentFastingDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBIntermittentFastingDayEntry e = (EMBIntermittentFastingDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createIntermittentFastingEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.IntermittentFastingDayRequest(db, e));
    }
}
