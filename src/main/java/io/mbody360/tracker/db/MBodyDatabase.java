package io.mbody360.tracker.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import io.mbody360.tracker.db.dao.BloodPressureEntryDao;
import io.mbody360.tracker.db.dao.BloodSugarEntryDao;
import io.mbody360.tracker.db.dao.BodyDayEntryDao;
import io.mbody360.tracker.db.dao.BodyParameterDao;
import io.mbody360.tracker.db.dao.ChatMessageDao;
import io.mbody360.tracker.db.dao.ClientDao;
import io.mbody360.tracker.db.dao.ConditionDayEntryDao;
import io.mbody360.tracker.db.dao.ConfigurationListVersionDao;
import io.mbody360.tracker.db.dao.DailyMessageDao;
import io.mbody360.tracker.db.dao.EliminationDayEntryDao;
import io.mbody360.tracker.db.dao.ExerciseCategoryDao;
import io.mbody360.tracker.db.dao.ExerciseDao;
import io.mbody360.tracker.db.dao.ExerciseDayEntryDao;
import io.mbody360.tracker.db.dao.GoalDao;
import io.mbody360.tracker.db.dao.IntermittentFastingDayEntryDao;
import io.mbody360.tracker.db.dao.IntermittentFastingGoalDao;
import io.mbody360.tracker.db.dao.MealDao;
import io.mbody360.tracker.db.dao.MealNoteDayEntryDao;
import io.mbody360.tracker.db.dao.MediaItemDao;
import io.mbody360.tracker.db.dao.MedicationDayEntryDao;
import io.mbody360.tracker.db.dao.MeditationDayEntryDao;
import io.mbody360.tracker.db.dao.NoteDayEntryDao;
import io.mbody360.tracker.db.dao.NutritionDao;
import io.mbody360.tracker.db.dao.NutritionDayEntryDao;
import io.mbody360.tracker.db.dao.PlanDao;
import io.mbody360.tracker.db.dao.PlanDayMealDao;
import io.mbody360.tracker.db.dao.PlanDayReminderDao;
import io.mbody360.tracker.db.dao.PlannedMealDayEntryDao;
import io.mbody360.tracker.db.dao.PractitionerDao;
import io.mbody360.tracker.db.dao.PurchasedProductDao;
import io.mbody360.tracker.db.dao.RecipeCategoryDao;
import io.mbody360.tracker.db.dao.RecipeDao;
import io.mbody360.tracker.db.dao.SleepDayEntryDao;
import io.mbody360.tracker.db.dao.SupplementDayEntryDao;
import io.mbody360.tracker.db.dao.TemperatureEntryDao;
import io.mbody360.tracker.db.dao.TrackDao;
import io.mbody360.tracker.db.model.EMBBloodPressureEntry;
import io.mbody360.tracker.db.model.EMBBloodSugarEntry;
import io.mbody360.tracker.db.model.EMBBodyDayEntry;
import io.mbody360.tracker.db.model.EMBBodyParameter;
import io.mbody360.tracker.db.model.EMBChatMessage;
import io.mbody360.tracker.db.model.EMBClient;
import io.mbody360.tracker.db.model.EMBConditionDayEntry;
import io.mbody360.tracker.db.model.EMBConfigurationListVersion;
import io.mbody360.tracker.db.model.EMBDailyMessage;
import io.mbody360.tracker.db.model.EMBEliminationDayEntry;
import io.mbody360.tracker.db.model.EMBExercise;
import io.mbody360.tracker.db.model.EMBExerciseCategory;
import io.mbody360.tracker.db.model.EMBExerciseDayEntry;
import io.mbody360.tracker.db.model.EMBGoal;
import io.mbody360.tracker.db.model.EMBIntermittentFastingDayEntry;
import io.mbody360.tracker.db.model.EMBIntermittentFastingGoal;
import io.mbody360.tracker.db.model.EMBMeal;
import io.mbody360.tracker.db.model.EMBMealNoteDayEntry;
import io.mbody360.tracker.db.model.EMBMediaItem;
import io.mbody360.tracker.db.model.EMBMedicationDayEntry;
import io.mbody360.tracker.db.model.EMBMeditationDayEntry;
import io.mbody360.tracker.db.model.EMBNoteDayEntry;
import io.mbody360.tracker.db.model.EMBNutrition;
import io.mbody360.tracker.db.model.EMBNutritionDayEntry;
import io.mbody360.tracker.db.model.EMBPlan;
import io.mbody360.tracker.db.model.EMBPlanDayMeal;
import io.mbody360.tracker.db.model.EMBPlanDayReminder;
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry;
import io.mbody360.tracker.db.model.EMBPractitioner;
import io.mbody360.tracker.db.model.EMBPurchasedProduct;
import io.mbody360.tracker.db.model.EMBRecipe;
import io.mbody360.tracker.db.model.EMBRecipeCategory;
import io.mbody360.tracker.db.model.EMBSleepDayEntry;
import io.mbody360.tracker.db.model.EMBSupplementDayEntry;
import io.mbody360.tracker.db.model.EMBTemperatureEntry;
import io.mbody360.tracker.db.model.EMBTrack;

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
