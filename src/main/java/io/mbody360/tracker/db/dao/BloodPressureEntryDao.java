/*
 * Room DAO for blood pressure entries, adding to BaseDao's writes a query for every row with a
 * given sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBBloodPressureEntry;

import java.util.List;

@Dao
public interface BloodPressureEntryDao extends BaseDao<EMBBloodPressureEntry> {
  @Query("SELECT * FROM emb_blood_pressure_entry_entity WHERE sync_status = :syncStatus")
  List<EMBBloodPressureEntry> getSyncNeeded(int syncStatus);
}
