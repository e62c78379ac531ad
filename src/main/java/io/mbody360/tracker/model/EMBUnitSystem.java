package io.mbody360.tracker.model;

import io.mbody360.tracker.utils.Constants;

/**
 * The unit systems a user can pick. Each carries its stored name in a public field, so Java reads
 * it as {@code EMBUnitSystem.METRIC.name}, the same string as the unit system preference holds.
 */
public enum EMBUnitSystem {
  METRIC(Constants.METRIC),
  IMPERIAL(Constants.IMPERIAL);

  public final String name;

  EMBUnitSystem(String name) {
    this.name = name;
  }
}
