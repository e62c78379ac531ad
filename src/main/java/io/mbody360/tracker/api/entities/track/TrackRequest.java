/*
 * Builds upload bodies from local entries: each constructor copies the entry's values into final
 * public fields, and EntryRequest adds the entry's server id. References to other local rows are
 * loaded from the database by their local id and replaced with that row's server id through
 * serverId, so those reads happen on the thread that builds the body. Chat messages use a separate
 * body type with no id.
 */
package io.mbody360.tracker.api.entities.track;

import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBBloodPressureEntry;
import io.mbody360.tracker.db.model.EMBBloodSugarEntry;
import io.mbody360.tracker.db.model.EMBBodyDayEntry;
import io.mbody360.tracker.db.model.EMBBodyParameter;
import io.mbody360.tracker.db.model.EMBChatMessage;
import io.mbody360.tracker.db.model.EMBConditionDayEntry;
import io.mbody360.tracker.db.model.EMBEliminationDayEntry;
import io.mbody360.tracker.db.model.EMBEntity;
import io.mbody360.tracker.db.model.EMBExercise;
import io.mbody360.tracker.db.model.EMBExerciseDayEntry;
import io.mbody360.tracker.db.model.EMBGoal;
import io.mbody360.tracker.db.model.EMBIntermittentFastingDayEntry;
import io.mbody360.tracker.db.model.EMBMeal;
import io.mbody360.tracker.db.model.EMBMealNoteDayEntry;
import io.mbody360.tracker.db.model.EMBMedicationDayEntry;
import io.mbody360.tracker.db.model.EMBMeditationDayEntry;
import io.mbody360.tracker.db.model.EMBNoteDayEntry;
import io.mbody360.tracker.db.model.EMBNutrition;
import io.mbody360.tracker.db.model.EMBNutritionDayEntry;
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry;
import io.mbody360.tracker.db.model.EMBPurchasedProduct;
import io.mbody360.tracker.db.model.EMBSleepDayEntry;
import io.mbody360.tracker.db.model.EMBSupplementDayEntry;
import io.mbody360.tracker.db.model.EMBTemperatureEntry;

/**
 * Bodies of the entry uploads, sent as JSON with snake_case names: the entry's values, with related
 * rows (meal, exercise...) named by their server ids. The same body serves a create and an update.
 */
public class TrackRequest {

  /** The server's answer to a create or update: the entry's server id. */
  public static class UpdateResponse {
    public String id;
  }

  /** Names the entry by its server id on an update; null, and so left out, on a create. */
  public static class EntryRequest {
    /**
     * Final and set once in the constructor, so a body built while the entry has no server id
     * keeps null even if the entry gets one later.
     */
    public final String id;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    EntryRequest(EMBEntity entry) {
      id = entry.serverId;
    }
  }

  /**
   * A null entity and an entity whose serverId is still null both give null.
   */
  private static String serverId(EMBEntity entity) {
    return entity == null ? null : entity.serverId;
  }

  public static class NewSupplementDayRequest extends EntryRequest {
    public final String supplementId;
    public final boolean taken;

    public NewSupplementDayRequest(MBodyDatabase db, EMBSupplementDayEntry entry) {
      super(entry);
      // supplementId is copied as stored, with no database lookup, unlike mealId in the requests
      // below.
      supplementId = entry.supplementId;
      taken = entry.taken;
    }
  }

  /**
   * Carries exactly its parent's fields; the REST update call takes this type and the create call
   * takes the parent.
   */
  public static class UpdateSupplementDayRequest extends NewSupplementDayRequest {
    public UpdateSupplementDayRequest(MBodyDatabase db, EMBSupplementDayEntry entry) {
      super(db, entry);
    }
  }

  public static class NutritionDayRequest extends EntryRequest {
    public final String mealId;
    public final String nutritionId;
    /**
     * The count that TrackModel.saveServings stores.
     */
    public final int servings;

    public NutritionDayRequest(MBodyDatabase db, EMBNutritionDayEntry entry) {
      super(entry);
      // The entry keeps local row ids; the meal and nutrition rows are loaded so their server ids
      // are sent instead, two reads per body.
      mealId = serverId(EMBMeal.getById(db, entry.mealId));
      nutritionId = serverId(EMBNutrition.getById(db, entry.nutritionId));
      servings = entry.servings;
    }
  }

  public static class PlannedMealDayRequest extends EntryRequest {
    public final String mealId;
    public final boolean onPlan;

    public PlannedMealDayRequest(MBodyDatabase db, EMBPlannedMealDayEntry entry) {
      super(entry);
      mealId = serverId(EMBMeal.getById(db, entry.mealId));
      onPlan = entry.onPlan;
    }
  }

  public static class ExerciseDayRequest extends EntryRequest {
    public final String exerciseId;
    public final int minutes;

    public ExerciseDayRequest(MBodyDatabase db, EMBExerciseDayEntry entry) {
      super(entry);
      // The exercise is resolved the same way, from local row id to server id.
      exerciseId = serverId(EMBExercise.getById(db, entry.exerciseId));
      minutes = entry.minutes;
    }
  }

