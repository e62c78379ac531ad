/*
 * Declares the Room database: the annotation lists the entity classes whose tables it holds. Room
 * generates a subclass that implements each abstract accessor, returning a DAO that runs its
 * queries against those tables. Each listed entity has exactly one accessor here, and each DAO
 * works on the entity of the same name.
 */
package io.mbody360.tracker.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import io.mbody360.tracker.db.dao.*;
import io.mbody360.tracker.db.model.*;

/**
 * version = 1 is the schema version Room records in the database file. Changing any listed
 * entity's columns without raising it and supplying a migration makes Room refuse to open an
 * existing database. exportSchema = false stops Room from writing the schema out as JSON at build
 * time, so there is no schema history to compare against.
 */
@Database(entities = {
  EMBBloodPressureEntry.class,
  EMBBloodSugarEntry.class,
  EMBBodyDayEntry.class,
  EMBBodyParameter.class,
  EMBChatMessage.class,
  EMBClient.class,
  EMBConditionDayEntry.class,
  EMBConfigurationListVersion.class,
  EMBDailyMessage.class,
  EMBEliminationDayEntry.class,
  EMBExercise.class,
  EMBExerciseCategory.class,
  EMBExerciseDayEntry.class,
  EMBGoal.class,
  EMBIntermittentFastingDayEntry.class,
  EMBIntermittentFastingGoal.class,
  EMBMeal.class,
  EMBMealNoteDayEntry.class,
  EMBMediaItem.class,
  EMBMedicationDayEntry.class,
  EMBMeditationDayEntry.class,
  EMBNoteDayEntry.class,
  EMBNutrition.class,
  EMBNutritionDayEntry.class,
  EMBPlan.class,
  EMBPlanDayMeal.class,
  EMBPlanDayReminder.class,
  EMBPlannedMealDayEntry.class,
  EMBPractitioner.class,
  EMBPurchasedProduct.class,
  EMBRecipe.class,
  EMBRecipeCategory.class,
  EMBSleepDayEntry.class,
  EMBSupplementDayEntry.class,
  EMBTemperatureEntry.class,
  EMBTrack.class,
}, version = 1, exportSchema = false)
public abstract class MBodyDatabase extends RoomDatabase {
  /** The application context, for code without one of its own. Set once at app start. */
  public static Context context;

  // Room's generated code implements every accessor. A DAO obtained here works on this database
  // instance, so a write through one DAO is visible to reads through another DAO of the same
  // instance.
  public abstract BodyDayEntryDao embBodyDayEntryDao();

  public abstract BodyParameterDao embBodyParameterDao();
  public abstract BloodPressureEntryDao embBloodPressureEntryDao();

  public abstract BloodSugarEntryDao embBloodSugarEntryDao();

  public abstract ChatMessageDao embChatMessageDao();

  public abstract ClientDao embClientDao();

  public abstract ConditionDayEntryDao embConditionDayEntryDao();

  public abstract ConfigurationListVersionDao embConfigurationListVersionDao();

  public abstract DailyMessageDao embDailyMessageDao();

  public abstract EliminationDayEntryDao embEliminationDayEntryDao();

  public abstract ExerciseCategoryDao embExerciseCategoryDao();

  public abstract ExerciseDao embExerciseDao();

  public abstract ExerciseDayEntryDao embExerciseDayEntryDao();

  public abstract GoalDao embGoalDao();

  public abstract IntermittentFastingDayEntryDao embIntermittentFastingDayEntryDao();

  public abstract IntermittentFastingGoalDao embIntermittentFastingGoalDao();

  public abstract MealDao embMealDao();

  public abstract MealNoteDayEntryDao embMealNoteDayEntryDao();

  public abstract MediaItemDao embMediaItemDao();

  public abstract MedicationDayEntryDao embMedicationDayEntryDao();

  public abstract MeditationDayEntryDao embMeditationDayEntryDao();

  public abstract NoteDayEntryDao embNoteDayEntryDao();

  public abstract NutritionDao embNutritionDao();

  public abstract NutritionDayEntryDao embNutritionDayEntryDao();

  public abstract PlanDao embPlanDao();

  public abstract PlanDayMealDao embPlanDayMealDao();

  public abstract PlanDayReminderDao embPlanDayReminderDao();

  public abstract PlannedMealDayEntryDao embPlannedMealDayEntryDao();

  public abstract PractitionerDao embPractitionerDao();

  public abstract PurchasedProductDao embPurchasedProductDao();

  public abstract RecipeCategoryDao embRecipeCategoryDao();

  public abstract RecipeDao embRecipeDao();

  public abstract SleepDayEntryDao embSleepDayEntryDao();

  public abstract SupplementDayEntryDao embSupplementDayEntryDao();

  public abstract TemperatureEntryDao embTemperatureEntryDao();

  public abstract TrackDao embTrackDao();
}
