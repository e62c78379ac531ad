package io.mbody360.tracker.track;

import static io.mbody360.tracker.track.TrackSeed.db;
import static io.mbody360.tracker.track.TrackSeed.io;
import static io.mbody360.tracker.track.TrackSeed.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.mbody360.tracker.R;
import io.mbody360.tracker.db.model.EMBEntity;
import io.mbody360.tracker.db.model.EMBMeal;
import io.mbody360.tracker.db.model.EMBMealNoteDayEntry;
import io.mbody360.tracker.db.model.EMBNutrition;
import io.mbody360.tracker.db.model.EMBNutritionDayEntry;
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry;
import io.mbody360.tracker.db.model.EMBTrack;
import io.mbody360.tracker.jobs.SendTrackMealNote;
import io.mbody360.tracker.jobs.SendTrackNutrition;
import io.mbody360.tracker.jobs.SendTrackPlannedMeal;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.track.activities.TrackMealActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The meal screen through its presenter and the app's database; the track started 2 days ago. */
@RunWith(RobolectricTestRunner.class)
public class TrackMealActivityTest {
  private EMBTrack track;
  private long lunch;
  private long waterMeal;

  private void seed(int daysAgo, int duration) throws Exception {
    Calendar start = Calendar.getInstance();
    start.add(Calendar.DATE, -daysAgo);
    track = TrackSeed.track("t1", "Detox", start.getTime(), duration, true);
    io(() -> {
      lunch = save(new EMBMeal(), "Lunch", "lunch", 1);
      waterMeal = save(new EMBMeal(), "Water intake", "daily_water", 2);
      save(new EMBNutrition(), "Sugar", "(sugar)", 1);
      return save(new EMBNutrition(), "Water", "(water)", 2);
    });
  }

  private static long save(EMBEntity e, String name, String tags, int order) {
    e.name = name;
    e.tags = tags;
    e.displayOrder = order;
    if (e instanceof EMBMeal) ((EMBMeal) e).feedText = "";
    return e.save(db());
  }

  private static TrackMealActivity open(Intent intent) throws Exception {
    TrackMealActivity a = Robolectric.buildActivity(TrackMealActivity.class, intent).setup().get();
    waitUntil(() -> text(a, R.id.meal_title).length() > 0);
    return a;
  }

