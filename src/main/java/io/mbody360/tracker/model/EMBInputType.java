package io.mbody360.tracker.model;

/**
 * What a tracked value measures, which decides its unit conversion and display form.
 */
public enum EMBInputType {
  EMBInputTypeWeight,
  EMBInputTypeLength,
  EMBInputTypeLiquid,
  EMBInputTypeBloodSugar,
  EMBInputTypeTemperature,
  EMBInputTypeDimensionlessDecimal,
  EMBInputTypeHours,
  EMBInputTypePercentage,
  EMBInputTypeFloors,
  EMBInputTypeMilliliters,
  EMBInputTypeMilligrams,
  EMBInputTypeDimensionlessInt,
  EMBInputTypeBloodPressure,
  EMBInputTypeMinutes,
  EMBInputTypeSteps,
  EMBInputTypeKilocalories,
  EMBInputTypeInhalations,
  EMBInputTypeCapsules,
  EMBInputTypeSprays,
  EMBInputTypeTopical
}
