/*
 * Checks that the job creator from the application component builds an instance of the right job
 * class for each of twenty tags and returns null for a tag it does not know.
 */
package io.mbody360.tracker.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.mbody360.tracker.MBodyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MBodyJobCreatorTest {

  @Test public void everyTagGivesItsJobAndAnUnknownTagNull() {
    MBodyJobCreator creator = ((MBodyApplication) RuntimeEnvironment.getApplication()).appComponent().jobCreator();
    // Each row pairs a tag with the exact class expected; getClass is compared for equality, so a
    // subclass would fail.
    Object[][] jobs = {
      {"assets", DownloadAssets.class}, {"nutrition", SendTrackNutrition.class},
      {"planned_meal", SendTrackPlannedMeal.class}, {"exercise", SendTrackExercise.class},
      {"body", SendTrackBody.class}, {"meal_note", SendTrackMealNote.class},
      {"medication", SendTrackMedication.class}, {"meditation", SendTrackMeditation.class},
      {"notes", SendTrackNotes.class}, {"supplement", SendTrackSupplement.class},
      {"sleep", SendTrackSleep.class}, {"condition", SendTrackCondition.class},
      {"blood_pressure", SendBloodPressureEntries.class}, {"blood_glucose", SendBloodSugarEntries.class},
      {"temperature", SendTemperatureEntries.class}, {"elimination", SendTrackElimination.class},
      {"goals", SendGoals.class}, {"intermittent_fasting", SendTrackIntermittentFasting.class},
      {"purchased_products", SendPurchasedProducts.class}, {"chat", SendChatMessages.class},
    };
    for (Object[] job : jobs) {
      // A listed tag that returned null would throw here before the comparison runs.
      assertEquals(job[1], creator.create((String) job[0]).getClass());
    }
    assertNull(creator.create("unknown"));
  }
}
