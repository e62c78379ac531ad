/*
 * Runs NotifyWorker directly, as WorkManager would, against seeded tracks and reminders, then
 * checks the posted notification and the next scheduled work. setUp enables notifications so
 * posting is allowed; the last test turns them off. A plan reminder posts under the id given in
 * its input and opens the meal screen on top of the main screen. It also replaces the unique
 * plan-reminder work with the track's next reminder. A further test checks that launching the main
 * activity schedules both the plan and the supplement reminders.
 */
package io.mbody360.tracker.workers;

import static io.mbody360.tracker.track.TrackSeed.io;
import static io.mbody360.tracker.track.TrackSeed.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.*;
import androidx.work.impl.WorkManagerImpl;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.db.model.*;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.track.TrackSeed;
import io.mbody360.tracker.track.activities.TrackMealActivity;
import io.mbody360.tracker.utils.SharedPrefsConstants;

import java.util.*;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NotifyWorkerTest {

  private MBodyApplication app;
  private NotificationManager notifications;

  @Before
  public void setUp() {
    app = (MBodyApplication) RuntimeEnvironment.getApplication();
    notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // commit writes the flag synchronously, so it is in place before any worker reads it.
    preferences().edit().putBoolean(SharedPrefsConstants.PUSH_NOTIFICATIONS_ENABLED_KEY, true).commit();
  }

  /** Runs NotifyWorker as WorkManager does, through the app's worker factory. */
  private void runWorker(Data input) throws Exception {
    // Parameters are built by hand with a random id, run attempt 1 and a single-thread executor.
    // The app's configured worker factory creates the worker the same way the app does.
    WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
        new WorkerParameters.RuntimeExtras(), 1, Executors.newSingleThreadExecutor(), null,
        app.getWorkManagerConfiguration().getWorkerFactory(), null, null);
    ListenableWorker worker = app.getWorkManagerConfiguration().getWorkerFactory()
        .createWorkerWithDefaultFallback(app, NotifyWorker.class.getName(), params);
    // doWork runs through io, off the main thread, because it reads the database; every run must
    // report success, even one that posts nothing.
    assertEquals(ListenableWorker.Result.success(), io(((NotifyWorker) worker)::doWork));
  }

  /**
   * Every reminder gets the breakfast tag, which is what links the fired reminder to the Breakfast
   * meal whose id the notification intent carries.
   */
  private static long reminder(long planId, int day, String time, String note) {
    EMBPlanDayReminder reminder = new EMBPlanDayReminder();
    reminder.planId = planId;
    reminder.dayNumber = day;
    reminder.time = time;
    reminder.note = note;
    reminder.mealTag = "(breakfast)";
    return reminder.save(TrackSeed.db());
  }

  @Test
  public void planReminderPostsItsNoteOpeningTheMealAndSchedulesTheNext() throws Exception {
    // Started today and not current, so the track is on day 1, the day of the reminder that fires.
    EMBTrack track = TrackSeed.track("t1", "Detox", new Date(), 10, false);
    long trackId = track.id;
    long[] ids = io(() -> {
      EMBMeal meal = new EMBMeal();
      meal.name = "Breakfast";
      meal.tags = "(breakfast)";
      meal.feedText = "";
      long mealId = meal.save(TrackSeed.db());
      // Three reminders on days 1 to 3: day 1 at midnight is fired, day 2 is expected to be
      // scheduled next, and day 3 is not.
      long firedId = reminder(track.planId, 1, "00:00", "Time for breakfast");
      long nextId = reminder(track.planId, 2, "07:30", "Day two");
      reminder(track.planId, 3, "07:30", "Later");
      return new long[] {mealId, firedId, nextId};
    });
    long mealId = ids[0], firedId = ids[1], nextId = ids[2];

    // The notification id comes from the input; here it is the fired reminder's id.
    runWorker(new Data.Builder()
        .putInt(NotifyWorker.NOTIFICATION_PLAN_REMINDER_ID, (int) firedId)
        .putLong(NotifyWorker.REMINDER_ID, firedId)
        .putLong(NotifyWorker.TRACK_ID, trackId)
        .build());

    Notification notification = shadowOf(notifications).getNotification((int) firedId);
    assertEquals("Detox", shadowOf(notification).getContentTitle());
    assertEquals("Time for breakfast", shadowOf(notification).getContentText());
    // The content intent holds a back stack: the last intent opens the meal and the one below it
    // opens the main screen.
    List<Intent> stack = Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
    Intent open = stack.get(stack.size() - 1);
    assertEquals(TrackMealActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(mealId, open.getLongExtra("meal_id", 0));
    assertEquals(1, open.getIntExtra("dayNumber", 0));
    assertEquals(MainActivity.class.getName(), stack.get(stack.size() - 2).getComponent().getClassName());

    // The first reminder still to come (day 2) is scheduled next, replacing the one before.
    List<WorkInfo> scheduled = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(NotifyWorker.WORKER_PLAN_REMINDER).get();
    // Exactly one unique work is left, so scheduling the next reminder replaces the earlier work
    // instead of adding to it.
    assertEquals(1, scheduled.size());
    assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());
    // The scheduled work's input is read from WorkManager's own work-spec table, off the main
    // thread.
    Data input = io(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
        .getWorkSpec(scheduled.get(0).getId().toString()).input);
    assertEquals(nextId, input.getLong(NotifyWorker.REMINDER_ID, 0));
    assertEquals(trackId, input.getLong(NotifyWorker.TRACK_ID, 0));
    // A later meal reminder's intent carries its own day, not the earlier one's.
    long later = TrackSeed.track("t2", "Detox", new Date(System.currentTimeMillis() - 86400000L), 10, false).id;
    runWorker(new Data.Builder().putInt(NotifyWorker.NOTIFICATION_PLAN_REMINDER_ID, 9)
        .putLong(NotifyWorker.REMINDER_ID, firedId).putLong(NotifyWorker.TRACK_ID, later).build());
    Intent[] second = shadowOf(shadowOf(notifications).getNotification(9).contentIntent).getSavedIntents();
    assertEquals(2, second[second.length - 1].getIntExtra("dayNumber", 0));
  }

  @Test
  public void mainActivitySchedulesTheCurrentTracksNextReminderAndTheSupplements() throws Exception {
    EMBTrack track = TrackSeed.track("current", "Plan", new Date(), 10, true);
    io(() -> reminder(track.planId, 2, "08:00", "Day two"));
    preferences().edit().putBoolean(SharedPrefsConstants.SUPPLEMENT_REMINDER_KEY, true).commit();

    // With a current track that has a reminder and the supplement setting on, launching the main
    // activity should enqueue one plan reminder and one supplement reminder.
    Robolectric.buildActivity(MainActivity.class).setup();

    WorkManager workManager = WorkManager.getInstance(app);
    // Failures from the futures are rethrown as an AssertionError, so they end the wait at once
    // instead of being polled again.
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

    // A supplement reminder has no reminder or track id in its input and posts under id 0.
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
    preferences().edit().putBoolean(SharedPrefsConstants.PUSH_NOTIFICATIONS_ENABLED_KEY, false).commit();

    // Even with empty input, the worker must succeed while posting nothing.
    runWorker(Data.EMPTY);

    assertEquals(0, shadowOf(notifications).size());
  }
}
