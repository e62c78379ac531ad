/*
 * Robolectric tests that feed Fitbit response objects into the app's FitbitModel and read back
 * what it stored for one seeded track. setUp takes the model from the application component and
 * saves a practitioner and a track, which every test then passes to the model's save methods. Each
 * data test seeds existing entries, runs one or more save calls inside io, and compares per-day
 * maps built by the helpers below, so the rule under test is "write only when higher or unset".
 * The token test uses no database and checks the shared preferences directly.
 */
package io.mbody360.tracker.fitbit;

import static io.mbody360.tracker.track.TrackSeed.*;
import static org.junit.Assert.*;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.*;

import it.patagonian.fitbit.model.entities.FitbitProfileResponse.*;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * FitbitModel as the app's component gives it, merging responses into a track that starts on
 * 1 March 2024 and whose plan row is not (yet) stored, only its copied duration.
 */
@RunWith(RobolectricTestRunner.class)
public class FitbitModelTest {

  private FitbitModel model;
  private MBodyDatabase db;
  private TrackWithClientAndPlan track;

  @Before
  public void setUp() throws Exception {
    // The model comes from the app's own component, so the tests run against the same wiring and
    // preferences the app uses.
    model = MBodyApplication.Companion.get(RuntimeEnvironment.getApplication()).appComponent()
        .fitbitSDK().getFitbitModel();
    db = db();
    // The practitioner is saved first so its id can go on the track row; the track is then read
    // back through getById to get the TrackWithClientAndPlan form the save methods take.
    track = io(() -> {
      EMBPractitioner practitioner = new EMBPractitioner();
      practitioner.id = practitioner.save(db);
      EMBTrack row = new EMBTrack();
      row.practitionerId = practitioner.id;
      // Day-month-year, so the start is 1 March 2024 and a dated reading of 2024-03-02 counts as
      // day 2.
      row.startDate = "01-03-2024";
      row.planDuration = 30;
      return EMBTrack.getById(db, row.save(db));
    });
  }

  @Test
  public void stepsAndFloorsRaiseExerciseMinutesPerListDay() throws Exception {
    io(() -> {
      // Only the tag strings tell the two exercises apart; steps must land on the first and floors
      // on the second.
      EMBExercise steps = exercise("(step_count),(unit_steps)");
      EMBExercise floors = exercise("(floor_count),(unit_floors)");
      exerciseEntry(steps, 1, 3000);
      exerciseEntry(steps, 3, 9000);

      FitbitActivityStepsResponse stepsResponse = new FitbitActivityStepsResponse();
      // These items carry no dates, so their position gives the day: index 0 is day 1, index 2 is
      // day 3.
      stepsResponse.items = items("5000", "0", "7000");
      model.saveActivitySteps(track, stepsResponse);
      FitbitActivityFloorsResponse floorsResponse = new FitbitActivityFloorsResponse();
      floorsResponse.items = items("12", "0", "4");
      model.saveFloors(track, floorsResponse);

      // Day 1 rises to 5000; the "0" of day 2 writes nothing but day 3 still gets the third
      // value, where 7000 does not replace the higher 9000.
      assertEquals(map(1, 5000, 3, 9000), minutesByDay(steps));
      // Floors had no prior entries, so 12 and 4 are written as they are, and the "0" on day 2
      // leaves that day without a row.
      assertEquals(map(1, 12, 3, 4), minutesByDay(floors));
      return null;
    });
  }

