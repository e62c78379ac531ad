package io.mbody360.tracker.api.entities.configuration;

import java.util.List;

/** A configuration list and its version timestamp, as the server sends it. */
public class ConfigurationList {
  public List<ConfigurationListItem> items;
  public Long timestamp;
}
