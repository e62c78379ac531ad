/*
 * Records a quantity of one product bought on a track as a Room row that sync can upload. Its
 * single query returns the rows flagged HAS_LOCAL_CHANGE, and save inserts when id is null and
 * otherwise updates.
 */
package io.mbody360.tracker.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A product the client bought during a track; productId is the product's server id.
 */
@Entity(tableName = "emb_purchased_product_entity", indices = {@Index("id"), @Index("server_id"), @Index("track_id")})
public class EMBPurchasedProduct extends EMBSyncableEntity {
  @ColumnInfo(name = "track_id")
  public Long trackId;

  // A String, unlike the Long local keys, because it holds the product's server id.
  @ColumnInfo(name = "product_id")
  public String productId;

  @ColumnInfo(name = "quantity")
  public int quantity;

  /** The entries marked HAS_LOCAL_CHANGE, for the sync job. */
  public static List<EMBSyncableEntity> getSyncNeeded(MBodyDatabase db) {
    // Copied into a new list to widen the element type to EMBSyncableEntity.
    return new ArrayList<>(db.embPurchasedProductDao().getSyncNeeded(HAS_LOCAL_CHANGE));
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embPurchasedProductDao().insertEntity(this);
    } else {
      db.embPurchasedProductDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embPurchasedProductDao().deleteEntity(this);
  }
}
