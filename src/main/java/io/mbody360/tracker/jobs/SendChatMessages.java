/*
 * Plugs chat messages into BaseJob's upload loop. The messages needing sync are read from the
 * database, and each one without a server id is posted to its track. Each one that already has a
 * server id is marked up to date without a request.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBChatMessage;
import io.mbody360.tracker.db.model.EMBSyncableEntity;
import io.mbody360.tracker.db.model.EMBTrack;

import java.util.List;

import rx.Observable;

/**
 * Sends the chat messages written here and not sent yet.
 */
public class SendChatMessages extends BaseJob {

    public static final String TAG = "chat";

    /**
     * Takes db before api, the reverse of the other send jobs, and hands them to BaseJob in its
     * own order.
     */
    public SendChatMessages(MBodyDatabase db, MBodyRestApi api) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBChatMessage.getSyncNeeded(db));
    }

    /** A sent message is not edited, so one with a server id is not sent again. */
    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        // BaseJob still sets this message to UP_TO_DATE and saves it, and takes an id from this
        // answer only if it carries one.
        return Observable.just(new TrackRequest.UpdateResponse());
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBChatMessage message = (EMBChatMessage) entry;
        TrackWithClientAndPlan t = EMBTrack.getById(db, message.trackId);
        return api.createTrackEntry("messages", t.getClient().serverId, t.getTrack().serverId, new TrackRequest.NewChatMessageRequest(message));
    }
}
