package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBMeditationDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBMeditationDayEntry rows marked as needing sync.
 */
public class SendTrackMeditation extends BaseJob {

    public static final String TAG = "meditation";

    public SendTrackMeditation(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBMeditationDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBMeditationDayEntry e = (EMBMeditationDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateMeditationEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.MeditationDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBMeditationDayEntry e = (EMBMeditationDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createMeditationEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.MeditationDayRequest(db, e));
    }
}
