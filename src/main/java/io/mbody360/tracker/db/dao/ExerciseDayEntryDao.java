/*
 * Room DAO for exercise day entries, queried by track, by track and exercise, or by sync_status.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBExerciseDayEntry;

@Dao
public interface ExerciseDayEntryDao extends BaseDao<EMBExerciseDayEntry> {
  @Query("SELECT * FROM emb_exercise_day_entry_entity WHERE track_id = :trackId")
  List<EMBExerciseDayEntry> getByTrack(long trackId);

  /**
   * The parameters come trackId first, then exerciseId, which is the reverse of the order in the
   * method name.
   */
  @Query("SELECT * FROM emb_exercise_day_entry_entity WHERE track_id = :trackId AND exercise_id = :exerciseId")
  List<EMBExerciseDayEntry> getByExerciseAndTrack(Long trackId, Long exerciseId);

  @Query("SELECT * FROM emb_exercise_day_entry_entity WHERE sync_status = :syncStatus")
  List<EMBExerciseDayEntry> getSyncNeeded(int syncStatus);
}
