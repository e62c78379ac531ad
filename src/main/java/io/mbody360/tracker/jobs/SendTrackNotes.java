package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBNoteDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBNoteDayEntry rows marked as needing sync.
 */
public class SendTrackNotes extends BaseJob {

    public static final String TAG = "notes";

    public SendTrackNotes(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBNoteDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBNoteDayEntry e = (EMBNoteDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateNoteEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.NoteDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBNoteDayEntry e = (EMBNoteDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createNoteEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.NoteDayRequest(db, e));
    }
}