  public static class BodyDayRequest extends EntryRequest {
    public final String bodyParameterId;
    /**
     * The value stays the string the entry holds; no unit or number conversion happens here.
     */
    public final String value;

    public BodyDayRequest(MBodyDatabase db, EMBBodyDayEntry entry) {
      super(entry);
      bodyParameterId = serverId(EMBBodyParameter.getById(db, entry.bodyParameterId));
      value = entry.value;
    }
  }

  public static class MealNoteDayRequest extends EntryRequest {
    public final String mealId;
    public final String photoId;
    public final String note;

    public MealNoteDayRequest(MBodyDatabase db, EMBMealNoteDayEntry entry) {
      super(entry);
      mealId = serverId(EMBMeal.getById(db, entry.mealId));
      // Sent as stored; TrackModel.saveNotePhoto clears it when the photo is replaced or removed,
      // so those uploads carry null.
      photoId = entry.photoId;
      // Null here is what TrackModel.saveNoteText stores for empty text.
      note = entry.note;
    }
  }

  public static class MedicationDayRequest extends EntryRequest {
    public final String name;
    public final String amount;

    public MedicationDayRequest(MBodyDatabase db, EMBMedicationDayEntry entry) {
      super(entry);
      name = entry.name;
      amount = entry.amount;
    }
  }

  public static class MeditationDayRequest extends EntryRequest {
    public final int minutes;

    public MeditationDayRequest(MBodyDatabase db, EMBMeditationDayEntry entry) {
      super(entry);
      minutes = entry.minutes;
    }
  }

  public static class NoteDayRequest extends EntryRequest {
    public final String note;

    public NoteDayRequest(MBodyDatabase db, EMBNoteDayEntry entry) {
      super(entry);
      note = entry.note;
    }
  }

  public static class SleepDayRequest extends EntryRequest {
    /**
     * A float, so fractions of an hour pass through unrounded.
     */
    public final float hours;
    public final int quality;
    public final String timeToBed;

    public SleepDayRequest(MBodyDatabase db, EMBSleepDayEntry entry) {
      super(entry);
      hours = entry.hours;
      quality = entry.quality;
      timeToBed = entry.timeToBed;
    }
  }

  public static class ConditionDayRequest extends EntryRequest {
    public final String name;
    public final int severity;

    public ConditionDayRequest(MBodyDatabase db, EMBConditionDayEntry entry) {
      super(entry);
      name = entry.name;
      severity = entry.severity;
    }
  }

  public static class BloodPressureDayRequest extends EntryRequest {
    public final int systolic;
    public final int diastolic;
    public final String time;

    public BloodPressureDayRequest(MBodyDatabase db, EMBBloodPressureEntry entry) {
      super(entry);
      systolic = entry.systolic;
      diastolic = entry.diastolic;
      time = entry.time;
    }
  }

  public static class BloodSugarDayRequest extends EntryRequest {
    public final float value;
    public final String time;

    public BloodSugarDayRequest(MBodyDatabase db, EMBBloodSugarEntry entry) {
      super(entry);
      value = entry.value;
      time = entry.time;
    }
  }

  public static class TemperatureDayRequest extends EntryRequest {
    public final float value;
    public final String time;

    public TemperatureDayRequest(MBodyDatabase db, EMBTemperatureEntry entry) {
      super(entry);
      value = entry.value;
      time = entry.time;
    }
  }

  public static class EliminationDayRequest extends EntryRequest {
    public final int count;

    public EliminationDayRequest(MBodyDatabase db, EMBEliminationDayEntry entry) {
      super(entry);
      count = entry.count;
    }
  }

  public static class GoalRequest extends EntryRequest {
    public final String tags;
    public final boolean favourite;
    public final int progress;

    public GoalRequest(MBodyDatabase db, EMBGoal entry) {
      super(entry);
      tags = entry.tags;
      favourite = entry.favourite;
      progress = entry.progress;
    }
  }

  public static class IntermittentFastingDayRequest extends EntryRequest {
    /**
     * Start and end travel as the strings the entry holds; neither is parsed here.
     */
    public final String dateStarted;
    public final String dateEnded;

    public IntermittentFastingDayRequest(MBodyDatabase db, EMBIntermittentFastingDayEntry entry) {
      super(entry);
      dateStarted = entry.dateStarted;
      dateEnded = entry.dateEnded;
    }
  }

  public static class PurchasedProductRequest extends EntryRequest {
    public final String productId;
    public final int quantity;

    public PurchasedProductRequest(MBodyDatabase db, EMBPurchasedProduct entry) {
      super(entry);
      // productId is copied as stored, without the lookup the meal-based requests do.
      productId = entry.productId;
      quantity = entry.quantity;
    }
  }

  /**
   * Not an EntryRequest, so it never carries an id; the REST interface only creates chat messages.
   */
  public static class NewChatMessageRequest {
    public final String text;
    /**
     * Boxed, so a message without a date keeps null rather than 0.
     */
    public final Long date;

    public NewChatMessageRequest(EMBChatMessage message) {
      text = message.text;
      date = message.date;
    }
  }
}
