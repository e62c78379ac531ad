/*
 * Robolectric tests of the track day screen inside MainActivity. Most tracks are seeded through
 * TrackSeed.track to start on the first of the current month, so the plan day number equals
 * today's day of the month. start() builds the activity and waits until a TrackDayFragment with a
 * view sits in the container. views() binds again on each call, because showDay can replace the
 * fragment. The tests cover the day's content, the date header, the fasting timer and its service,
 * the calendar grid and month paging, the calendar adapter, and the completed and cancelled plan
 * screens.
 */
package io.mbody360.tracker.track;

import static io.mbody360.tracker.track.TrackSeed.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.CustomCalendarLayoutBinding;
import io.mbody360.tracker.databinding.FragmentTrackDayBinding;
import io.mbody360.tracker.db.model.*;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.track.fragments.TrackDayFragment;
import io.mbody360.tracker.track.others.customCalendar.*;
import io.mbody360.tracker.track.services.IntermittentFastingTimerService;
import io.mbody360.tracker.utils.SharedPrefsConstants;

import java.io.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrackDayFragmentTest {

  /**
   * Both calendars follow the real clock, so the expected values depend on the date the tests run.
   */
  private final Calendar today = Calendar.getInstance();
  private final Calendar firstOfMonth = Calendar.getInstance();
  private int todayNumber;

  @Before public void setUp() {
    // The timer's seconds and started flag live in the service's companion, so they are reset to
    // keep one test from leaking into the next.
    IntermittentFastingTimerService.Companion.setSeconds(0f);
    IntermittentFastingTimerService.Companion.setTimerStarted(false);
    firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
    // With the track starting on the 1st, this is also today's plan day number.
    todayNumber = today.get(Calendar.DAY_OF_MONTH);
  }

  private MainActivity start() throws InterruptedException {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitUntil(() -> fragment(activity) != null && fragment(activity).getView() != null);
    return activity;
  }

  private static TrackDayFragment fragment(MainActivity activity) {
    // Pending transactions are run first so a fragment just committed by showDay is found.
    activity.getSupportFragmentManager().executePendingTransactions();
    return (TrackDayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  private static FragmentTrackDayBinding views(MainActivity activity) {
    return FragmentTrackDayBinding.bind(fragment(activity).requireView());
  }

  @Test public void loadsTheDayWithRowsMessageQuickLinksAndGoals() throws Exception {
    EMBTrack track = TrackSeed.track("t1", "Detox", firstOfMonth.getTime(), 40, true);
    io(() -> {
      // A daily message for today's plan day, which the message view must show.
      EMBDailyMessage message = new EMBDailyMessage();
      message.planId = track.planId;
      message.dayNumber = todayNumber;
      message.message = "Drink water";
      message.save(TrackSeed.db());
      for (String tag : Arrays.asList("(sleep)", "(weight_loss)")) {
        EMBGoal goal = new EMBGoal();
        goal.trackId = track.id;
        goal.name = tag;
        goal.tags = tag;
        goal.favourite = true;
        goal.save(TrackSeed.db());
      }
      // An entry for today makes the nutrition tracker show as activated while body stays off.
      EMBNutritionDayEntry entry = new EMBNutritionDayEntry();
      entry.trackId = track.id;
      entry.dayNumber = todayNumber;
      return entry.save(TrackSeed.db());
    });

    MainActivity activity = start();
    FragmentTrackDayBinding b = views(activity);
    // Content loads asynchronously, so the test waits until the pager, buttons and message have
    // all appeared.
    waitUntil(() -> b.pager.getVisibility() == View.VISIBLE && b.waterButton.getVisibility() == View.VISIBLE
        && b.trackMedication.getVisibility() == View.VISIBLE && b.message.length() > 0);

    assertEquals(todayNumber, fragment(activity).getDayNumber());
    assertEquals("Detox", b.planTitle.getText().toString());
    assertEquals("Drink water", b.message.getText().toString());
    assertTrue(b.trackNutrition.isActivated());
    assertFalse(b.trackBody.isActivated());
    assertEquals("Cannabis", b.trackMedication.getTitle().getText().toString());
    assertEquals(View.VISIBLE, b.trackMeditation.getVisibility());
    assertEquals(View.GONE, b.trackSupplements.getVisibility());
    assertEquals(View.VISIBLE, b.fastingContainer.getVisibility());
    // weight_loss is dropped: the plan does not track weight.
    assertEquals(1, b.pager.getAdapter().getCount());

    // Day 99 lies past the 40-day plan, so the screen falls back to the read-only text asking for
    // a resync.
    activity.showDay(99);
    FragmentTrackDayBinding missing = views(activity);
    waitUntil(() -> missing.readOnly.getVisibility() == View.VISIBLE);
    assertEquals(activity.getString(R.string.track_resync_needed), missing.readOnly.getText().toString());
  }

  @Test public void dateHeaderShowsTheDayAndTodayAndMovesADay() throws Exception {
    TrackSeed.track("t1", "Detox", firstOfMonth.getTime(), 40, true);
    MainActivity activity = start();
    // The same pattern the header uses, so the formatted dates can be compared as strings.
    SimpleDateFormat header = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    assertEquals(header.format(today.getTime()), views(activity).tvDate.getText().toString());
    assertEquals(View.VISIBLE, views(activity).cvToday.getVisibility());

    // Moving to the next day changes the day number to todayNumber + 1; today is then advanced to
    // build the expected header, and the today marker hides.
    views(activity).nextBtn.performClick();
    waitUntil(() -> fragment(activity).getDayNumber() == todayNumber + 1);
    today.add(Calendar.DAY_OF_MONTH, 1);
    assertEquals(header.format(today.getTime()), views(activity).tvDate.getText().toString());
    assertEquals(View.GONE, views(activity).cvToday.getVisibility());
  }

  @Test public void fastingStartsCountsAndStops() throws Exception {
    EMBTrack track = TrackSeed.track("t1", "Detox", firstOfMonth.getTime(), 40, true);
    io(() -> {
      EMBIntermittentFastingGoal goal = new EMBIntermittentFastingGoal();
      goal.planId = track.planId;
      goal.goalValue = 960;
      return goal.save(TrackSeed.db());
    });
    MainActivity activity = start();
    FragmentTrackDayBinding b = views(activity);
    waitUntil(() -> b.fastingStartBtn.getVisibility() == View.VISIBLE);

    // Starting a fast writes the switch, start time and day to preferences and starts the timer
    // service.
    b.fastingStartBtn.performClick();
    assertTrue(preferences().getBoolean("fasting_switch", false));
    assertTrue(preferences().getLong("fasting_started_time", 0L) > 0L);
    assertEquals(todayNumber, preferences().getInt("fasting_day", -1));
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(IntermittentFastingTimerService.class.getName(), started.getComponent().getClassName());
    assertEquals(View.VISIBLE, b.fastingStopBtn.getVisibility());
    assertEquals(View.VISIBLE, b.fastingGroup.getVisibility());

    // The service is built from the captured intent; idling the main looper for 3 seconds must
    // advance the shared counter to 3.
    ServiceController<IntermittentFastingTimerService> service =
        Robolectric.buildService(IntermittentFastingTimerService.class, started).create().startCommand(0, 1);
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    assertEquals(3f, IntermittentFastingTimerService.Companion.getSeconds(), 0f);
    assertNotEquals("00:00:00", b.fastingTime.getText().toString());

    // Stopping clears the switch, keeps a positive current time, resets the day to -1, and brings
    // back the start button.
    b.fastingStopBtn.performClick();
    service.destroy();
    assertFalse(preferences().getBoolean("fasting_switch", true));
    assertTrue(preferences().getLong("fasting_current_time", 0L) > 0L);
    assertEquals(-1, preferences().getInt("fasting_day", -1));
    assertEquals(View.VISIBLE, b.fastingStartBtn.getVisibility());
    assertEquals(View.GONE, b.fastingGroup.getVisibility());
  }

  @Test public void calendarGridMonthChangeAndChosenDay() throws Exception {
    EMBTrack track = TrackSeed.track("t1", "Detox", firstOfMonth.getTime(), 40, true);
    io(() -> {
      EMBNutritionDayEntry entry = new EMBNutritionDayEntry();
      entry.trackId = track.id;
      entry.dayNumber = 1;
      return entry.save(TrackSeed.db());
    });
    MainActivity activity = start();
    TrackDayFragment fragment = fragment(activity);
    waitUntil(() -> views(activity).ivCalendar.isEnabled());
    views(activity).ivCalendar.performClick();
    List<CustomCalendarDayModel> models = fragment.getPresenter().getCalendarModels();
    // The grid starts on Sunday, so the 1st sits at its weekday's distance from Sunday: a month
    // starting on a Wednesday gives offset 3.
    int offset = firstOfMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    waitUntil(() -> models.get(offset).getHasEntries());

    // 42 cells make six weeks of seven days.
    assertEquals(42, models.size());
    // The cell date uses day-month-year without zero padding, for example 3-5-2024.
    assertEquals(new SimpleDateFormat("d-M-yyyy", Locale.US).format(firstOfMonth.getTime()), models.get(offset).getDate());
    assertEquals(1, models.get(offset).getPlanDayNumber());
    assertTrue(models.get(offset + todayNumber - 1).isClickable());
    assertTrue(models.get(offset + todayNumber - 1).isCurrentDayInFragment());
    // When today is the last day of the month the next cell belongs to the following month, so
    // that check is skipped.
    if (todayNumber < today.getActualMaximum(Calendar.DAY_OF_MONTH)) {
      assertFalse(models.get(offset + todayNumber).isClickable());
    }

    CustomCalendarLayoutBinding calendar = calendar(fragment);
    assertEquals(fragment.getPresenter().getMonthYearForCalendar(), calendar.tvMonth.getText().toString());
    // Writing the calendar's callback argument to an object stream throws if it cannot be
    // serialized.
    new ObjectOutputStream(new ByteArrayOutputStream())
        .writeObject((Serializable) fragment.getChildFragmentManager().getFragments().get(0).requireArguments().getSerializable("callback"));
    // The laid-out cell of day 1 shows its check and opens the day.
    waitUntil(() -> cell(calendar, offset) != null && cell(calendar, offset).getIvCheck().getVisibility() == View.VISIBLE);
    // Clicking day 1's cell must move the fragment to plan day 1.
    cell(calendar, offset).getTvCalendarDay().performClick();
    waitUntil(() -> fragment(activity).getDayNumber() == 1);

    waitUntil(() -> views(activity).ivCalendar.isEnabled());
    views(activity).ivCalendar.performClick();
    CustomCalendarLayoutBinding dayOne = calendar(fragment(activity));
    // Expected header for the month after the current one, in the format the calendar shows.
    Calendar next = (Calendar) firstOfMonth.clone();
    next.add(Calendar.MONTH, 1);
    String nextMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(next.getTime());
    dayOne.btnNextMonth.performClick();
    waitUntil(() -> nextMonth.equals(dayOne.tvMonth.getText().toString()));
    int nextOffset = next.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    List<CustomCalendarDayModel> nextModels = fragment(activity).getPresenter().getCalendarModels();
    assertEquals(42, nextModels.size());
    assertEquals(new SimpleDateFormat("d-M-yyyy", Locale.US).format(next.getTime()), nextModels.get(nextOffset).getDate());
  }

  @Test public void nextMonthFromTheThirtyFirstIsTheFollowingMonth() throws Exception {
    // A start on 31 January checks that paging forward one month lands on February 2026.
    TrackSeed.track("t1", "Detox", new SimpleDateFormat("dd-MM-yyyy").parse("31-01-2026"), 400, true);
    MainActivity activity = start();
    activity.showDay(1);
    waitUntil(() -> fragment(activity).getDayNumber() == 1 && views(activity).ivCalendar.isEnabled());
    views(activity).ivCalendar.performClick();
    CustomCalendarLayoutBinding calendar = calendar(fragment(activity));
    calendar.btnNextMonth.performClick();
    waitUntil(() -> "February 2026".equals(calendar.tvMonth.getText().toString()));
  }

  private static CustomCalendarLayoutBinding calendar(TrackDayFragment fragment) {
    // The calendar is the fragment's first child fragment.
    return CustomCalendarLayoutBinding.bind(fragment.getChildFragmentManager().getFragments().get(0).requireView());
  }

  private static CustomCalendarAdapter.CustomCalendarViewHolder cell(CustomCalendarLayoutBinding calendar, int position) {
    return (CustomCalendarAdapter.CustomCalendarViewHolder) calendar.rvCustomCalendar.findViewHolderForAdapterPosition(position);
  }

  @Test public void calendarCellsMarkEntriesAndOnlyClickableDaysAnswer() {
    List<Integer> chosen = new ArrayList<>();
    // Going by the assertions, the first model has a check and answers clicks, while the second
    // has neither.
    CustomCalendarAdapter adapter = new CustomCalendarAdapter(Arrays.asList(
        new CustomCalendarDayModel(3, "3-5-2024", true, true, false, true),
        new CustomCalendarDayModel(4, "4-5-2024", true, false, false, false)), chosen::add);
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    CustomCalendarAdapter.CustomCalendarViewHolder withEntry = adapter.onCreateViewHolder(parent, 0);
    CustomCalendarAdapter.CustomCalendarViewHolder future = adapter.onCreateViewHolder(parent, 0);
    adapter.onBindViewHolder(withEntry, 0);
    adapter.onBindViewHolder(future, 1);

    assertEquals("3", withEntry.getTvCalendarDay().getText().toString());
    assertEquals(View.VISIBLE, withEntry.getIvCheck().getVisibility());
    assertEquals(View.INVISIBLE, future.getIvCheck().getVisibility());
    // Only the clickable day reaches the callback, with its day number 3.
    withEntry.getTvCalendarDay().performClick();
    future.getTvCalendarDay().performClick();
    assertEquals(Arrays.asList(3), chosen);
  }

  @Test public void completedAndCancelledPlanScreens() throws Exception {
    // Started 60 days ago on a 10-day plan, so the plan is over; t2 starts today and is stored as
    // the newest track, which the new-plan button offers.
    Calendar start = Calendar.getInstance();
    start.add(Calendar.DAY_OF_MONTH, -60);
    EMBTrack track = TrackSeed.track("t1", "Detox", start.getTime(), 10, true);
    TrackSeed.track("t2", "Maintenance", new Date(), 30, false);
    preferences().edit().putString(SharedPrefsConstants.NEWEST_TRACK_KEY, "t2").commit();
    MainActivity activity = start();
    // The first screen shown for the finished track is read-only.
    waitUntil(() -> views(activity).readOnly.getVisibility() == View.VISIBLE);

    activity.showDay(TrackDayFragment.COMPLETED_DAY);
    FragmentTrackDayBinding b = views(activity);
    waitUntil(() -> b.buttonNewPlan.getVisibility() == View.VISIBLE && b.congratulations.length() > 0);
    assertEquals(View.VISIBLE, b.cvCompletedMessage.getVisibility());
    assertEquals(View.GONE, b.lytTracksInCourse.getVisibility());
    assertTrue(b.congratulations.getText().toString().contains("Detox"));
    // The completion date shown is the date of plan day 10, the last day.
    String end = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(track.dayDate(10));
    assertTrue(b.planDateCompleted.getText().toString().contains(end));
    assertTrue(b.buttonNewPlan.getText().toString().contains("Maintenance"));

    activity.showDay(TrackDayFragment.CANCELLED_DAY);
    FragmentTrackDayBinding cancelled = views(activity);
    // The cancelled screen's contact text must name Ann.
    waitUntil(() -> cancelled.textContactMe.getText().toString().contains("Ann"));
    assertEquals(View.VISIBLE, cancelled.lytTrackCanceled.getVisibility());
  }
}
