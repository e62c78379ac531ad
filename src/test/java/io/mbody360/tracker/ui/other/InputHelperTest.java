/*
 * Checks InputHelper's unit conversion and number formatting against a live unit-system preference
 * that defaults to metric. The helper is handed the preference itself, so changing it mid-test
 * changes later results without building a new helper.
 */
package io.mbody360.tracker.ui.other;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.mbody360.tracker.model.EMBInputType;
import io.mbody360.tracker.utils.Constants;
import io.mbody360.tracker.utils.SharedPrefsConstants;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputHelperTest {

  private Preference<String> unitSystem;
  private InputHelper helper;

  @Before
  public void setUp() {
    // A US default locale fixes the decimal separator as a dot in the formatted strings below.
    Locale.setDefault(Locale.US);
    unitSystem = RxSharedPreferences
        .create(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
        .getString(SharedPrefsConstants.UNIT_SYSTEM_KEY, Constants.METRIC);
    helper = new InputHelper(unitSystem);
  }

  @Test
  public void metricValuesPassThroughUnchanged() {
    assertEquals(80f, helper.getUserValueForInputType(EMBInputType.EMBInputTypeWeight, 80f), 0f);
    assertEquals(80f, helper.getNeutralValueForInputType(EMBInputType.EMBInputTypeWeight, 80f), 0f);
  }

  @Test
  public void imperialConvertsEachWayAndFollowsThePreferenceAtOnce() {
    unitSystem.set(Constants.IMPERIAL);

    // Under imperial, a weight of 1 becomes 2.205 and converts back to 1 within 0.001. A
    // temperature of 37 becomes 98.6, and a blood sugar of 90 becomes 5, so blood sugar changes
    // with the setting too.
    assertEquals(2.205f, helper.getUserValueForInputType(EMBInputType.EMBInputTypeWeight, 1f), 0f);
    assertEquals(1f, helper.getNeutralValueForInputType(EMBInputType.EMBInputTypeWeight, 2.205f), 0.001f);
    assertEquals(98.6f, helper.getUserValueForInputType(EMBInputType.EMBInputTypeTemperature, 37f), 0.001f);
    assertEquals(37f, helper.getNeutralValueForInputType(EMBInputType.EMBInputTypeTemperature, 98.6f), 0.001f);
    assertEquals(5f, helper.getUserValueForInputType(EMBInputType.EMBInputTypeBloodSugar, 90f), 0f);
    // Types without a conversion pass through.
    assertEquals(7f, helper.getUserValueForInputType(EMBInputType.EMBInputTypeSteps, 7f), 0f);

    // Switching back to metric takes effect on the very next call, so the helper reads the
    // preference on each conversion.
    unitSystem.set(Constants.METRIC);
    assertEquals(1f, helper.getUserValueForInputType(EMBInputType.EMBInputTypeWeight, 1f), 0f);
  }

  @Test
  public void formattedValueDropsEmptyDecimalsOrTruncatesByType() {
    // Weight drops the decimals when whole and otherwise keeps two. Length is truncated, not
    // rounded (172.9 gives 172), blood sugar always shows two decimals and temperature shows one.
    assertEquals("70", helper.formattedValue(EMBInputType.EMBInputTypeWeight, 70f));
    assertEquals("70.50", helper.formattedValue(EMBInputType.EMBInputTypeWeight, 70.5f));
    assertEquals("172", helper.formattedValue(EMBInputType.EMBInputTypeLength, 172.9f));
    assertEquals("5.00", helper.formattedValue(EMBInputType.EMBInputTypeBloodSugar, 5f));
    assertEquals("36.6", helper.formattedValue(EMBInputType.EMBInputTypeTemperature, 36.6f));
  }
}
