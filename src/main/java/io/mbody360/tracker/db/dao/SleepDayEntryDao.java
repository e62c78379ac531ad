package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import io.mbody360.tracker.db.model.EMBSleepDayEntry;

import java.util.List;

@Dao
public interface SleepDayEntryDao extends BaseDao<EMBSleepDayEntry> {
  @Query("SELECT * FROM emb_sleep_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBSleepDayEntry> getSyncNeeded(int syncStatus);
}
