/*
 * Plain field holder for one configuration list item; every field is nullable.
 */
package io.mbody360.tracker.api.entities.configuration;

public class ConfigurationListItem {
  public String id;
  public String name;
  public String tags;
  public Integer displayOrder;
  public String feedText;
}
