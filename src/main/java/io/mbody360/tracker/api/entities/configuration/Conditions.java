package io.mbody360.tracker.api.entities.configuration;

/** An exercise of a configuration category, as the server sends it. */
public class Conditions {
  public String id;
  public String name;
  public String onIcon;
  public String ofIcon;
  public String selectedIcon;
  public Integer displayOrder;
  public String tags;
}
