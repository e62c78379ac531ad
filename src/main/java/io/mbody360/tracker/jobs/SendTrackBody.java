package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBBodyDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBBodyDayEntry rows marked as needing sync.
 */
public class SendTrackBody extends BaseJob {

    public static final String TAG = "body";

    public SendTrackBody(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBBodyDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBBodyDayEntry e = (EMBBodyDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateBodyEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.BodyDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBBodyDayEntry e = (EMBBodyDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createBodyEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.BodyDayRequest(db, e));
    }
}
