package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBMedicationDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBMedicationDayEntry rows marked as needing sync.
 */
public class SendTrackMedication extends BaseJob {

    public static final String TAG = "medication";

    public SendTrackMedication(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBMedicationDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBMedicationDayEntry e = (EMBMedicationDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateMedicationEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.MedicationDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBMedicationDayEntry e = (EMBMedicationDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createMedicationEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.MedicationDayRequest(db, e));
    }
}
