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
 * Bodies of the entry uploads, sent as JSON with snake_case names. A New request carries the
 * entry's values, with related rows (meal, exercise...) named by their server ids; its Update
 * request adds the entry's own server id.
 */
public class TrackRequest {

  /** The server's answer to a create or update: the entry's server id. */
  public static class UpdateResponse {
    public String id;
  }

  private static String serverId(EMBEntity entity) {
    return entity == null ? null : entity.serverId;
  }

  public static class NewSupplementDayRequest {
    public final String supplementId;
    public final boolean taken;

    public NewSupplementDayRequest(MBodyDatabase db, EMBSupplementDayEntry entry) {
      supplementId = entry.supplementId;
      taken = entry.taken;
    }
  }

  public static class UpdateSupplementDayRequest extends NewSupplementDayRequest {
    public final String id;

    public UpdateSupplementDayRequest(MBodyDatabase db, EMBSupplementDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewNutritionDayRequest {
    public final String mealId;
    public final String nutritionId;
    public final int servings;

    public NewNutritionDayRequest(MBodyDatabase db, EMBNutritionDayEntry entry) {
      mealId = serverId(EMBMeal.getById(db, entry.mealId));
      nutritionId = serverId(EMBNutrition.getById(db, entry.nutritionId));
      servings = entry.servings;
    }
  }

  public static class UpdateNutritionDayRequest extends NewNutritionDayRequest {
    public final String id;

    public UpdateNutritionDayRequest(MBodyDatabase db, EMBNutritionDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewPlannedMealDayRequest {
    public final String mealId;
    public final boolean onPlan;

    public NewPlannedMealDayRequest(MBodyDatabase db, EMBPlannedMealDayEntry entry) {
      mealId = serverId(EMBMeal.getById(db, entry.mealId));
      onPlan = entry.onPlan;
    }
  }

  public static class UpdatePlannedMealDayRequest extends NewPlannedMealDayRequest {
    public final String id;

    public UpdatePlannedMealDayRequest(MBodyDatabase db, EMBPlannedMealDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewExerciseDayRequest {
    public final String exerciseId;
    public final int minutes;

    public NewExerciseDayRequest(MBodyDatabase db, EMBExerciseDayEntry entry) {
      exerciseId = serverId(EMBExercise.getById(db, entry.exerciseId));
      minutes = entry.minutes;
    }
  }

  public static class UpdateExerciseDayRequest extends NewExerciseDayRequest {
    public final String id;

    public UpdateExerciseDayRequest(MBodyDatabase db, EMBExerciseDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewBodyDayRequest {
    public final String bodyParameterId;
    public final String value;

    public NewBodyDayRequest(MBodyDatabase db, EMBBodyDayEntry entry) {
      bodyParameterId = serverId(EMBBodyParameter.getById(db, entry.bodyParameterId));
      value = entry.value;
    }
  }

  public static class UpdateBodyDayRequest extends NewBodyDayRequest {
    public final String id;

    public UpdateBodyDayRequest(MBodyDatabase db, EMBBodyDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewMealNoteDayRequest {
    public final String mealId;
    public final String photoId;
    public final String note;

    public NewMealNoteDayRequest(MBodyDatabase db, EMBMealNoteDayEntry entry) {
      mealId = serverId(EMBMeal.getById(db, entry.mealId));
      photoId = entry.photoId;
      note = entry.note;
    }
  }

  public static class UpdateMealNoteDayRequest extends NewMealNoteDayRequest {
    public final String id;

    public UpdateMealNoteDayRequest(MBodyDatabase db, EMBMealNoteDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewMedicationDayRequest {
    public final String name;
    public final String amount;

    public NewMedicationDayRequest(MBodyDatabase db, EMBMedicationDayEntry entry) {
      name = entry.name;
      amount = entry.amount;
    }
  }

  public static class UpdateMedicationDayRequest extends NewMedicationDayRequest {
    public final String id;

    public UpdateMedicationDayRequest(MBodyDatabase db, EMBMedicationDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewMeditationDayRequest {
    public final int minutes;

    public NewMeditationDayRequest(MBodyDatabase db, EMBMeditationDayEntry entry) {
      minutes = entry.minutes;
    }
  }

  public static class UpdateMeditationDayRequest extends NewMeditationDayRequest {
    public final String id;

    public UpdateMeditationDayRequest(MBodyDatabase db, EMBMeditationDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewNoteDayRequest {
    public final String note;

    public NewNoteDayRequest(MBodyDatabase db, EMBNoteDayEntry entry) {
      note = entry.note;
    }
  }

  public static class UpdateNoteDayRequest extends NewNoteDayRequest {
    public final String id;

    public UpdateNoteDayRequest(MBodyDatabase db, EMBNoteDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewSleepDayRequest {
    public final float hours;
    public final int quality;
    public final String timeToBed;

    public NewSleepDayRequest(MBodyDatabase db, EMBSleepDayEntry entry) {
      hours = entry.hours;
      quality = entry.quality;
      timeToBed = entry.timeToBed;
    }
  }

  public static class UpdateSleepDayRequest extends NewSleepDayRequest {
    public final String id;

    public UpdateSleepDayRequest(MBodyDatabase db, EMBSleepDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewConditionDayRequest {
    public final String name;
    public final int severity;

    public NewConditionDayRequest(MBodyDatabase db, EMBConditionDayEntry entry) {
      name = entry.name;
      severity = entry.severity;
    }
  }

  public static class UpdateConditionDayRequest extends NewConditionDayRequest {
    public final String id;

    public UpdateConditionDayRequest(MBodyDatabase db, EMBConditionDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewBloodPressureDayRequest {
    public final int systolic;
    public final int diastolic;
    public final String time;

    public NewBloodPressureDayRequest(MBodyDatabase db, EMBBloodPressureEntry entry) {
      systolic = entry.systolic;
      diastolic = entry.diastolic;
      time = entry.time;
    }
  }

  public static class UpdateBloodPressureDayRequest extends NewBloodPressureDayRequest {
    public final String id;

    public UpdateBloodPressureDayRequest(MBodyDatabase db, EMBBloodPressureEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewBloodSugarDayRequest {
    public final float value;
    public final String time;

    public NewBloodSugarDayRequest(MBodyDatabase db, EMBBloodSugarEntry entry) {
      value = entry.value;
      time = entry.time;
    }
  }

  public static class UpdateBloodSugarDayRequest extends NewBloodSugarDayRequest {
    public final String id;

    public UpdateBloodSugarDayRequest(MBodyDatabase db, EMBBloodSugarEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewTemperatureDayRequest {
    public final float value;
    public final String time;

    public NewTemperatureDayRequest(MBodyDatabase db, EMBTemperatureEntry entry) {
      value = entry.value;
      time = entry.time;
    }
  }

  public static class UpdateTemperatureDayRequest extends NewTemperatureDayRequest {
    public final String id;

    public UpdateTemperatureDayRequest(MBodyDatabase db, EMBTemperatureEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewEliminationDayRequest {
    public final int count;

    public NewEliminationDayRequest(MBodyDatabase db, EMBEliminationDayEntry entry) {
      count = entry.count;
    }
  }

  public static class UpdateEliminationDayRequest extends NewEliminationDayRequest {
    public final String id;

    public UpdateEliminationDayRequest(MBodyDatabase db, EMBEliminationDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewGoalRequest {
    public final String tags;
    public final boolean favourite;
    public final int progress;

    public NewGoalRequest(MBodyDatabase db, EMBGoal entry) {
      tags = entry.tags;
      favourite = entry.favourite;
      progress = entry.progress;
    }
  }

  public static class UpdateGoalRequest extends NewGoalRequest {
    public final String id;

    public UpdateGoalRequest(MBodyDatabase db, EMBGoal entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewIntermittentFastingDayRequest {
    public final String dateStarted;
    public final String dateEnded;

    public NewIntermittentFastingDayRequest(MBodyDatabase db, EMBIntermittentFastingDayEntry entry) {
      dateStarted = entry.dateStarted;
      dateEnded = entry.dateEnded;
    }
  }

  public static class UpdateIntermittentFastingDayRequest extends NewIntermittentFastingDayRequest {
    public final String id;

    public UpdateIntermittentFastingDayRequest(MBodyDatabase db, EMBIntermittentFastingDayEntry entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewPurchasedProductRequest {
    public final String productId;
    public final int quantity;

    public NewPurchasedProductRequest(MBodyDatabase db, EMBPurchasedProduct entry) {
      productId = entry.productId;
      quantity = entry.quantity;
    }
  }

  public static class UpdatePurchasedProductRequest extends NewPurchasedProductRequest {
    public final String id;

    public UpdatePurchasedProductRequest(MBodyDatabase db, EMBPurchasedProduct entry) {
      super(db, entry);
      id = entry.serverId;
    }
  }

  public static class NewChatMessageRequest {
    public final String text;
    public final Long date;

    public NewChatMessageRequest(EMBChatMessage message) {
      text = message.text;
      date = message.date;
    }
  }
}
