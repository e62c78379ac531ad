package io.mbody360.tracker.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBMeal;
import io.mbody360.tracker.db.model.EMBPlan;
import io.mbody360.tracker.db.model.EMBPlanDayReminder;
import io.mbody360.tracker.db.model.EMBPractitioner;
import io.mbody360.tracker.db.model.EMBTrack;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.TrackSeed;
import io.mbody360.tracker.track.activities.TrackMealActivity;
import io.mbody360.tracker.utils.SharedPrefsConstants;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyWorkerTest {

  private MBodyApplication app;
  private MBodyDatabase db;
  private NotificationManager notifications;

  @Before
  public void setUp() {
    app = (MBodyApplication) RuntimeEnvironment.getApplication();
    db = app.appComponent().database();
    notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    setNotificationsEnabled(true);
  }

  private void setNotificationsEnabled(boolean enabled) {
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putBoolean(SharedPrefsConstants.PUSH_NOTIFICATIONS_ENABLED_KEY, enabled).commit();
  }

  /** Room refuses the main thread, as WorkManager's workers never run there. */
  private static <T> T onWorkerThread(java.util.concurrent.Callable<T> work) throws Exception {
    return Executors.newSingleThreadExecutor().submit(work).get();
  }

  /** Runs NotifyWorker as WorkManager does, through the app's worker factory. */
  private void runWorker(Data input) throws Exception {
    WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
        new WorkerParameters.RuntimeExtras(), 1, Executors.newSingleThreadExecutor(), null,
        app.getWorkManagerConfiguration().getWorkerFactory(), null, null);
    ListenableWorker worker = app.getWorkManagerConfiguration().getWorkerFactory()
        .createWorkerWithDefaultFallback(app, NotifyWorker.class.getName(), params);
    assertEquals(ListenableWorker.Result.success(), onWorkerThread(((NotifyWorker) worker)::doWork));
  }

  private EMBPlanDayReminder reminder(long planId, int day, String time, String note) {
    EMBPlanDayReminder reminder = new EMBPlanDayReminder();
    reminder.planId = planId;
    reminder.dayNumber = day;
    reminder.time = time;
    reminder.note = note;
    reminder.mealTag = "(breakfast)";
    reminder.id = reminder.save(db);
    return reminder;
  }

  @Test
  public void planReminderPostsItsNoteOpeningTheMealAndSchedulesTheNext() throws Exception {
    long[] ids = onWorkerThread(this::seedPlanWithReminders);
    long trackId = ids[0], mealId = ids[1], firedId = ids[2], nextId = ids[3];

    runWorker(new Data.Builder()
        .putInt(NotifyWorker.NOTIFICATION_PLAN_REMINDER_ID, (int) firedId)
        .putLong(NotifyWorker.REMINDER_ID, firedId)
        .putLong(NotifyWorker.TRACK_ID, trackId)
        .build());

    Notification notification = shadowOf(notifications).getNotification((int) firedId);
    assertEquals("Detox", shadowOf(notification).getContentTitle());
    assertEquals("Time for breakfast", shadowOf(notification).getContentText());
    List<Intent> stack = java.util.Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
    Intent open = stack.get(stack.size() - 1);
    assertEquals(TrackMealActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(mealId, open.getLongExtra("meal_id", 0));
    assertEquals(1, open.getIntExtra("dayNumber", 0));
    assertEquals(MainActivity.class.getName(), stack.get(stack.size() - 2).getComponent().getClassName());

    // The first reminder still to come (day 2) is scheduled next, replacing the one before.
    List<WorkInfo> scheduled = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(NotifyWorker.WORKER_PLAN_REMINDER).get();
    assertEquals(1, scheduled.size());
    assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());
    Data input = onWorkerThread(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
        .getWorkSpec(scheduled.get(0).getId().toString()).input);
    assertEquals(nextId, input.getLong(NotifyWorker.REMINDER_ID, 0));
    assertEquals(trackId, input.getLong(NotifyWorker.TRACK_ID, 0));
  }

  /** A plan started today with reminders on its first days; gives the ids the test needs. */
  private long[] seedPlanWithReminders() {
    EMBPlan plan = new EMBPlan();
    plan.name = "Detox";
    plan.duration = 10;
    long planId = plan.save(db);
    EMBPractitioner practitioner = new EMBPractitioner();
    EMBTrack track = new EMBTrack();
    track.planId = planId;
    track.practitionerId = practitioner.save(db);
    track.startDate = new SimpleDateFormat(EMBTrack.DATE_FORMAT, Locale.US).format(new Date());
    long trackId = track.save(db);
    EMBMeal meal = new EMBMeal();
    meal.name = "Breakfast";
    meal.tags = "(breakfast)";
    meal.feedText = "";
    long mealId = meal.save(db);
    EMBPlanDayReminder fired = reminder(planId, 1, "00:00", "Time for breakfast");
    EMBPlanDayReminder next = reminder(planId, 2, "07:30", "Day two");
    reminder(planId, 3, "07:30", "Later");
    return new long[] {trackId, mealId, fired.id, next.id};
  }

  @Test
  public void mainActivitySchedulesTheCurrentTracksNextReminderAndTheSupplements() throws Exception {
    EMBTrack track = TrackSeed.track("current", "Plan", new Date(), 10, true);
    onWorkerThread(() -> reminder(track.planId, 2, "08:00", "Day two"));
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putBoolean(SharedPrefsConstants.SUPPLEMENT_REMINDER_KEY, true).commit();

    Robolectric.buildActivity(MainActivity.class).setup();

    WorkManager workManager = WorkManager.getInstance(app);
    TrackSeed.waitUntil(() -> {
      try {
        return workManager.getWorkInfosForUniqueWork(NotifyWorker.WORKER_PLAN_REMINDER).get().size()
            + workManager.getWorkInfosForUniqueWork(NotifyWorker.WORKER_SUPPLEMENTS_REMINDER).get().size() == 2;
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
  }

  @Test
  public void supplementReminderOpensTheAppWithItsExtra() throws Exception {
    runWorker(new Data.Builder().putBoolean(NotifyWorker.IS_SUPPLEMENT_REMINDER, true).build());

    Notification notification = shadowOf(notifications).getNotification(0);
    assertEquals("Reminder", shadowOf(notification).getContentTitle());
    assertEquals("Time to take your supplements", shadowOf(notification).getContentText());
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    // Not logged in: through the splash screen.
    assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    assertTrue(open.getBooleanExtra(NotifyWorker.IS_SUPPLEMENT_REMINDER, false));
  }

  @Test
  public void nothingIsPostedWhileNotificationsAreOff() throws Exception {
    setNotificationsEnabled(false);

    runWorker(Data.EMPTY);

    assertEquals(0, shadowOf(notifications).size());
  }
}
