package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBSleepDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBSleepDayEntry rows marked as needing sync.
 */
public class SendTrackSleep extends BaseJob {

    public static final String TAG = "sleep";

    public SendTrackSleep(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBSleepDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBSleepDayEntry e = (EMBSleepDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateSleepEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.SleepDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBSleepDayEntry e = (EMBSleepDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createSleepEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.SleepDayRequest(db, e));
    }
}
