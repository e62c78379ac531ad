/*
 * Drives the meal screen through Robolectric against a real database, seeded before each test with
 * a 40-day track started two days ago, a lunch and a water meal, and two nutrition items. Each
 * test opens the activity with an intent and waits for its background load or save by idling the
 * main looper. It then reads rows back through the model classes on a background thread. A save is
 * checked for a local-change status and a queued sync job under the entity's tag. The track field
 * is what entries are looked up by, so a test that reseeds it does so before opening the screen.
 */
package io.mbody360.tracker.track;

import static io.mbody360.tracker.track.TrackSeed.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.*;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.mbody360.tracker.R;
import io.mbody360.tracker.db.model.*;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.track.activities.TrackMealActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

/** The meal screen on day 2 of a track. */
@RunWith(RobolectricTestRunner.class)
public class TrackMealActivityTest {
  /**
   * Track whose id every lookup uses; the read-only test replaces it with one that has already
   * ended.
   */
  private EMBTrack track;
  private long lunch;
  private long waterMeal;

  /**
   * The start date is daysAgo whole days back, at 86400000 ms per day, so track(2, 40) starts two
   * days ago, in line with the day 2 the intent passes. Every call also becomes the current track,
   * under server id "t" plus daysAgo.
   */
  private EMBTrack track(int daysAgo, int duration) throws Exception {
    return TrackSeed.track("t" + daysAgo, "Detox", new Date(System.currentTimeMillis() - daysAgo * 86400000L), duration, true);
  }

  @Before public void seed() throws Exception {
    track = track(2, 40);
    // Saves go through io because the database refuses main-thread access; the last save's id is
    // returned only so the lambda is a Callable.
    io(() -> {
      lunch = save(new EMBMeal(), "Lunch", "lunch", 1);
      waterMeal = save(new EMBMeal(), "Water intake", "daily_water", 2);
      save(new EMBNutrition(), "Sugar", "(sugar)", 1);
      return save(new EMBNutrition(), "Water", "(water)", 2);
    });
  }

  /**
   * Fills the fields that meals and nutrition items share and returns the new row id. The display
   * order puts Sugar, with order 1, ahead of Water (order 2).
   */
  private static long save(EMBEntity e, String name, String tags, int order) {
    e.name = name;
    e.tags = tags;
    e.displayOrder = order;
    if (e instanceof EMBMeal) ((EMBMeal) e).feedText = "";
    return e.save(db());
  }

  /**
   * setup() runs the lifecycle up to resumed, but the title is filled only after the meal loads,
   * so callers wait for it before touching the screen.
   */
  private static TrackMealActivity open(Intent intent) throws Exception {
    var a = Robolectric.buildActivity(TrackMealActivity.class, intent).setup().get();
    waitUntil(() -> text(a, R.id.meal_title).length() > 0);
    return a;
  }

