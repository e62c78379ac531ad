package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBTemperatureEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBTemperatureEntry rows marked as needing sync.
 */
public class SendTemperatureEntries extends BaseJob {

    public static final String TAG = "temperature";

    public SendTemperatureEntries(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBTemperatureEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBTemperatureEntry e = (EMBTemperatureEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateTemperatureEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.TemperatureDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBTemperatureEntry e = (EMBTemperatureEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createTemperatureEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.TemperatureDayRequest(db, e));
    }
}
