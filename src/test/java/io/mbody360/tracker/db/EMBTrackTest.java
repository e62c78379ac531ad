/*
 * Checks EMBTrack's date arithmetic and its loaded relation. Plan day numbers map to d-M-yyyy
 * calendar dates and back, and dates outside the plan clamp to its first or last day. The end date
 * is the start date plus the duration minus one day.
 */
package io.mbody360.tracker.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.*;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EMBTrackTest {

  @Test public void dayNumbersAndDatesRoundTripAndClamp() throws Exception {
    EMBTrack track = new EMBTrack();
    track.startDate = "28-02-2024";
    SimpleDateFormat cell = new SimpleDateFormat("d-M-yyyy", Locale.US);

    // The start date is day 1. Counting on, 2024 is a leap year, so day 2 is 29 February and day 3
    // is 1 March.
    assertEquals("28-2-2024", track.dayDateFromPlan(1));
    assertEquals("1-3-2024", track.dayDateFromPlan(3));
    // Every day of a 40-day plan survives the round trip from day number to date text and back.
    for (int day = 1; day <= 40; day++) {
      assertEquals(day, track.getDayNumber(cell.parse(track.dayDateFromPlan(day)), 40));
    }
    // A date before the start clamps to day 1, and a date after the end clamps to the duration,
    // 10.
    assertEquals(1, track.getDayNumber(cell.parse("1-1-2024"), 10));
    assertEquals(10, track.getDayNumber("2024-06-01", 10));
    // The String overload takes yyyy-MM-dd text; 29 February is one day after the start, so it is
    // day 2.
    assertEquals(2, track.getDayNumber("2024-02-29", 10));

    // There is no end date until a duration is set. With 3 days, 28 February plus 2 days gives 1
    // March.
    assertNull(track.getFormattedEndDate());
    track.planDuration = 3;
    assertEquals("01-03-2024", track.getFormattedEndDate());
  }

  @Test public void trackRelationLoadsPlanAndEndDates() {
    MBodyDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), MBodyDatabase.class)
      .allowMainThreadQueries().build();
    EMBPlan plan = new EMBPlan();
    plan.duration = 21;
    plan.shouldTrackIntermittentFasting = true;
    EMBPractitioner practitioner = new EMBPractitioner();
    practitioner.photoId = "photo";
    EMBTrack track = new EMBTrack();
    track.serverId = "t1";
    track.startDate = "01-01-2020";
    // The plan and practitioner are saved first, so their generated ids can be stored on the
    // track.
    track.planId = plan.save(db);
    track.practitionerId = practitioner.save(db);
    long id = track.save(db);

    TrackWithClientAndPlan rel = EMBTrack.getById(db, id);

    assertEquals("photo", rel.getPractitioner().photoId);
    // No client was saved, so the relation's client is null.
    assertNull(rel.getClient());
    assertEquals(true, rel.getPlanRel().getPlan().shouldTrackIntermittentFasting);
    assertEquals(21, rel.getDuration());
    assertEquals(TrackWithClientAndPlan.FINISHED, rel.planState());
    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    // With a start of 1 January and 21 days, the end date is 1 January plus 20 days, which is 21
    // January.
    assertEquals("21-01-2020", format.format(rel.getEndDate()));
    rel.retrieveFinishDate(5);
    assertEquals("21-01-2020", format.format(rel.getFinishDate()));
    assertEquals(id, (long) EMBTrack.getByServerId(db, "t1").getTrack().id);
    db.close();
  }
}
