package io.mbody360.tracker.model;

/** An entity whose icons are downloaded as assets; getIcons returns their names. */
public interface DownloadableIconAssetEntity {
  String[] getIcons();
}
