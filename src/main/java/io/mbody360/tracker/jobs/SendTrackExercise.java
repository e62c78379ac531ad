package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBExerciseDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBExerciseDayEntry rows marked as needing sync.
 */
public class SendTrackExercise extends BaseJob {

    public static final String TAG = "exercise";

    public SendTrackExercise(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBExerciseDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBExerciseDayEntry e = (EMBExerciseDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.updateExerciseEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.ExerciseDayRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBExerciseDayEntry e = (EMBExerciseDayEntry) entry;
        TrackWithClientAndPlan t = e.track(db);
        return api.createExerciseEntry(t.getClient().serverId, t.getTrack().serverId, e.dayNumber, new TrackRequest.ExerciseDayRequest(db, e));
    }
}
