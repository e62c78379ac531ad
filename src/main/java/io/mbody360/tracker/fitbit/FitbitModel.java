/*
 * Copies daily values from activity, sleep, body and water responses into a track's day entries,
 * and keeps the account token and last-access time in shared preferences. Each save method maps a
 * response item to a day number, finds or builds that day's entry, and writes only when the entry
 * is empty or, for steps, floors and water, when the new value is larger; written entries are
 * marked HAS_LOCAL_CHANGE. Steps, floors and sleep responses map by position, the first item being
 * day 1, while body and water responses map by date through the track's getDayNumber.
 */
package io.mbody360.tracker.fitbit;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.BodyEntryWithBodyParameter;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.db.model.EMBBodyDayEntry;
import io.mbody360.tracker.db.model.EMBBodyParameter;
import io.mbody360.tracker.db.model.EMBEntity;
import io.mbody360.tracker.db.model.EMBExercise;
import io.mbody360.tracker.db.model.EMBExerciseDayEntry;
import io.mbody360.tracker.db.model.EMBMeal;
import io.mbody360.tracker.db.model.EMBNutrition;
import io.mbody360.tracker.db.model.EMBNutritionDayEntry;
import io.mbody360.tracker.db.model.EMBSleepDayEntry;
import io.mbody360.tracker.db.model.EMBTrack;
import io.mbody360.tracker.model.EMBServingRule;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.utils.SharedPrefsConstants;

