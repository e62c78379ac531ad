/*
 * Connects purchased products to BaseJob's upload loop, which creates each product without a
 * server id and updates the rest. Unlike the track entry jobs, these requests name only the
 * client, and the product's track is looked up just to find its client's server id.
 */
package io.mbody360.tracker.jobs;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBPurchasedProduct;
import io.mbody360.tracker.db.model.EMBSyncableEntity;
import io.mbody360.tracker.db.model.EMBTrack;

import java.util.List;

import rx.Observable;

/**
 * Uploads the EMBPurchasedProduct rows marked as needing sync.
 */
public class SendPurchasedProducts extends BaseJob {

    public static final String TAG = "purchased_products";

    public SendPurchasedProducts(MBodyRestApi api, MBodyDatabase db) {
        super(api, db);
    }

    public static void scheduleJob() {
        scheduleJob(TAG);
    }

    @Override
    protected Observable<List<EMBSyncableEntity>> getSyncNeeded() {
        return Observable.just(EMBPurchasedProduct.getSyncNeeded(db));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entry) {
        EMBPurchasedProduct e = (EMBPurchasedProduct) entry;
        // The track is needed only for its client, and the track's own server id is not sent.
        TrackWithClientAndPlan t = EMBTrack.getById(db, e.trackId);
        return api.updatePurchasedProductEntry(t.getClient().serverId, new TrackRequest.PurchasedProductRequest(db, e));
    }

    @Override
    protected Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entry) {
        EMBPurchasedProduct e = (EMBPurchasedProduct) entry;
        TrackWithClientAndPlan t = EMBTrack.getById(db, e.trackId);
        // Create and update send the same PurchasedProductRequest of the database and product, and
        // only the API call differs.
        return api.createPurchasedProductEntry(t.getClient().serverId, new TrackRequest.PurchasedProductRequest(db, e));
    }
}
