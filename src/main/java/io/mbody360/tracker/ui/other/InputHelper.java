/*
 * Converts measurements between the stored metric values and the unit system the user chose, and
 * formats values for display. The unit preference is read again on every conversion call, so a
 * change takes effect at once. In metric mode, values pass through unchanged. The two conversion
 * methods are inverses for weight, length, liquid, blood sugar and temperature, up to
 * three-decimal rounding for all but temperature. Other input types are returned as given.
 */
package io.mbody360.tracker.ui.other;

import com.f2prateek.rx.preferences.Preference;

import io.mbody360.tracker.model.EMBInputType;
import io.mbody360.tracker.utils.Constants;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class InputHelper {

    private final Preference<String> preference;
    /**
     * The default locale's decimal separator followed by two zeros, such as ".00" or ",00".
     * formattedValue strips it from whole-number output.
     */
    private final String doubleZero;
    /**
     * Captured once at construction, so formatting keeps this locale for the life of the instance.
     */
    private final Locale locale;

    public InputHelper(Preference<String> preference) {
        this.preference = preference;
        this.locale = Locale.getDefault();
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(locale);
        doubleZero = String.format("%c00", dfs.getDecimalSeparator());
    }

    /**
     * Turns a stored metric value into the user's unit. For example, 70 kg in imperial mode
     * becomes 70 / 0.453592, rounded to 154.324 lb.
     */
    public float getUserValueForInputType(EMBInputType inputType, float neutralValue) {
        if (!isMetric()) {
            switch (inputType) {
                case EMBInputTypeWeight: {
                    neutralValue = kilogramToPounds(neutralValue);
                    break;
                }
                case EMBInputTypeLength: {
                    neutralValue = centimetersToInches(neutralValue);
                    break;
                }
                case EMBInputTypeLiquid: {
                    neutralValue = millilitersToOunces(neutralValue);
                    break;
                }
                case EMBInputTypeBloodSugar: {
                    neutralValue = milligramsPerDecilitreToMillimolesPerLitre(neutralValue);
                    break;
                }
                case EMBInputTypeTemperature: {
                    neutralValue = celsiusToFahrenheit(neutralValue);
                    break;
                }
            }
        }
        return neutralValue;
    }

    /**
     * Inverse of getUserValueForInputType, applied to values the user enters. For example, 154.324
     * lb becomes 70.0 kg after rounding.
     */
    public float getNeutralValueForInputType(EMBInputType inputType, float userValue) {
        if (!isMetric()) {
            switch (inputType) {
                case EMBInputTypeWeight: {
                    userValue = poundsToKilogram(userValue);
                    break;
                }
                case EMBInputTypeLength: {
                    userValue = inchesToCentimeters(userValue);
                    break;
                }
                case EMBInputTypeLiquid: {
                    userValue = ouncesToMilliliters(userValue);
                    break;
                }
                case EMBInputTypeBloodSugar: {
                    userValue = millimolesPerLitreToMilligramsPerDecilitre(userValue);
                    break;
                }
                case EMBInputTypeTemperature: {
                    userValue = fahrenheitToCelsius(userValue);
                    break;
                }
            }
        }
        return userValue;
    }

    /**
     * No unit conversion happens here; the value is formatted as given. Input types not listed
     * below yield an empty string.
     */
    public String formattedValue(EMBInputType type, float neutralValue) {
        String formattedValue = "";
        switch (type) {
            // container integers as float, drop last decimals for display
            case EMBInputTypeWeight:
            case EMBInputTypeLiquid:
            case EMBInputTypeDimensionlessDecimal:
            case EMBInputTypeHours:
            case EMBInputTypePercentage:
            case EMBInputTypeFloors:
            case EMBInputTypeMilliliters:
            case EMBInputTypeMilligrams: {
                // With two decimals, a trailing separator and "00" is dropped. For example, 12.0
                // gives "12.00" and then "12", while 12.5 stays "12.50".
                formattedValue = String.format(locale, "%.2f", neutralValue);
                if (formattedValue.endsWith(doubleZero)) {
                    formattedValue = formattedValue.replace(doubleZero, "");
                }
                break;
            }
            // containers dont display float values
            case EMBInputTypeLength:
            case EMBInputTypeDimensionlessInt:
            case EMBInputTypeBloodPressure:
            case EMBInputTypeMinutes:
            case EMBInputTypeSteps:
            case EMBInputTypeKilocalories:
            case EMBInputTypeInhalations:
            case EMBInputTypeCapsules:
            case EMBInputTypeSprays:
            case EMBInputTypeTopical: {
                // The cast truncates toward zero, so 5.9 shows as 5 and -5.9 as -5.
                formattedValue = String.valueOf((int) neutralValue);
                break;
            }
            // containers display float values
            case EMBInputTypeBloodSugar: {
                formattedValue = String.format(locale, "%.2f", neutralValue);
                break;
            }
            case EMBInputTypeTemperature: {
                // Temperature keeps one decimal, so 98.6 shows as "98.6".
                formattedValue = String.format(locale, "%.1f", neutralValue);
                break;
            }
        }
        return formattedValue;
    }

    // MARK: Unit Conversion

    private float kilogramToPounds(float kilograms) {
        // Each rounded conversion multiplies by 1000, rounds to the nearest integer and divides
        // back, keeping three decimals. For example, 1 kg gives 2.204623, then 2.205 lb.
        return (float) Math.round((kilograms / 0.453592f) * 1000) / 1000;
    }

    private float poundsToKilogram(float pounds) {
        return (float) Math.round(pounds * 0.453592f * 1000) / 1000;
    }

    private float centimetersToInches(float centimeters) {
        return (float) Math.round(centimeters / 2.54f * 1000) / 1000;
    }

    private float inchesToCentimeters(float inches) {
        return (float) Math.round(inches * 2.54f * 1000) / 1000;
    }

    public float millilitersToOunces(float milliliters) {
        // The divisor 31.25 maps 250 ml to 8.0.
        return (float) Math.round(milliliters / 31.25f * 1000) / 1000;
    }

    private float ouncesToMilliliters(float ounces) {
        return (float) Math.round(ounces * 31.25f * 1000) / 1000;
    }

    private float millimolesPerLitreToMilligramsPerDecilitre(float value) {
        // A factor of 18 maps 5.5 mmol/L to 99.0 mg/dL, and the division below maps it back.
        return (float) Math.round(value * 18.0f * 1000) / 1000;
    }

    private float milligramsPerDecilitreToMillimolesPerLitre(float value) {
        return (float) Math.round(value / 18.0f * 1000) / 1000;
    }

    private float celsiusToFahrenheit(float value) {
        // Temperature conversions are not rounded. For example, 37 °C gives about 98.6 °F within
        // float precision.
        return (value * 9f / 5f) + 32f;
    }

    private float fahrenheitToCelsius(float value) {
        return (value - 32f) * 5f / 9f;
    }

    // Helpers

    boolean isMetric() {
        // Any stored value other than Constants.METRIC, including null, counts as imperial.
        return Constants.METRIC.equals(preference.get());
    }

    @Override
    public int hashCode() {
        // Both overrides only defer to Object, so instances compare by identity.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
