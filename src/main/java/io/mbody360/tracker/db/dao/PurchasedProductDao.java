/*
 * Room DAO for purchased products, adding to BaseDao's writes a query for every row with a given
 * sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBPurchasedProduct;

import java.util.List;

@Dao
public interface PurchasedProductDao extends BaseDao<EMBPurchasedProduct> {
  @Query("SELECT * FROM emb_purchased_product_entity WHERE sync_status = :syncStatus")
  List<EMBPurchasedProduct> getSyncNeeded(int syncStatus);
}
