package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBBloodPressureEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBBloodPressureEntry rows marked as needing sync.
 */
public class SendBloodPressureEntries extends BaseJob {

    public static final String TAG = "blood_pressure";

    public SendBloodPressureEntries(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBBloodPressureEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBBloodPressureEntry e = (EMBBloodPressureEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateBloodPressureEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.BloodPressureDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBBloodPressureEntry e = (EMBBloodPressureEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createBloodPressureEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.BloodPressureDayRequest(db, e));
    }
}
