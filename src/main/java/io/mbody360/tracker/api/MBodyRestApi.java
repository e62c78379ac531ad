package io.mbody360.tracker.api;

import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.api.entities.track.TrackRequest.UpdateResponse;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app's REST API. Each entry kind has a create call (POST, the answer gives the new entry's
 * server id) and an update call (PUT on the same path, the body names the entry by its id).
 */
public interface MBodyRestApi {
  String CLIENT = "clients/{client}/";
  String TRACK = CLIENT + "tracks/{track}/";
  String DAY = TRACK + "days/{day}/";

  @POST(DAY + "supplements")
  Observable<UpdateResponse> createSupplementEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.NewSupplementDayRequest body);

  @PUT(DAY + "supplements")
  Observable<UpdateResponse> updateSupplementEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.UpdateSupplementDayRequest body);

  @POST(DAY + "nutrition")
  Observable<UpdateResponse> createNutritionEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.NutritionDayRequest body);

  @PUT(DAY + "nutrition")
  Observable<UpdateResponse> updateNutritionEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.NutritionDayRequest body);

  @POST(DAY + "planned_meals")
  Observable<UpdateResponse> createPlannedMealEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.PlannedMealDayRequest body);

  @PUT(DAY + "planned_meals")
  Observable<UpdateResponse> updatePlannedMealEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.PlannedMealDayRequest body);

  @POST(DAY + "exercises")
  Observable<UpdateResponse> createExerciseEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.ExerciseDayRequest body);

  @PUT(DAY + "exercises")
  Observable<UpdateResponse> updateExerciseEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.ExerciseDayRequest body);

  @POST(DAY + "body")
  Observable<UpdateResponse> createBodyEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.BodyDayRequest body);

  @PUT(DAY + "body")
  Observable<UpdateResponse> updateBodyEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.BodyDayRequest body);

  @POST(DAY + "meal_notes")
  Observable<UpdateResponse> createMealNoteEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.MealNoteDayRequest body);

  @PUT(DAY + "meal_notes")
  Observable<UpdateResponse> updateMealNoteEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.MealNoteDayRequest body);

  @POST(DAY + "medications")
  Observable<UpdateResponse> createMedicationEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.MedicationDayRequest body);

  @PUT(DAY + "medications")
  Observable<UpdateResponse> updateMedicationEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.MedicationDayRequest body);

  @POST(DAY + "meditations")
  Observable<UpdateResponse> createMeditationEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.MeditationDayRequest body);

  @PUT(DAY + "meditations")
  Observable<UpdateResponse> updateMeditationEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.MeditationDayRequest body);

  @POST(DAY + "notes")
  Observable<UpdateResponse> createNoteEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.NoteDayRequest body);

  @PUT(DAY + "notes")
  Observable<UpdateResponse> updateNoteEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.NoteDayRequest body);

  @POST(DAY + "sleep")
  Observable<UpdateResponse> createSleepEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.SleepDayRequest body);

  @PUT(DAY + "sleep")
  Observable<UpdateResponse> updateSleepEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.SleepDayRequest body);

  @POST(DAY + "conditions")
  Observable<UpdateResponse> createConditionEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.ConditionDayRequest body);

  @PUT(DAY + "conditions")
  Observable<UpdateResponse> updateConditionEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.ConditionDayRequest body);

  @POST(DAY + "blood_pressure")
  Observable<UpdateResponse> createBloodPressureEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.BloodPressureDayRequest body);

  @PUT(DAY + "blood_pressure")
  Observable<UpdateResponse> updateBloodPressureEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.BloodPressureDayRequest body);

  @POST(DAY + "blood_sugar")
  Observable<UpdateResponse> createBloodSugarEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.BloodSugarDayRequest body);

  @PUT(DAY + "blood_sugar")
  Observable<UpdateResponse> updateBloodSugarEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.BloodSugarDayRequest body);

  @POST(DAY + "temperature")
  Observable<UpdateResponse> createTemperatureEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.TemperatureDayRequest body);

  @PUT(DAY + "temperature")
  Observable<UpdateResponse> updateTemperatureEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.TemperatureDayRequest body);

  @POST(DAY + "eliminations")
  Observable<UpdateResponse> createEliminationEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.EliminationDayRequest body);

  @PUT(DAY + "eliminations")
  Observable<UpdateResponse> updateEliminationEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.EliminationDayRequest body);

  @POST(TRACK + "goals")
  Observable<UpdateResponse> createGoalEntry(@Path("client") String client, @Path("track") String track, @Body TrackRequest.GoalRequest body);

  @PUT(TRACK + "goals")
  Observable<UpdateResponse> updateGoalEntry(@Path("client") String client, @Path("track") String track, @Body TrackRequest.GoalRequest body);

  @POST(DAY + "intermittent_fasting")
  Observable<UpdateResponse> createIntermittentFastingEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.IntermittentFastingDayRequest body);

  @PUT(DAY + "intermittent_fasting")
  Observable<UpdateResponse> updateIntermittentFastingEntry(@Path("client") String client, @Path("track") String track, @Path("day") int day, @Body TrackRequest.IntermittentFastingDayRequest body);

  @POST(CLIENT + "purchased_products")
  Observable<UpdateResponse> createPurchasedProductEntry(@Path("client") String client, @Body TrackRequest.PurchasedProductRequest body);

  @PUT(CLIENT + "purchased_products")
  Observable<UpdateResponse> updatePurchasedProductEntry(@Path("client") String client, @Body TrackRequest.PurchasedProductRequest body);

  @POST(TRACK + "messages")
  Observable<UpdateResponse> sendChatMessage(@Path("client") String client, @Path("track") String track, @Body TrackRequest.NewChatMessageRequest body);

  /** Downloads a file by its full URL, such as UrlCreator.asset's. */
  @GET
  Observable<ResponseBody> download(@Url String url);
}