  @Test
  public void sleepFillsOnlyUnsetFieldsOfItsDay() throws Exception {
    io(() -> {
      // Day 1 gets 6 hours set beforehand, so the later 450 minutes (7.5 h) must not replace it.
      EMBSleepDayEntry day1 = EMBSleepDayEntry.entryFor(db, track.getTrack(), 1);
      day1.hours = 6f;
      day1.save(db);

      FitbitMinutesAsleepResponse minutes = new FitbitMinutesAsleepResponse();
      minutes.items = items("450", "0", "480");
      model.saveSleepMinutes(track, minutes);
      FitbitSleepEfficiencyResponse efficiency = new FitbitSleepEfficiencyResponse();
      // A single item, so only day 1's quality is filled.
      efficiency.items = items("91");
      model.saveSleepEfficiency(track, efficiency);
      FitbitSleepStartTimeResponse startTime = new FitbitSleepStartTimeResponse();
      // An empty start time on day 2 must write nothing, which the check on day 2's missing id
      // confirms.
      startTime.items = items("23:30", "");
      model.saveSleepStartTime(track, startTime);

      day1 = EMBSleepDayEntry.entryFor(db, track.getTrack(), 1);
      assertEquals(6f, day1.hours, 0f);
      assertEquals(91, day1.quality);
      assertEquals("23:30", day1.timeToBed);
      // Filling fields marks the row as having a local change, so it is queued for upload.
      assertEquals(EMBEntity.HAS_LOCAL_CHANGE, day1.syncStatus);
      // entryFor gives back an entry with a null id when day 2 has no stored row; the "0" minutes
      // must not create one.
      assertNull(EMBSleepDayEntry.entryFor(db, track.getTrack(), 2).id);
      // 480 minutes over 60 gives the 8 hours stored for day 3.
      assertEquals(8f, EMBSleepDayEntry.entryFor(db, track.getTrack(), 3).hours, 0f);
      return null;
    });
  }

  @Test
  public void weightAndFatGoToTheDayOfTheirDateUnlessSet() throws Exception {
    io(() -> {
      EMBBodyParameter weight = bodyParameter("(weight)");
      EMBBodyParameter fat = bodyParameter("(body_fat_index)");
      // Day 3's weight is already 79.5 before the response arrives.
      EMBBodyDayEntry set = new EMBBodyDayEntry();
      set.trackId = track.getTrack().id;
      set.bodyParameterId = weight.id;
      set.dayNumber = 3;
      set.value = "79.5";
      set.save(db);

      FitbitBodyResponse body = new FitbitBodyResponse();
      // With the start on 1 March these dates map to days 2, 3 and 4: day 3 is already set, so 78
      // is dropped, and the zero reading on day 4 writes nothing.
      body.weight = Arrays.asList(weight("2024-03-02", 80.5f), weight("2024-03-03", 78f),
          weight("2024-03-04", 0f));
      model.saveBodyWeight(track, body);
      FitbitFatResponse fatResponse = new FitbitFatResponse();
      FitbitFat reading = new FitbitFat();
      reading.date = "2024-03-05";
      reading.fat = 21.5f;
      fatResponse.fat = Arrays.asList(reading);
      model.saveBodyFat(track, fatResponse);

      assertEquals(map(2, 80.5f, 3, 79.5f), valuesByDay(weight));
      // 2024-03-05 is day 5 of the track.
      assertEquals(map(5, 21.5f), valuesByDay(fat));
      return null;
    });
  }

  @Test
  public void waterRaisesServingsOfTheDailyWaterMeal() throws Exception {
    io(() -> {
      EMBMeal meal = new EMBMeal();
      meal.tags = "(daily_water)";
      meal.feedText = "Water";
      meal.id = meal.save(db);
      EMBNutrition water = new EMBNutrition();
      water.tags = "(water)";
      water.id = water.save(db);
      // Day 2 already holds 5 servings of water for this meal.
      EMBNutritionDayEntry set = EMBNutritionDayEntry.entryFor(db, track.getTrack(), 2, meal, water);
      set.servings = 5;
      set.save(db);

      FitbitWaterResponse response = new FitbitWaterResponse();
      // Water items carry their own dates, unlike those from items(); 1000 ml on day 2 is 4
      // servings at 250 ml each.
      response.items = Arrays.asList(dated("2024-03-01", "600"), dated("2024-03-02", "1000"));
      model.saveWater(track, response);

      // 600 ml at 250 ml a serving is 2.4, rounded to 2; day 2's 4 servings stay below 5.
      EMBNutritionDayEntry raised = EMBNutritionDayEntry.entryFor(db, track.getTrack(), 1, meal, water);
      assertEquals(2, raised.servings);
      assertEquals(EMBEntity.HAS_LOCAL_CHANGE, raised.syncStatus);
      assertEquals(5, EMBNutritionDayEntry.entryFor(db, track.getTrack(), 2, meal, water).servings);
      return null;
    });
  }

