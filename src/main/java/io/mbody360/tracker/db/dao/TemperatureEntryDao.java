/*
 * Room DAO for temperature entries, adding to BaseDao's writes a query for every row with a given
 * sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBTemperatureEntry;

import java.util.List;

@Dao
public interface TemperatureEntryDao extends BaseDao<EMBTemperatureEntry> {
  @Query("SELECT * FROM emb_temperature_entry_entity WHERE sync_status = :syncStatus")
  List<EMBTemperatureEntry> getSyncNeeded(int syncStatus);
}
