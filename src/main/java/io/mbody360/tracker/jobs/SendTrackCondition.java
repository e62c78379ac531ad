package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBConditionDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBConditionDayEntry rows marked as needing sync.
 */
public class SendTrackCondition extends BaseJob {

    public static final String TAG = "condition";

    public SendTrackCondition(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBConditionDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBConditionDayEntry e = (EMBConditionDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateConditionEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.ConditionDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBConditionDayEntry e = (EMBConditionDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createConditionEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.ConditionDayRequest(db, e));
    }
}
