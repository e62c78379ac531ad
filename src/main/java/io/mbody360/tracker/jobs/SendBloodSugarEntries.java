package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBBloodSugarEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBBloodSugarEntry rows marked as needing sync.
 */
public class SendBloodSugarEntries extends BaseJob {

    public static final String TAG = "blood_glucose";

    public SendBloodSugarEntries(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBBloodSugarEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBBloodSugarEntry e = (EMBBloodSugarEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateBloodSugarEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.BloodSugarDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBBloodSugarEntry e = (EMBBloodSugarEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createBloodSugarEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.BloodSugarDayRequest(db, e));
    }
}
