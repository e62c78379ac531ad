/*
 * Room DAO for elimination day entries, adding to BaseDao's writes a query for every row with a
 * given sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBEliminationDayEntry;

import java.util.List;

@Dao
public interface EliminationDayEntryDao extends BaseDao<EMBEliminationDayEntry> {
  @Query("SELECT * FROM emb_elimination_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBEliminationDayEntry> getSyncNeeded(int syncStatus);
}
