/*
 * Connects goals to BaseJob's upload loop, which creates each goal without a server id and updates
 * the rest. Both requests are addressed by the client and track server ids of the goal's track.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBGoal;
import io.mbody360.tracker.db.model.EMBSyncableEntity;
import io.mbody360.tracker.db.model.EMBTrack;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBGoal rows marked as needing sync.
 */
public class SendGoals extends BaseJob {

    public static final String TAG = "goals";

    public SendGoals(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBGoal.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBGoal e = (EMBGoal) entry;
        // The goal's trackId picks the track whose client and track server ids address the
        // request.
        TrackWithClientAndPlan t = EMBTrack.getById(db, e.trackId);
        // Update and create send the same GoalRequest to the "goals" kind, and only the API call
        // differs.
        return api.updateTrackEntry("goals", t.getClient().serverId, t.getTrack().serverId, new TrackRequest.GoalRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBGoal e = (EMBGoal) entry;
        TrackWithClientAndPlan t = EMBTrack.getById(db, e.trackId);
        return api.createTrackEntry("goals", t.getClient().serverId, t.getTrack().serverId, new TrackRequest.GoalRequest(db, e));
    }
}
