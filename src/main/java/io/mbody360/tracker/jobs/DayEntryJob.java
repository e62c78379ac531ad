package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBSyncableEntity;
import io.mbody360.tracker.db.model.EMBTrack;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Uploads the track day entries of one kind to the day's path of that kind. A subclass gives the
 * kind, the entries needing sync, an entry's track id and day number, and the body sent for it.
 */
public abstract class DayEntryJob<E extends EMBSyncableEntity> extends BaseJob {

    private final String kind;
    private final Func1<MBodyDatabase, List<EMBSyncableEntity>> syncNeeded;
    private final Func1<E, Long> trackId;
    private final Func1<E, Integer> dayNumber;
    private final Func2<MBodyDatabase, E, Object> body;

    protected DayEntryJob(MBodyRestApi api, MBodyDatabase db, String kind, Func1<MBodyDatabase, List<EMBSyncableEntity>> syncNeeded,
                          Func1<E, Long> trackId, Func1<E, Integer> dayNumber, Func2<MBodyDatabase, E, Object> body) {
        super(api, db);
        this.kind = kind;
        this.syncNeeded = syncNeeded;
        this.trackId = trackId;
        this.dayNumber = dayNumber;
        this.body = body;
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(syncNeeded.call(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        return send(entry, false);
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        return send(entry, true);
    }

    /** Entries come from this job's own getSyncNeeded, so they are of type E. */
    @SuppressWarnings("unchecked")
    private Observable<TrackRequest.UpdateResponse> send(EMBSyncableEntity entry, boolean create) {
        E e = (E) entry;
        TrackWithClientAndPlan t = EMBTrack.getById(db, trackId.call(e));
        String client = t.getClient().serverId;
        String trackId = t.getTrack().serverId;
        Object request = body.call(db, e);
        return create ? api.createDayEntry(kind, client, trackId, dayNumber.call(e), request)
                : api.updateDayEntry(kind, client, trackId, dayNumber.call(e), request);
    }
}
