/*
 * Room DAO for daily messages, adding a query for all messages of one plan on one day number,
 * empty when none.
 */
package io.mbody360.tracker.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import io.mbody360.tracker.db.model.EMBDailyMessage;

@Dao
public interface DailyMessageDao extends BaseDao<EMBDailyMessage> {
  @Query("SELECT * FROM emb_daily_message_entity WHERE plan_id = :planId AND day_number = :dayNumber")
  List<EMBDailyMessage> getForPlanDay(long planId, int dayNumber);
}
