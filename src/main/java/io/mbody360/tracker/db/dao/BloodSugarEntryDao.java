/*
 * Room DAO for blood sugar entries, adding to BaseDao's writes a query for every row with a given
 * sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBBloodSugarEntry;

import java.util.List;

@Dao
public interface BloodSugarEntryDao extends BaseDao<EMBBloodSugarEntry> {
  @Query("SELECT * FROM emb_blood_sugar_entry_entity WHERE sync_status = :syncStatus")
  List<EMBBloodSugarEntry> getSyncNeeded(int syncStatus);
}
