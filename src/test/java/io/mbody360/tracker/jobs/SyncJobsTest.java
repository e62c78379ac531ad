/*
 * Runs the sync jobs against a local MockWebServer whose base URL is stored as the current server
 * URL before each test. Each test seeds rows with a pending local change, creates a job by tag
 * through the component's creator, and calls onRunJob directly inside io. It then reads the
 * recorded requests in the order they were sent and reloads the rows to check the stored server
 * ids and sync status.
 */
package io.mbody360.tracker.jobs;

import static io.mbody360.tracker.track.TrackSeed.io;
import static io.mbody360.tracker.track.TrackSeed.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evernote.android.job.Job;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.*;
import io.mbody360.tracker.utils.SharedPrefsConstants;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the app's component against a local server. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
  private final MockWebServer server = new MockWebServer();
  private MBodyApplication app;
  private MBodyDatabase db;

  @Before public void setUp() throws Exception {
    server.start();
    app = (MBodyApplication) RuntimeEnvironment.getApplication();
    // commit writes the URL at once, before any job reads it; server.url("/") is the server's base
    // address.
    preferences().edit().putString(SharedPrefsConstants.CURRENT_SERVER_URL, server.url("/").toString()).commit();
    db = app.appComponent().database();
  }

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  @Test public void entriesAreCreatedThenUpdatedAndStayUnsyncedOnFailure() throws Exception {
    // Seeded with a local change, so the supplement job picks it up.
    EMBSupplementDayEntry entry = io(() -> {
      EMBSupplementDayEntry e = new EMBSupplementDayEntry();
      e.trackId = track();
      e.dayNumber = 2;
      e.supplementId = "s9";
      e.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
      e.id = e.save(db);
      return e;
    });
    // The path is built from the client and track server ids c1 and t1 set in track(), plus day 2
    // of the entry.
    String path = "/api/clients/c1/tracks/t1/days/2/supplements";

    // Responses are handed out in the order they are queued; the first send is a POST because the
    // entry has no server id yet.
    server.enqueue(new MockResponse().setBody("{\"id\":\"e1\"}"));
    assertEquals(Job.Result.SUCCESS, runJob(SendTrackSupplement.TAG));
    RecordedRequest created = server.takeRequest();
    assertEquals("POST " + path, created.getMethod() + " " + created.getPath());
    assertTrue(created.getBody().readUtf8().contains("\"supplement_id\":\"s9\""));
    EMBSupplementDayEntry saved = reload(entry);
    // The id from the response body is stored as the entry's server id, and the entry is marked up
    // to date.
    assertEquals("e1", saved.serverId);
    assertEquals(EMBEntity.UP_TO_DATE, saved.syncStatus);

    // Now that the entry has a server id, the next send must be a PUT that carries that id in its
    // body.
    saved.taken = true;
    saved.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
    io(() -> saved.save(db));
    server.enqueue(new MockResponse().setBody("{\"id\":\"e1\"}"));
    assertEquals(Job.Result.SUCCESS, runJob(SendTrackSupplement.TAG));
    RecordedRequest updated = server.takeRequest();
    assertEquals("PUT " + path, updated.getMethod() + " " + updated.getPath());
    assertTrue(updated.getBody().readUtf8().contains("\"id\":\"e1\""));
    assertEquals(EMBEntity.UP_TO_DATE, reload(entry).syncStatus);

    saved.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
    io(() -> saved.save(db));
    // A 500 reply makes the job ask to be rescheduled and leaves the entry marked as changed, so a
    // later run sends it again.
    server.enqueue(new MockResponse().setResponseCode(500));
    assertEquals(Job.Result.RESCHEDULE, runJob(SendTrackSupplement.TAG));
    assertEquals(EMBEntity.HAS_LOCAL_CHANGE, reload(entry).syncStatus);
  }

  @Test public void mealNoteJobUploadsTheLocalPhotoThenSendsTheNoteWithItsId() throws Exception {
    // The file name matches localPhotoName so the job finds the photo in the app's files
    // directory.
    Files.write(new File(app.getFilesDir(), "note.jpg").toPath(), "jpeg".getBytes());
    EMBMealNoteDayEntry entry = io(() -> {
      EMBMealNoteDayEntry e = new EMBMealNoteDayEntry();
      e.trackId = track();
      e.localPhotoName = "note.jpg";
      e.syncStatus = EMBEntity.HAS_LOCAL_CHANGE;
      e.save(db);
      return e;
    });
    // Two replies in order: the first answers the photo upload and the second answers the note.
    server.enqueue(new MockResponse().setBody("{\"id\":\"p7\"}"));
    server.enqueue(new MockResponse().setBody("{\"id\":\"n1\"}"));
    assertEquals(Job.Result.SUCCESS, runJob(SendTrackMealNote.TAG));
    RecordedRequest upload = server.takeRequest();
    // The upload body is the raw file bytes.
    assertEquals("POST /api/photos jpeg", upload.getMethod() + " " + upload.getPath() + " " + upload.getBody().readUtf8());
    // The note must carry the photo id from the upload reply, and that id is also saved on the
    // entry.
    assertTrue(server.takeRequest().getBody().readUtf8().contains("\"photo_id\":\"p7\""));
    assertEquals("p7", io(() -> EMBMealNoteDayEntry.getByTrack(db, entry.trackId).get(0)).photoId);
  }

  @Test public void downloadAssetsStoresTheExerciseIcons() throws Exception {
    io(() -> {
      EMBExerciseCategory category = new EMBExerciseCategory();
      category.id = category.save(db);
      // The exercise's icon name run_on.png is what the download job asks for under /assets/.
      return new EMBExercise("x", category, "Run", "run_on.png", null, null, 1, "(running)").save(db);
    });
    server.enqueue(new MockResponse().setBody("icon"));
    assertEquals(Job.Result.SUCCESS, runJob(DownloadAssets.TAG));
    assertEquals("/assets/run_on.png", server.takeRequest().getPath());
    assertEquals("icon", new String(Files.readAllBytes(DownloadAssets.iconFile(app, "run_on.png").toPath())));
  }

  private Job.Result runJob(String tag) throws Exception {
    Job job = app.appComponent().jobCreator().create(tag);
    // DownloadAssets is not handled as a BaseJob, so each kind is cast separately; both get null
    // params.
    return io(() -> job instanceof BaseJob ? ((BaseJob) job).onRunJob(null) : ((DownloadAssets) job).onRunJob(null));
  }

  /** Track t1 of client c1; on a background thread. */
  private long track() {
    EMBClient client = new EMBClient();
    client.serverId = "c1";
    EMBTrack track = new EMBTrack();
    track.serverId = "t1";
    track.clientId = client.save(db);
    track.practitionerId = new EMBPractitioner().save(db);
    return track.save(db);
  }

  private EMBSupplementDayEntry reload(EMBSupplementDayEntry entry) throws Exception {
    // Each test seeds a single entry on its track, so the first row is that entry.
    return io(() -> EMBSupplementDayEntry.getByTrack(db, entry.trackId).get(0));
  }
}