import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitActivityFloorsResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitActivityStepsResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitBloodPressureResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitBodyResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitFat;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitFatResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitMinuteData;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitMinutesAsleepResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitSleepEfficiencyResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitSleepStartTimeResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitWaterResponse;
import it.patagonian.fitbit.model.entities.FitbitProfileResponse.FitbitWeight;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FitbitModel {

  /**
   * Holds the token and last-access keys; every entry write goes through db.
   */
  private final RxSharedPreferences prefs;
  private final MBodyDatabase db;

  public FitbitModel(RxSharedPreferences prefs, MBodyDatabase db) {
    this.prefs = prefs;
    this.db = db;
  }

  public void saveFloors(TrackWithClientAndPlan track, FitbitActivityFloorsResponse response) {
    // Matches an exercise whose tags contain "(floor_count),(unit_floors)" as one substring; its
    // day entries are loaded once and searched per day.
    EMBExercise floorExercise = EMBExercise.getByTags(db, "(floor_count),(unit_floors)");
    List<EMBExerciseDayEntry> floorsEntries = EMBExerciseDayEntry.getByExerciseAndTrack(db, track.getTrack(), floorExercise);
    int dayNumber = 1;
    for(FitbitMinuteData timeValue: response.items){
      // Zero days are skipped, but the position counter still advances so later items keep their
      // day numbers.
      if(!timeValue.value.equals("0")){
        int floors = Integer.parseInt(timeValue.value);
        EMBExerciseDayEntry entryForDay = getExerciseEntry(floorsEntries, dayNumber, track.getTrack(),
          floorExercise);
        // The floor count goes into the minutes field and replaces the stored value only upward,
        // e.g. stored 12 with "9" stays 12, with "15" becomes 15.
        if(entryForDay.minutes == 0 || floors > entryForDay.minutes){
          entryForDay.minutes = floors;
          entryForDay.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
          entryForDay.save(db);
        }
      }
      dayNumber++;
    }
  }

  public void saveSleepMinutes(TrackWithClientAndPlan track, FitbitMinutesAsleepResponse response) {
    int dayNumber = 1;
    for(FitbitMinuteData timeValue: response.items){
      if(!"0".equals(timeValue.value)){
        EMBSleepDayEntry entryForDay = getSleepEntry(track.getTrack(), dayNumber);
        if(entryForDay.hours == 0){
          // Minutes become hours, e.g. "450" gives 7.5; only a zero stored value is replaced, so
          // hours already entered are kept.
          entryForDay.hours = Integer.parseInt(timeValue.value)/60F;
          entryForDay.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
          entryForDay.save(db);
        }
      }
      dayNumber++;
    }
  }

  public void saveSleepEfficiency(TrackWithClientAndPlan track, FitbitSleepEfficiencyResponse response) {
    int dayNumber = 1;
    for(FitbitMinuteData timeValue: response.items){
      if(!"0".equals(timeValue.value)){
        EMBSleepDayEntry entryForDay = getSleepEntry(track.getTrack(), dayNumber);
        // Efficiency is stored as quality only if none is recorded yet.
        if(entryForDay.quality == 0){
          entryForDay.quality = Integer.parseInt(timeValue.value);
          entryForDay.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
          entryForDay.save(db);
        }
      }
      dayNumber++;
    }
  }

  public void saveSleepStartTime(TrackWithClientAndPlan track, FitbitSleepStartTimeResponse response) {
    int dayNumber = 1;
    for(FitbitMinuteData timeValue: response.items){
      // Start times are strings, so an empty value marks a missing day rather than "0".
      if(!"".equals(timeValue.value)){
        EMBSleepDayEntry entryForDay = getSleepEntry(track.getTrack(), dayNumber);
        if(entryForDay.timeToBed == null || "".equals(entryForDay.timeToBed)){
          entryForDay.timeToBed = timeValue.value;
          entryForDay.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
          entryForDay.save(db);
        }
      }
      dayNumber++;
    }
  }

  public void saveBloodPressure(TrackWithClientAndPlan track, FitbitBloodPressureResponse response) {
  }

  public void saveBodyFat(TrackWithClientAndPlan track, FitbitFatResponse response) {
    EMBBodyParameter bodyParameter = EMBBodyParameter.getWithTag(db, "(body_fat_index)");
    List<BodyEntryWithBodyParameter> bodyEntries = EMBBodyDayEntry.getByBodyParam(db,track.getTrack(),bodyParameter);
    for(FitbitFat fat: response.fat){
      if(fat.fat != 0){
        // Body entries are placed by the measurement's date, not by position, so gaps in the list
        // do not shift later readings.
        int dayNumber = track.getTrack().getDayNumber(fat.date, track.getDuration());
        EMBBodyDayEntry entryForDay = getBodyEntry(bodyEntries, dayNumber, track.getTrack(),
          bodyParameter);
        // New entries from getBodyEntry hold "0", so this test treats them and zero-valued stored
        // entries as empty and never overwrites a real reading.
        if(Float.parseFloat(entryForDay.value) == 0){
          // Formats with six decimals in the default locale, e.g. 22.5 in a dot-decimal locale
          // becomes "22.500000".
          entryForDay.value = String.format(Locale.getDefault(), "%f", fat.fat);
          entryForDay.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
          entryForDay.save(db);
        }
      }
    }
  }

  public void saveWater(TrackWithClientAndPlan track, FitbitWaterResponse response) {
    EMBMeal waterMeal = EMBMeal.dailyWaterIntakeMeal(db);
    EMBNutrition waterNutrition = EMBNutrition.water(db);
    // Serving size for the metric rule; response amounts are divided by it, e.g. with 250 per
    // serving "1000" rounds to 4 servings.
    float perServe = EMBServingRule.Companion.valueForRuleKey(EMBUnitSystem.METRIC.name);
    for(FitbitMinuteData water: response.items){
      int dayNumber = track.getTrack().getDayNumber(water.dateTime, track.getDuration());
      EMBNutritionDayEntry waterEntry = EMBNutritionDayEntry.entryFor(db, track.getTrack(), dayNumber, waterMeal, waterNutrition);
      int servings = Math.round(Float.parseFloat(water.value) / perServe);
      // Servings only rise, so a smaller or zero amount never lowers a stored count.
      if(servings > waterEntry.servings){
        waterEntry.servings = servings;
        waterEntry.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
        waterEntry.save(db);
      }
    }
  }

  public void saveBodyWeight(TrackWithClientAndPlan track, FitbitBodyResponse response) {
    EMBBodyParameter bodyParameter = EMBBodyParameter.getWithTag(db, "(weight)");
    List<BodyEntryWithBodyParameter> bodyEntries = EMBBodyDayEntry.getByBodyParam(db,track.getTrack(),bodyParameter);
    for(FitbitWeight weight: response.weight){
      if(weight.weight != 0){
        int dayNumber = track.getTrack().getDayNumber(weight.date, track.getDuration());
        EMBBodyDayEntry entryForDay = getBodyEntry(bodyEntries, dayNumber, track.getTrack(),
          bodyParameter);
        if(Float.parseFloat(entryForDay.value) == 0){
          entryForDay.value = String.format(Locale.getDefault(), "%f", weight.weight);
          entryForDay.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
          entryForDay.save(db);
        }
      }
    }
  }

  public void saveActivitySteps(TrackWithClientAndPlan track, FitbitActivityStepsResponse response) {
    // Same flow as saveFloors, with the step count stored in the minutes field.
    EMBExercise stepsExercise = EMBExercise.getByTags(db, "(step_count),(unit_steps)");
    List<EMBExerciseDayEntry> stepsEntries = EMBExerciseDayEntry.getByExerciseAndTrack(db, track.getTrack(), stepsExercise);
    int dayNumber = 1;
    for(FitbitMinuteData timeValue: response.items){
      if(!timeValue.value.equals("0")){
        int steps = Integer.parseInt(timeValue.value);
        EMBExerciseDayEntry entryForDay = getExerciseEntry(stepsEntries, dayNumber, track.getTrack(),
          stepsExercise);
        if(entryForDay.minutes == 0 || steps > entryForDay.minutes){
          entryForDay.minutes = steps;
          entryForDay.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
          entryForDay.save(db);
        }
      }
      dayNumber++;
    }
  }

  private EMBExerciseDayEntry getExerciseEntry(List<EMBExerciseDayEntry> exerciseEntries,
    int dayNumber, EMBTrack track, EMBExercise exercise) {
    // Linear search of the preloaded entries; a day without one gets a new unsaved entry tied to
    // the track, day and exercise, which the caller saves only if it writes a value.
    for(EMBExerciseDayEntry entry: exerciseEntries){
      if(entry.dayNumber == dayNumber){
        return entry;
      }
    }
    EMBExerciseDayEntry newEntry = new EMBExerciseDayEntry();
    newEntry.trackId = track.id;
    newEntry.dayNumber = dayNumber;
    newEntry.exerciseId = exercise.id;
    return newEntry;
  }

  private EMBBodyDayEntry getBodyEntry(List<BodyEntryWithBodyParameter> bodyEntries,
    int dayNumber, EMBTrack track, EMBBodyParameter bodyParameter) {
    for(BodyEntryWithBodyParameter entry: bodyEntries){
      EMBBodyDayEntry dayEntry = entry.getEmbBodyDayEntry();
      if(dayEntry.dayNumber == dayNumber){
        return dayEntry;
      }
    }
    EMBBodyDayEntry newEntry = new EMBBodyDayEntry();
    newEntry.trackId = track.id;
    newEntry.dayNumber = dayNumber;
    // Starting at "0" keeps Float.parseFloat in the callers from failing on a new entry.
    newEntry.value = "0";
    newEntry.bodyParameterId = bodyParameter.id;
    return newEntry;
  }

  private EMBSleepDayEntry getSleepEntry(EMBTrack track, int dayNumber) {
    // Day and track are set on whatever entryFor returns so the entry is keyed to this day and
    // track when saved.
    EMBSleepDayEntry todaySleepEntry = EMBSleepDayEntry.entryFor(db,track,dayNumber);
    todaySleepEntry.dayNumber = dayNumber;
    todaySleepEntry.trackId = track.id;
    return todaySleepEntry;
  }

  public boolean isFitbitAccountConfigured() {
    // Configured means only that a token value is stored; the token itself is not checked here.
    return prefs.getString(SharedPrefsConstants.FITBIT_TOKEN_KEY).isSet();
  }

  public void clearFitbitAccountInfo() {
    prefs.getString(SharedPrefsConstants.FITBIT_TOKEN_KEY).delete();
    // Both keys are removed together so a later saveToken writes a fresh pair.
    prefs.getString(SharedPrefsConstants.FITBIT_LAST_ACCESSED_KEY).delete();
  }

  public void saveToken(String fitbitToken) {
    prefs.getString(SharedPrefsConstants.FITBIT_TOKEN_KEY).set(fitbitToken);
    // Last access is recorded as epoch milliseconds at the moment the token is saved.
    prefs.getLong(SharedPrefsConstants.FITBIT_LAST_ACCESSED_KEY).set(new Date().getTime());
  }
}
