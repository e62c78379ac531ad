/*
 * Read-only value for one video: id, name, thumbnail URL and duration are set once by the
 * constructor and exposed only through getters.
 */
package io.mbody360.tracker.api.entities.video;

/**
 * The Vimeo API's answer to a video request.
 */
public class VimeoVideoResponse {
  private String id;
  private String name;
  private String thumbnailUrl;
  /** Seconds. */
  private long duration;

  /**
   * Nothing is checked; any argument but the primitive duration may be null.
   */
  public VimeoVideoResponse(String id, String name, String thumbnailUrl, long duration) {
    this.id = id;
    this.name = name;
    this.thumbnailUrl = thumbnailUrl;
    this.duration = duration;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public long getDuration() {
    return duration;
  }
}
