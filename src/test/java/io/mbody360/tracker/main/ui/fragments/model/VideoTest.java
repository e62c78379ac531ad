/*
 * Checks Video.create for YouTube and Vimeo responses and for a bare title, type and id, covering
 * which thumbnail is chosen and how durations are formatted.
 */
package io.mbody360.tracker.main.ui.fragments.model;

import static org.junit.Assert.assertEquals;

import io.mbody360.tracker.api.entities.video.VimeoVideoResponse;
import io.mbody360.tracker.api.entities.video.YoutubeVideoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

  /**
   * Builds a YouTube response with a fixed id and title; only the duration and thumbnails vary
   * between tests.
   */
  private static YoutubeVideoResponse.YoutubeVideo youtube(String duration, YoutubeVideoResponse.Thumbnails thumbnails) {
    YoutubeVideoResponse.YoutubeVideo video = new YoutubeVideoResponse.YoutubeVideo();
    video.id = "yt1";
    video.snippet = new YoutubeVideoResponse.Snippet();
    video.snippet.title = "Stretching";
    video.snippet.thumbnails = thumbnails;
    video.contentDetails = new YoutubeVideoResponse.ContentDetails();
    video.contentDetails.duration = duration;
    return video;
  }

  @Test
  public void youtubeVideoTakesBestThumbnailAndIsoDuration() {
    YoutubeVideoResponse.Thumbnails thumbnails = new YoutubeVideoResponse.Thumbnails();
    thumbnails.medium = new YoutubeVideoResponse.YoutubeThumb();
    thumbnails.medium.url = "medium.jpg";
    thumbnails.high = new YoutubeVideoResponse.YoutubeThumb();
    thumbnails.high.url = "high.jpg";

    // PT1H2M5S is 1 hour, 2 minutes and 5 seconds, shown as 1:02:05; with both medium and high
    // thumbnails present, high is picked.
    Video video = Video.create(youtube("PT1H2M5S", thumbnails));

    assertEquals("Stretching", video.title());
    assertEquals("YOUTUBE", video.type());
    assertEquals("yt1", video.videoId());
    assertEquals("high.jpg", video.thumbUrl());
    assertEquals("1:02:05", video.duration());
  }

  @Test
  public void youtubeVideoWithoutThumbnailsOrValidDurationFallsBack() {
    // "PT" names no parts and gives 00:00; null thumbnails give an empty URL.
    Video video = Video.create(youtube("PT", null));

    assertEquals("", video.thumbUrl());
    assertEquals("00:00", video.duration());
    // Under an hour, only minutes and seconds are shown: 45 seconds is 00:45.
    assertEquals("00:45", Video.create(youtube("PT45S", null)).duration());
  }

  @Test
  public void vimeoVideoFormatsSecondsAsMinutesAndSeconds() {
    // 125 seconds is 2 minutes and 5 seconds, shown as 02:05.
    Video video = Video.create(new VimeoVideoResponse("vm1", "Breathing", "thumb.jpg", 125));

    assertEquals("Breathing", video.title());
    assertEquals("VIMEO", video.type());
    assertEquals("vm1", video.videoId());
    assertEquals("thumb.jpg", video.thumbUrl());
    assertEquals("02:05", video.duration());
  }

  @Test
  public void videoFromTitleTypeAndIdHasNoThumbnailOrDuration() {
    // Built from title, type and id alone, so both thumbnail and duration are empty strings.
    Video video = Video.create("Intro", "YOUTUBE", "abc");

    assertEquals("Intro", video.title());
    assertEquals("abc", video.videoId());
    assertEquals("", video.thumbUrl());
    assertEquals("", video.duration());
  }
}
