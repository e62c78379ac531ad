package io.mbody360.tracker.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import io.mbody360.tracker.db.dao.ChatMessageDao;
import io.mbody360.tracker.db.dao.ClientDao;
import io.mbody360.tracker.db.dao.ConfigurationListVersionDao;
import io.mbody360.tracker.db.dao.ExerciseCategoryDao;
import io.mbody360.tracker.db.dao.ExerciseDao;
import io.mbody360.tracker.db.dao.MealDao;
import io.mbody360.tracker.db.dao.MediaItemDao;
import io.mbody360.tracker.db.dao.PlanDao;
import io.mbody360.tracker.db.dao.PlanDayMealDao;
import io.mbody360.tracker.db.dao.PractitionerDao;
import io.mbody360.tracker.db.dao.RecipeCategoryDao;
import io.mbody360.tracker.db.dao.RecipeDao;
import io.mbody360.tracker.db.dao.TrackDao;
import io.mbody360.tracker.db.model.EMBChatMessage;
import io.mbody360.tracker.db.model.EMBClient;
import io.mbody360.tracker.db.model.EMBConfigurationListVersion;
import io.mbody360.tracker.db.model.EMBExercise;
import io.mbody360.tracker.db.model.EMBExerciseCategory;
import io.mbody360.tracker.db.model.EMBMeal;
import io.mbody360.tracker.db.model.EMBMediaItem;
import io.mbody360.tracker.db.model.EMBPlan;
import io.mbody360.tracker.db.model.EMBPlanDayMeal;
import io.mbody360.tracker.db.model.EMBPractitioner;
import io.mbody360.tracker.db.model.EMBRecipe;
import io.mbody360.tracker.db.model.EMBRecipeCategory;
import io.mbody360.tracker.db.model.EMBTrack;

@Database(entities = {
  EMBChatMessage.class,
  EMBClient.class,
  EMBConfigurationListVersion.class,
  EMBExercise.class,
  EMBExerciseCategory.class,
  EMBMeal.class,
  EMBMediaItem.class,
  EMBPlan.class,
  EMBPlanDayMeal.class,
  EMBPractitioner.class,
  EMBRecipe.class,
  EMBRecipeCategory.class,
  EMBTrack.class,
}, version = 1, exportSchema = false)
public abstract class MBodyDatabase extends RoomDatabase {
  /** The application context, for code without one of its own. Set once at app start. */
  public static Context context;

  public abstract ChatMessageDao embChatMessageDao();

  public abstract ClientDao embClientDao();

  public abstract ConfigurationListVersionDao embConfigurationListVersionDao();

  public abstract ExerciseDao embExerciseDao();

  public abstract ExerciseCategoryDao embExerciseCategoryDao();

  public abstract MealDao embMealDao();

  public abstract MediaItemDao embMediaItemDao();

  public abstract PlanDao embPlanDao();

  public abstract PlanDayMealDao embPlanDayMealDao();

  public abstract PractitionerDao embPractitionerDao();

  public abstract RecipeDao embRecipeDao();

  public abstract RecipeCategoryDao embRecipeCategoryDao();

  public abstract TrackDao embTrackDao();
}
