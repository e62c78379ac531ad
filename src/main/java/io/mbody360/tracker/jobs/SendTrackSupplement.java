/*
 * Uploads supplement day entries that are marked as needing sync, as one job type run through
 * BaseJob. getSyncNeeded supplies the pending entries, and each entry becomes either an update
 * call or a create call on the REST API. Both calls are addressed by the client's server id, the
 * track's server id and the entry's day number.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBSupplementDayEntry;
import io.mbody360.tracker.db.model.EMBSyncableEntity;

import java.util.List;

import rx.Observable;

public class SendTrackSupplement extends BaseJob {

    /**
     * Must match the case in MBodyJobCreator.create, which rebuilds this job from the tag.
     */
    public static final String TAG = "supplement";

    public SendTrackSupplement(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        // Observable.just takes a value that is already computed, so the database query runs when
        // this method is called, not when the Observable is subscribed.
        return Observable.just(EMBSupplementDayEntry.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        // Throws ClassCastException if the entity is not an EMBSupplementDayEntry.
        EMBSupplementDayEntry supplementDayEntry = (EMBSupplementDayEntry) entry;

        TrackRequest.UpdateSupplementDayRequest request = new TrackRequest.UpdateSupplementDayRequest(db, supplementDayEntry);
        // Loaded to get the server ids of the client and the track, which together with the day
        // number address the API call.
        TrackWithClientAndPlan trackWithClientAndPlan = supplementDayEntry.track(db);

        return api.updateSupplementEntry(trackWithClientAndPlan.getClient().serverId, trackWithClientAndPlan.getTrack().serverId, supplementDayEntry.dayNumber, request);
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBSupplementDayEntry supplementDayEntry = (EMBSupplementDayEntry) entry;

        TrackRequest.NewSupplementDayRequest request = new TrackRequest.NewSupplementDayRequest(db, supplementDayEntry);
        TrackWithClientAndPlan trackWithClientAndPlan = supplementDayEntry.track(db);

        // Uses the same addressing as the update path; only the request type and the API method
        // differ.
        return api.createSupplementEntry(trackWithClientAndPlan.getClient().serverId, trackWithClientAndPlan.getTrack().serverId, supplementDayEntry.dayNumber, request);
    }

}