  private TrackMealActivity open() throws Exception {
    return open(new Intent(RuntimeEnvironment.getApplication(), TrackMealActivity.class)
        .putExtra(TrackMealActivity.MEAL_ID, lunch).putExtra(TrackMealActivity.DAY_NUMBER, 2));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /**
   * Returns the first child of a list; for off_plan on the lunch screen, the tests expect it to be
   * the Sugar row.
   */
  private static View row(Activity a, int list) {
    return ((ViewGroup) a.findViewById(list)).getChildAt(0);
  }

  private static boolean shown(Activity a, int id) {
    return a.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /**
   * Polls a database check off the main thread. A check that throws, such as get(0) on a list that
   * is still empty, counts as not yet true instead of failing the test.
   */
  private static void waitForDb(Callable<Boolean> check) throws Exception {
    waitUntil(() -> { try { return io(check); } catch (Exception e) { return false; } });
  }

  /**
   * A save must mark the entity as locally changed and queue at least one job with the given tag,
   * which is how these tests see that a sync was requested.
   */
  private static void changed(EMBSyncableEntity e, String job) {
    assertEquals(EMBEntity.HAS_LOCAL_CHANGE, e.syncStatus);
    assertFalse(JobManager.instance().getAllJobRequestsForTag(job).isEmpty());
  }

  private EMBMealNoteDayEntry note() {
    return EMBMealNoteDayEntry.getByTrack(db(), track.id).get(0);
  }

  /**
   * Clicks the first off-plan row, picks an item by index in the dialog and waits for exactly one
   * nutrition entry on the track. The tests take index n to mean n servings, so index 3 later
   * shows as "Sugar: 3".
   */
  private EMBNutritionDayEntry chooseServings(Activity a, int servings) throws Exception {
    row(a, R.id.off_plan).performClick();
    waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(servings);
    waitForDb(() -> EMBNutritionDayEntry.getByTrack(db(), track.id).size() == 1);
    return io(() -> EMBNutritionDayEntry.getByTrack(db(), track.id).get(0));
  }

  /**
   * The saved note has only a server photo id and no local file name, yet the photo view must
   * still appear; the remove controls show because day 2 lies inside the 40-day plan.
   */
  @Test public void loadsTheMealAndAPhotoKnownByItsIdOnly() throws Exception {
    io(() -> {
      var e = new EMBMealNoteDayEntry();
      e.trackId = track.id;
      e.dayNumber = 2;
      e.mealId = lunch;
      e.photoId = "p9";
      e.note = "Salad";
      return e.save(db());
    });
    var a = open();
    waitUntil(() -> shown(a, R.id.note_photo));
    assertEquals("Day 2 of 40", text(a, R.id.plan_day));
    assertEquals("Salad", text(a, R.id.note_text));
    assertTrue(shown(a, R.id.remove_photo) && shown(a, R.id.remove_note) && !shown(a, R.id.read_only));
    assertEquals(1, ((ViewGroup) a.findViewById(R.id.on_plan)).getChildCount());
  }

  @Test public void servingsAreSavedAndTheListReloads() throws Exception {
    var a = open();
    var e = chooseServings(a, 3);
    assertEquals(lunch, (long) e.mealId);
    changed(e, "nutrition");
    waitUntil(() -> ((TextView) row(a, R.id.off_plan)).getText().toString().equals("Sugar: 3"));
  }

  /**
   * Opens whatever intent the main screen's water button launches. The meal and nutrition recorded
   * therefore come from that intent, not from open().
   */
  @Test public void theWaterQuickLinkCountsServingsAsWater() throws Exception {
    var main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitUntil(() -> main.findViewById(R.id.water_button) != null && shown(main, R.id.water_button));
    main.findViewById(R.id.water_button).performClick();
    waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
    var intent = shadowOf(main).getNextStartedActivity();
    var e = chooseServings(open(intent), 2);
    assertEquals(waterMeal, (long) e.mealId);
    assertEquals("Water", io(() -> EMBNutrition.getById(db(), e.nutritionId)).name);
  }

  @Test public void theNoteTextIsSavedThenRemoved() throws Exception {
    var a = open();
    ((TextView) a.findViewById(R.id.note_text)).setText("Rice");
    a.findViewById(R.id.save_note).performClick();
    waitUntil(() -> shown(a, R.id.remove_note));
    var saved = io(this::note);
    assertEquals("Rice", saved.note);
    changed(saved, "meal_note");
    a.findViewById(R.id.remove_note).performClick();
    // Removing the note clears its text but keeps the row, since note() still finds entry 0.
    waitForDb(() -> note().note == null);
  }

  /**
   * The handler collects anything thrown on this thread. The sleep gives the background save for
   * meal id -1 time to fail before the list is required to be empty.
   */
  @Test public void aNoteForAMissingMealFailsWithoutCrashing() throws Exception {
    var a = open();
    var uncaught = new java.util.ArrayList<Throwable>();
    Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught.add(e));
    a.presenter.noteText(-1L, "Lost");
    Thread.sleep(300);
    waitUntil(uncaught::isEmpty);
  }

  /**
   * Writes a 2048x1000 PNG into the cache directory to be returned as the picked image.
   */
  @Test public void aPhotoGoesFromSelectionThroughCropToTheNote() throws Exception {
    var picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
    try (var out = new FileOutputStream(picked)) {
      Bitmap.createBitmap(2048, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // Camera permission is granted first, so the click starts an activity for result rather than a
    // permission request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    var a = open();
    var shadow = shadowOf(a);
    a.findViewById(R.id.add_photo).performClick();
    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(picked)));
    // Returning the picked image makes the screen start the crop activity. That activity is then
    // built from the intent and its own result is fed back.
    var crop = shadow.getNextStartedActivityForResult().intent;
    var cropped = shadowOf(Robolectric.buildActivity(CropImageActivity.class, crop).setup().get());
    shadow.receiveResult(crop, cropped.getResultCode(), cropped.getResultIntent());
    waitUntil(() -> shown(a, R.id.note_photo));
    var photo = BitmapFactory.decodeFile(new File(a.getFilesDir(), io(this::note).localPhotoName).getPath());
    // The stored photo must have 1024 * 500 = 512,000 pixels, a quarter of the 2,048,000 picked,
    // which is what halving both sides gives.
    assertEquals(1024 * 500, photo.getWidth() * photo.getHeight());
    a.findViewById(R.id.remove_photo).performClick();
    waitForDb(() -> note().localPhotoName == null);
  }

  /**
   * The on-plan choice is checked after leaving, so the test presses back and waits for the
   * activity to finish before reading the entry.
   */
  @Test public void leavingSavesTheOnPlanEntry() throws Exception {
    var a = open();
    row(a, R.id.on_plan).performClick();
    a.onBackPressed();
    waitUntil(a::isFinishing);
    var e = io(() -> EMBPlannedMealDayEntry.getByTrack(db(), track.id).get(0));
    assertTrue(e.onPlan);
    changed(e, "planned_meal");
  }

  /**
   * A 10-day track started 100 days ago has ended. The presenter is then called directly to show
   * that saves are refused below the UI too, leaving no entries for the track.
   */
  @Test public void aFinishedPlansDayIsReadOnly() throws Exception {
    track = track(100, 10);
    var a = open();
    assertTrue(shown(a, R.id.read_only) && !a.findViewById(R.id.save_note).isEnabled());
    a.presenter.noteText(lunch, "Late");
    a.presenter.saveServings(false, lunch, 1L, 2);
    assertTrue(io(() -> EMBMealNoteDayEntry.getByTrack(db(), track.id).isEmpty()
        && EMBNutritionDayEntry.getByTrack(db(), track.id).isEmpty()));
  }
}
