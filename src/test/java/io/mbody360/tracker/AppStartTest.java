/*
 * Runs the whole app under Robolectric with native graphics. It seeds a track and a day-one daily
 * message, then follows launcher intents until no activity starts another. It waits for the
 * message view and, when a server URL is given, for the avatar image. Finally it reports the
 * screen and checks MainActivity's injected fields and plan title.
 */
package io.mbody360.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.mbody360.tracker.db.model.EMBDailyMessage;
import io.mbody360.tracker.db.model.EMBTrack;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.track.TrackSeed;
import io.mbody360.tracker.utils.SharedPrefsConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, from the manifest's application class and launcher activity, and
 * follows the activities it opens. It prints the activity that shows and its visible texts, and
 * saves a screenshot to target/screenshot.png. The README's start command runs this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

  /**
   * Seeding happens before start(), so the plan title asserted at the end can only come from this
   * track.
   */
  @Test
  public void launcherLeadsToInjectedMainActivity() throws Exception {
    // A sample track, plan, client and practitioner, saved through the app's model classes.
    EMBTrack track = TrackSeed.track("sample", "21-day reset", new Date(), 21, true);
    // -Dserver.url=http://127.0.0.1:PORT points the app at stubs/server/server.py.
    String server = System.getProperty("server.url");
    // commit() writes synchronously, so the URL is stored before any activity starts. If
    // server.url is not set, server is null, and putString with null removes the key.
    TrackSeed.preferences().edit().putString(SharedPrefsConstants.CURRENT_SERVER_URL, server).commit();
    // The message is tied to the seeded track's plan and to day 1.
    TrackSeed.io(() -> {
      EMBDailyMessage message = new EMBDailyMessage();
      message.planId = track.planId;
      message.dayNumber = 1;
      message.message = "Start the day with a glass of water.";
      return message.save(TrackSeed.db());
    });
    Activity activity = start();
    // Polls until the message view is shown. When a server URL was given, it also waits until the
    // avatar holds a BitmapDrawable, the form a finished image load leaves.
    TrackSeed.waitUntil(() -> {
      SystemClock.sleep(50); // on Android's clock, for Picasso's batches and fade
      // The lookup is repeated on each poll rather than cached, because the view may not exist yet
      // on early polls.
      return activity.findViewById(R.id.message) != null && activity.findViewById(R.id.message).isShown()
          && (server == null || ((ImageView) activity.findViewById(R.id.avatar)).getDrawable() instanceof BitmapDrawable);
    });
    TextView planTitle = activity.findViewById(R.id.plan_title);

    System.out.println("Showing: " + activity.getClass().getName());
    // Texts are collected depth-first from the decor view, so the printed order follows the view
    // tree.
    for (String text : visibleTexts(activity.getWindow().getDecorView(), new ArrayList<>())) {
      System.out.println("  " + text);
    }
    screenshot(activity.getWindow().getDecorView(), new File("target/screenshot.png"));

    // The start chain has to end on MainActivity; the cast on the next line relies on this check
    // passing first.
    assertEquals(MainActivity.class, activity.getClass());
    MainActivity main = (MainActivity) activity;
    // Non-null fields show that the activity was injected before the test reached it.
    assertNotNull(main.presenter);
    assertNotNull(main.viewModifier);
    assertNotNull(main.reminderHelper);
    assertNotNull(main.googleFitSdk);
    assertNotNull(main.newVersionChecker);
    // The expected title is the plan name passed to TrackSeed.track above.
    assertEquals("21-day reset", planTitle.getText().toString());
  }

  /** Starts the launcher activity, then each activity the one before it opens. */
  static Activity start() throws ClassNotFoundException {
    // Uses the package manager's launch intent for this app. If it were null, the loop would not
    // run and start() would return null.
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity activity = null;
    while (intent != null) {
      // The intent has to name its component, because its class name is loaded directly.
      Class<? extends Activity> type =
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      // setup() drives create, start, post-create, resume and visible, so the activity is fully
      // shown before its follow-up is read.
      activity = Robolectric.buildActivity(type, intent).setup().get();
      // Idling the main looper runs posted work, which can include starting the next activity.
      ShadowLooper.idleMainLooper();
      // Each call takes one recorded start. The loop ends when the current activity started none.
      intent = shadowOf(activity).getNextStartedActivity();
    }
    return activity;
  }

  private static List<String> visibleTexts(View view, List<String> texts) {
    // An invisible or gone view is dropped together with all its children. Ancestors need no check
    // because the walk starts at the root.
    if (view.getVisibility() != View.VISIBLE) {
      return texts;
    }
    // Empty texts are skipped. TextView subclasses such as Button count as well.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        visibleTexts(group.getChildAt(i), texts);
      }
    }
    return texts;
  }

  private static void screenshot(View view, File file) throws Exception {
    // The view has to be laid out first, since createBitmap throws on a zero width or height.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality value of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
