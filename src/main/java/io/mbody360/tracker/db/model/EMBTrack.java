package io.mbody360.tracker.db.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A client's run through a plan, starting on startDate. Day 1 is the start date, day n the date
 * n - 1 days later, counted in calendar days of the device's time zone.
 */
@Entity(tableName = "emb_track_entity", indices = {
  @Index("id"),
  @Index("server_id"),
  @Index("plan_id"),
  @Index("client_id"),
  @Index("practitioner_id"),
})
public class EMBTrack extends EMBSyncableEntity {
  /** Format of the stored start date and of the formatted start and end dates. */
  public static final String DATE_FORMAT = "dd-MM-yyyy";
  /** Format of the calendar grid's cell dates, without leading zeros. */
  public static final String PLAN_DAY_FORMAT = "d-M-yyyy";
  /** Format of Fitbit's reading dates. */
  public static final String FITBIT_DATE_FORMAT = "yyyy-MM-dd";

  @ColumnInfo(name = "plan_id")
  public Long planId;

  @ColumnInfo(name = "client_id")
  public Long clientId;

  @ColumnInfo(name = "practitioner_id")
  public Long practitionerId;

  /** First day of the track, "dd-MM-yyyy". */
  @NonNull
  @ColumnInfo(name = "start_date")
  public String startDate = "";

  @ColumnInfo(name = "plan_name")
  public String planName;

  /** The plan's duration in days, copied with the track so the track alone knows its end. */
  @Nullable
  @ColumnInfo(name = "plan_duration")
  public Integer planDuration;

  public static TrackWithClientAndPlan getById(MBodyDatabase db, Long id) {
    return db.embTrackDao().getById(id);
  }

  public static TrackWithClientAndPlan getByServerId(MBodyDatabase db, String serverId) {
    return db.embTrackDao().getByServerId(serverId);
  }

  /** The start date at local midnight. Throws IllegalStateException if startDate is malformed. */
  @NonNull
  public Date startDate() {
    try {
      return format(DATE_FORMAT).parse(startDate);
    } catch (ParseException e) {
      throw new IllegalStateException("Bad track start date: " + startDate, e);
    }
  }

  @NonNull
  public String getFormattedStartDate() {
    return startDate;
  }

  /** The last plan day, "dd-MM-yyyy", or null when planDuration is unknown. */
  @Nullable
  public String getFormattedEndDate() {
    if (planDuration == null || planDuration < 1) {
      return null;
    }
    return format(DATE_FORMAT).format(dayDate(planDuration));
  }

  /**
   * The 1-based plan day on which date falls, clamped to 1..duration: dates before the start count
   * as day 1 and dates after the end as the last day. A duration below 1 leaves the upper end open.
   */
  public int getDayNumber(Date date, int duration) {
    long days = daysBetween(startDate(), date);
    int dayNumber = (int) Math.max(1, days + 1);
    if (duration > 0 && dayNumber > duration) {
      dayNumber = duration;
    }
    return dayNumber;
  }

  /** As {@link #getDayNumber(Date, int)}, for a "yyyy-MM-dd" date (as Fitbit sends them). */
  public int getDayNumber(String date, int duration) {
    try {
      return getDayNumber(format(FITBIT_DATE_FORMAT).parse(date), duration);
    } catch (ParseException e) {
      throw new IllegalArgumentException("Bad date: " + date, e);
    }
  }

  /** Local midnight of plan day dayNumber (day 1 is the start date). */
  @NonNull
  public Date dayDate(int dayNumber) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(startDate());
    calendar.add(Calendar.DAY_OF_MONTH, dayNumber - 1);
    return calendar.getTime();
  }

  /** Date of plan day dayNumber in "d-M-yyyy", the calendar grid's form. */
  @NonNull
  public String dayDateFromPlan(int dayNumber) {
    return format(PLAN_DAY_FORMAT).format(dayDate(dayNumber));
  }

  /**
   * Date of the plan's last day: plan.duration, else planDuration; when neither is known, the date
   * of dayNumber.
   */
  @NonNull
  public Date getFinishDate(int dayNumber, @Nullable EMBPlan plan) {
    int lastDay = dayNumber;
    if (plan != null && plan.duration > 0) {
      lastDay = plan.duration;
    } else if (planDuration != null && planDuration > 0) {
      lastDay = planDuration;
    }
    return dayDate(lastDay);
  }

  private static long daysBetween(Date from, Date to) {
    // Both at local midnight; rounding absorbs a daylight-saving hour.
    return Math.round((atMidnight(to).getTime() - atMidnight(from).getTime()) / 86_400_000.0);
  }

  private static Date atMidnight(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime();
  }

  private static SimpleDateFormat format(String pattern) {
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
    format.setLenient(false);
    return format;
  }

  @Override public long save(MBodyDatabase db) {
    if (this.id == null) {
      return db.embTrackDao().insertEntity(this);
    } else {
      db.embTrackDao().updateEntity(this);
      return this.id;
    }
  }

  @Override public void delete(MBodyDatabase db) {
    db.embTrackDao().deleteEntity(this);
  }
}
