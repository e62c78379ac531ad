/*
 * Room DAO for medication day entries, with queries for every entry of one track and for every
 * entry whose sync_status equals a given value.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBMedicationDayEntry;

@Dao
public interface MedicationDayEntryDao extends BaseDao<EMBMedicationDayEntry> {
  @Query("SELECT * FROM emb_medication_day_entry_entity WHERE track_id = :trackId")
  List<EMBMedicationDayEntry> getByTrack(long trackId);

  @Query("SELECT * FROM emb_medication_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBMedicationDayEntry> getSyncNeeded(int syncStatus);
}
