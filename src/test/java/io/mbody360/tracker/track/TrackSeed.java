package io.mbody360.tracker.track;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.*;
import io.mbody360.tracker.utils.SharedPrefsConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Sample data put in through the app's own model classes, and waiting for the app's threads. */
public final class TrackSeed {
  private TrackSeed() {
  }

  public static MBodyDatabase db() {
    return MBodyApplication.Companion.get(RuntimeEnvironment.getApplication()).appComponent().database();
  }

  public static SharedPreferences preferences() {
    return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  }

  /** Runs work on another thread and waits for it: Room refuses the main thread. */
  public static <T> T io(Callable<T> work) throws Exception {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    try {
      return executor.submit(work).get();
    } finally {
      executor.shutdown();
    }
  }

  /**
   * Saves a plan that tracks cannabis, meditation, fluids, sleep and fasting, and a track of it from
   * start for client Ann with a practitioner. The track becomes the current one when current is set.
   */
  public static EMBTrack track(String serverId, String planName, Date start, int duration,
      boolean current) throws Exception {
    EMBTrack track = io(() -> {
      MBodyDatabase db = db();
      EMBPlan plan = new EMBPlan();
      plan.name = planName;
      plan.duration = duration;
      plan.trackCannabis = plan.trackMeditation = plan.trackFluids = plan.trackSleep = true;
      plan.shouldTrackIntermittentFasting = true;
      EMBClient client = new EMBClient();
      client.firstName = "Ann";
      EMBPractitioner practitioner = new EMBPractitioner();
      practitioner.photoId = "p1";
      EMBTrack t = new EMBTrack();
      t.serverId = serverId;
      t.planName = planName;
      t.planDuration = duration;
      t.startDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(start);
      t.planId = plan.save(db);
      t.clientId = client.save(db);
      t.practitionerId = practitioner.save(db);
      t.id = t.save(db);
      return t;
    });
    if (current) {
      preferences().edit().putString(SharedPrefsConstants.CURRENT_TRACK_KEY, serverId).commit();
    }
    return track;
  }

  /** Runs the main looper until condition holds, while background threads finish their work. */
  public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(10);
    }
    ShadowLooper.idleMainLooper();
    assertTrue("condition not reached", condition.getAsBoolean());
  }
}
