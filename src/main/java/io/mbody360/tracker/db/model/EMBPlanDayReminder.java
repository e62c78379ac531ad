/*
 * Stores a timed reminder for one plan day, tied to its plan by a foreign key that deletes it
 * along with the plan. Reminders are listed per plan. dateFor places a reminder on a given track:
 * it takes that track's date for dayNumber and sets the hour and minute read from time.
 */
package io.mbody360.tracker.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PlanDayReminderRelation;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** A reminder of a plan day at a time of day, pointing at the meal whose tags it names. */
@Entity(tableName = "emb_plan_day_reminder_entity", indices = {@Index("id"), @Index("plan_id")},
    foreignKeys = @ForeignKey(entity = EMBPlan.class,
        parentColumns = "id", childColumns = "plan_id", onDelete = ForeignKey.CASCADE))
public class EMBPlanDayReminder extends EMBEntity {
  // Must name an existing EMBPlan row when set, since the foreign key refuses any other non-null
  // value.
  @ColumnInfo(name = "plan_id")
  public Long planId;

  @ColumnInfo(name = "day_number")
  public int dayNumber;

  /** Time of day, "HH:mm". */
  @NonNull
  @ColumnInfo(name = "time")
  public String time = "00:00";

  @NonNull
  @ColumnInfo(name = "note")
  public String note = "";

  @ColumnInfo(name = "meal_tag")
  public String mealTag;

  public static PlanDayReminderRelation getById(MBodyDatabase db, Long id) {
    return db.embPlanDayReminderDao().getById(id);
  }

  public static List<EMBPlanDayReminder> getForPlan(MBodyDatabase db, Long planId) {
    return db.embPlanDayReminderDao().getForPlan(planId);
  }

  /** When this reminder is due on the given track. */
  public Date dateFor(EMBTrack track) {
    // "07:30" splits into "07" and "30", giving 7 and 30; a value without a colon, or with
    // non-digits, throws instead.
    String[] hourAndMinute = time.split(":");
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(track.dayDate(dayNumber));
    // HOUR_OF_DAY is the 24-hour field, so "19:05" lands at 7:05 pm on the plan day's date, with
    // seconds left at zero from dayDate's midnight.
    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourAndMinute[0]));
    calendar.set(Calendar.MINUTE, Integer.parseInt(hourAndMinute[1]));
    return calendar.getTime();
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embPlanDayReminderDao().insertEntity(this);
    } else {
      db.embPlanDayReminderDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embPlanDayReminderDao().deleteEntity(this);
  }
}
