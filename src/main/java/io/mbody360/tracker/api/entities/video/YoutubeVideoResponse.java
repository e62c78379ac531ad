package io.mbody360.tracker.api.entities.video;

import java.util.List;

/**
 * The YouTube Data API's answer to a videos request.
 */
public class YoutubeVideoResponse {
  public List<YoutubeVideo> items;

  public static class YoutubeVideo {
    public String id;
    public Snippet snippet;
    public ContentDetails contentDetails;
  }

  public static class Snippet {
    public String title;
    public Thumbnails thumbnails;
  }

  public static class ContentDetails {
    /** ISO 8601, such as "PT1H2M5S". */
    public String duration;
  }

  public static class Thumbnails {
    public YoutubeThumb maxres;
    public YoutubeThumb high;
    public YoutubeThumb medium;
    public YoutubeThumb standard;
    public YoutubeThumb dflt;

    /** The largest thumbnail there is, or null. */
    public YoutubeThumb getBest() {
      for (YoutubeThumb thumb : new YoutubeThumb[] {maxres, standard, high, medium, dflt}) {
        if (thumb != null) {
          return thumb;
        }
      }
      return null;
    }
  }

  public static class YoutubeThumb {
    public String url;
  }
}