  private static TrackMealActivity open(long mealId) throws Exception {
    return open(new Intent(RuntimeEnvironment.getApplication(), TrackMealActivity.class)
        .putExtra(TrackMealActivity.MEAL_ID, mealId).putExtra(TrackMealActivity.DAY_NUMBER, 2));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static View row(Activity a, int list) {
    return ((ViewGroup) a.findViewById(list)).getChildAt(0);
  }

  private static boolean shown(Activity a, int id) {
    return a.findViewById(id).getVisibility() == View.VISIBLE;
  }

  private static void waitForDb(Callable<Boolean> check) throws Exception {
    waitUntil(() -> {
      try {
        return io(check);
      } catch (Exception e) {
        return false;
      }
    });
  }

  private static boolean scheduled(String tag) {
    return !JobManager.instance().getAllJobRequestsForTag(tag).isEmpty();
  }

  private EMBMealNoteDayEntry note() {
    return EMBMealNoteDayEntry.getByTrack(db(), track.id).get(0);
  }

  private static void chooseServings(Activity a, int servings) throws Exception {
    row(a, R.id.off_plan).performClick();
    waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(servings);
  }

  @Test public void loadsTheMealAndShowsAPhotoKnownByItsIdOnly() throws Exception {
    seed(2, 40);
    io(() -> {
      EMBMealNoteDayEntry e = new EMBMealNoteDayEntry();
      e.trackId = track.id;
      e.dayNumber = 2;
      e.mealId = lunch;
      e.photoId = "p9";
      e.note = "Salad";
      return e.save(db());
    });
    TrackMealActivity a = open(lunch);
    waitUntil(() -> shown(a, R.id.note_photo));
    assertEquals("Day 2 of 40", text(a, R.id.plan_day));
    assertEquals("Salad", text(a, R.id.note_text));
    assertTrue(shown(a, R.id.remove_photo) && shown(a, R.id.remove_note) && !shown(a, R.id.read_only));
    assertEquals("Sugar: 0", ((TextView) row(a, R.id.off_plan)).getText().toString());
    assertEquals(1, ((ViewGroup) a.findViewById(R.id.on_plan)).getChildCount());
  }

  @Test public void servingsAreSavedAndTheListReloads() throws Exception {
    seed(2, 40);
    TrackMealActivity a = open(lunch);
    chooseServings(a, 3);
    waitUntil(() -> ((TextView) row(a, R.id.off_plan)).getText().toString().equals("Sugar: 3"));
    EMBNutritionDayEntry e = io(() -> EMBNutritionDayEntry.getByTrack(db(), track.id).get(0));
    assertEquals(lunch, (long) e.mealId);
    assertEquals(EMBEntity.HAS_LOCAL_CHANGE, e.syncStatus);
    assertTrue(scheduled(SendTrackNutrition.TAG));
  }

  @Test public void theWaterQuickLinkCountsServingsAsWater() throws Exception {
    seed(2, 40);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitUntil(() -> main.findViewById(R.id.water_button) != null && shown(main, R.id.water_button));
    main.findViewById(R.id.water_button).performClick();
    waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(waterMeal, intent.getLongExtra(TrackMealActivity.MEAL_ID, 0));
    chooseServings(open(intent), 2);
    waitForDb(() -> EMBNutritionDayEntry.getByTrack(db(), track.id).size() == 1);
    EMBNutritionDayEntry e = io(() -> EMBNutritionDayEntry.getByTrack(db(), track.id).get(0));
    assertEquals(waterMeal, (long) e.mealId);
    assertEquals("Water", io(() -> EMBNutrition.getById(db(), e.nutritionId)).name);
  }

  @Test public void theNoteTextIsSavedThenRemoved() throws Exception {
    seed(2, 40);
    TrackMealActivity a = open(lunch);
    ((TextView) a.findViewById(R.id.note_text)).setText("Rice");
    a.findViewById(R.id.save_note).performClick();
    waitUntil(() -> shown(a, R.id.remove_note));
    EMBMealNoteDayEntry saved = io(this::note);
    assertEquals("Rice", saved.note);
    assertEquals(EMBEntity.HAS_LOCAL_CHANGE, saved.syncStatus);
    assertTrue(scheduled(SendTrackMealNote.TAG));
    a.findViewById(R.id.remove_note).performClick();
    waitForDb(() -> note().note == null);
  }

  @Test public void aPhotoGoesFromSelectionThroughCropToTheNote() throws Exception {
    seed(2, 40);
    File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
    try (FileOutputStream out = new FileOutputStream(picked)) {
      Bitmap.createBitmap(2048, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    TrackMealActivity a = open(lunch);
    ShadowActivity shadow = shadowOf(a);
    a.findViewById(R.id.add_photo).performClick();
    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(picked)));
    Intent crop = shadow.getNextStartedActivityForResult().intent;
    ShadowActivity cropped = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get());
    shadow.receiveResult(crop, cropped.getResultCode(), cropped.getResultIntent());
    waitUntil(() -> shown(a, R.id.note_photo));
    String name = io(this::note).localPhotoName;
    BitmapFactory.Options size = new BitmapFactory.Options();
    size.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(new File(a.getFilesDir(), name).getPath(), size);
    assertEquals(1024, size.outWidth);
    assertEquals(500, size.outHeight);
    a.findViewById(R.id.remove_photo).performClick();
    waitForDb(() -> note().localPhotoName == null);
  }

  @Test public void leavingSavesTheOnPlanEntry() throws Exception {
    seed(2, 40);
    TrackMealActivity a = open(lunch);
    ((CheckBox) row(a, R.id.on_plan)).setChecked(true);
    a.onBackPressed();
    waitUntil(a::isFinishing);
    EMBPlannedMealDayEntry e = io(() -> EMBPlannedMealDayEntry.getByTrack(db(), track.id).get(0));
    assertTrue(e.onPlan);
    assertEquals(EMBEntity.HAS_LOCAL_CHANGE, e.syncStatus);
    assertTrue(scheduled(SendTrackPlannedMeal.TAG));
  }

  @Test public void aFinishedPlansDayIsReadOnly() throws Exception {
    seed(100, 10);
    TrackMealActivity a = open(lunch);
    assertTrue(shown(a, R.id.read_only));
    assertFalse(a.findViewById(R.id.save_note).isEnabled());
    a.presenter.noteText(lunch, "Late");
    a.presenter.saveServings(false, lunch, 1L, 2);
    assertTrue(io(() -> EMBMealNoteDayEntry.getByTrack(db(), track.id)).isEmpty());
    assertTrue(io(() -> EMBNutritionDayEntry.getByTrack(db(), track.id)).isEmpty());
  }
}