  @Test
  public void tokenIsKeptInThePreferencesUntilCleared() {
    // Fresh preferences hold no token, so no account counts as configured.
    assertFalse(model.isFitbitAccountConfigured());

    model.saveToken("token-1");
    assertTrue(model.isFitbitAccountConfigured());
    assertEquals("token-1", preferences().getString("fitbit_token", null));
    // Saving a token also stamps a positive last-accessed time; clearing must remove both keys.
    assertTrue(preferences().getLong("fitbit_last_accessed", 0) > 0);

    model.clearFitbitAccountInfo();
    assertFalse(model.isFitbitAccountConfigured());
    assertFalse(preferences().contains("fitbit_token"));
    assertFalse(preferences().contains("fitbit_last_accessed"));
  }

  /**
   * A category is saved first because the exercise row needs its id.
   */
  private EMBExercise exercise(String tags) {
    EMBExerciseCategory category = new EMBExerciseCategory();
    category.id = category.save(db);
    EMBExercise exercise = new EMBExercise();
    exercise.categoryId = category.id;
    exercise.tags = tags;
    exercise.id = exercise.save(db);
    return exercise;
  }

  private void exerciseEntry(EMBExercise exercise, int dayNumber, int minutes) {
    EMBExerciseDayEntry entry = new EMBExerciseDayEntry();
    entry.trackId = track.getTrack().id;
    entry.exerciseId = exercise.id;
    entry.dayNumber = dayNumber;
    entry.minutes = minutes;
    entry.save(db);
  }

  private Map<Integer, Integer> minutesByDay(EMBExercise exercise) {
    Map<Integer, Integer> byDay = new HashMap<>();
    for (EMBExerciseDayEntry entry :
        EMBExerciseDayEntry.getByExerciseAndTrack(db, track.getTrack(), exercise)) {
      // put returns the earlier value for a repeated day, so this fails if two entries exist for
      // one day.
      assertNull(byDay.put(entry.dayNumber, entry.minutes));
    }
    return byDay;
  }

  private EMBBodyParameter bodyParameter(String tags) {
    EMBBodyParameter parameter = new EMBBodyParameter();
    parameter.tags = tags;
    parameter.id = parameter.save(db);
    return parameter;
  }

  private Map<Integer, Float> valuesByDay(EMBBodyParameter parameter) {
    Map<Integer, Float> byDay = new HashMap<>();
    for (BodyEntryWithBodyParameter entry :
        EMBBodyDayEntry.getByBodyParam(db, track.getTrack(), parameter)) {
      // Each row must come with its body parameter loaded; values are stored as strings and parsed
      // for comparison.
      assertNotNull(entry.getBodyParameter());
      EMBBodyDayEntry day = entry.getEmbBodyDayEntry();
      assertNull(byDay.put(day.dayNumber, Float.parseFloat(day.value)));
    }
    return byDay;
  }

  private static FitbitWeight weight(String date, float value) {
    FitbitWeight weight = new FitbitWeight();
    weight.date = date;
    weight.weight = value;
    return weight;
  }

  private static List<FitbitMinuteData> items(String... values) {
    List<FitbitMinuteData> items = new ArrayList<>();
    for (String value : values) {
      // The date stays null, so the reading's day comes from its list position.
      items.add(dated(null, value));
    }
    return items;
  }

  private static FitbitMinuteData dated(String date, String value) {
    FitbitMinuteData data = new FitbitMinuteData();
    data.dateTime = date;
    data.value = value;
    return data;
  }

  /**
   * Takes alternating day and value arguments: map(1, 5000, 3, 9000) gives {1=5000, 3=9000}; the
   * casts are unchecked, and an odd count runs past the array end.
   */
  private static <V> Map<Integer, V> map(Object... dayValuePairs) {
    Map<Integer, V> map = new HashMap<>();
    for (int i = 0; i < dayValuePairs.length; i += 2) {
      map.put((Integer) dayValuePairs[i], (V) dayValuePairs[i + 1]);
    }
    return map;
  }
}
