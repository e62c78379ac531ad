/*
 * Builds immutable video entries from YouTube or Vimeo API responses, each holding a title, source
 * type, id, thumbnail URL and display duration label. YouTube gives durations as ISO-8601 text
 * such as PT1H2M5S. parse turns that text into whole seconds through parseNumber and parseFraction
 * before the label is built. Vimeo durations are already a number of seconds. A duration that
 * cannot be read becomes the label 00:00 instead of an error.
 */
package io.mbody360.tracker.main.ui.fragments.model;

import android.text.TextUtils;

import com.google.auto.value.AutoValue;

import io.mbody360.tracker.api.entities.video.VimeoVideoResponse;
import io.mbody360.tracker.api.entities.video.YoutubeVideoResponse;
import io.mbody360.tracker.main.others.TimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@AutoValue
public abstract class Video {
	/**
	 * Groups: 1 is the overall sign, 2 days, 3 the whole T section, 4 hours, 5 minutes, 6 whole
	 * seconds and 7 up to nine fraction digits; years, months and weeks are not accepted.
	 */
	private static final Pattern PATTERN = Pattern.compile(
		"([-+]?)" +
		"P(?:([-+]?[0-9]+)D)?" +
		"(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?",
		Pattern.CASE_INSENSITIVE);

	public static Video create(YoutubeVideoResponse.YoutubeVideo video) {
		// Stays an empty string rather than null when there is no usable thumbnail, since
		// AutoValue rejects null for these properties.
		String thumbnail = "";
		if (video.snippet.thumbnails != null) {
			YoutubeVideoResponse.YoutubeThumb best = video.snippet.thumbnails.getBest();
			if (best != null) {
				thumbnail = best.url;
			}
		}
		List<String> labelTime = new ArrayList<>();
		try {
			Duration duration = parse(video.contentDetails.duration);
			// The hour part appears only when it is non-zero, so a 125-second video has none; days
			// are folded into hours, so P1DT1H shows 25.
			if (duration.getHours() > 0) {
				labelTime.add(duration.getHours() + ":");
			}
			// Minutes and seconds take the Vimeo labels' form: 3725 seconds gives "1:02:05".
			labelTime.add(new TimeHelper().convertSecondsTommssString(duration.getMinutes() * SECONDS_PER_MINUTE + duration.getSeconds()));
		} catch (DateTimeParseException e) {
			// Duration text that cannot be parsed, or that overflows, gives the fixed label 00:00.
			labelTime.clear();
			labelTime.add("00:00");
		}
		// Joining with no separator works because the hour part already ends in a colon.
		return new AutoValue_Video(video.snippet.title, "YOUTUBE", video.id, thumbnail, TextUtils.join("", labelTime));
	}

	public static Video create(VimeoVideoResponse video) {
		String thumbnail = video.getThumbnailUrl();
		List<String> labelTime = new ArrayList<>();
		try {
			// Any exception here, including one thrown by getDuration, falls back to 00:00.
			labelTime.add(new TimeHelper().convertSecondsTommssString(video.getDuration()));
		} catch (Exception e) {
			labelTime.clear();
			labelTime.add("00:00");
		}
		return new AutoValue_Video(video.getName(), "VIMEO", video.getId(), thumbnail, TextUtils.join("", labelTime));
	}

	public static Video create(String title, String type, String videoId) {
		// No thumbnail or duration is known here, so both are empty strings.
		return new AutoValue_Video(title, type, videoId, "", "");
	}

	public abstract String title();
	public abstract String type();
	public abstract String videoId();
	public abstract String thumbUrl();
	public abstract String duration();

	private static final int SECONDS_PER_MINUTE = 60;
	private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
	private static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
	static Duration parse(CharSequence text) throws DateTimeParseException {
		Matcher matcher = PATTERN.matcher(text);
		if (matcher.matches()) {
			// check for letter T but no time sections
			if ("T".equals(matcher.group(3)) == false) {
				boolean negate = "-".equals(matcher.group(1));
				String dayMatch = matcher.group(2);
				String hourMatch = matcher.group(4);
				String minuteMatch = matcher.group(5);
				String secondMatch = matcher.group(6);
				String fractionMatch = matcher.group(7);
				// At least one component must be present, so a bare P also fails.
				if (dayMatch != null || hourMatch != null || minuteMatch != null || secondMatch != null) {
					long daysAsSecs = parseNumber(text, dayMatch, SECONDS_PER_DAY, "days");
					long hoursAsSecs = parseNumber(text, hourMatch, SECONDS_PER_HOUR, "hours");
					long minsAsSecs = parseNumber(text, minuteMatch, SECONDS_PER_MINUTE, "minutes");
					long seconds = parseNumber(text, secondMatch, 1, "seconds");
					// The fraction takes the sign of the seconds, so -1.5S gives nanos of
					// -500000000.
					int nanos = parseFraction(text,  fractionMatch, seconds < 0 ? -1 : 1);
					try {
						return create(negate, daysAsSecs, hoursAsSecs, minsAsSecs, seconds, nanos);
					} catch (ArithmeticException ex) {
						throw (DateTimeParseException)new DateTimeParseException("Text cannot be parsed to a Duration: overflow", text, 0).initCause(ex);
					}
				}
			}
		}
		throw new DateTimeParseException("Text cannot be parsed to a Duration", text, 0);
	}

	static long parseNumber(CharSequence text, String parsed, int multiplier, String errorText) throws DateTimeParseException {
		// regex limits to [-+]?[0-9]+
		if (parsed == null) {
			return 0;
		}
		try {
			// For example, an hours group of 2 with multiplier 3600 returns 7200.
			long val = Long.parseLong(parsed);
			return val * multiplier;
		} catch (NumberFormatException | ArithmeticException ex) {
			throw (DateTimeParseException)new DateTimeParseException("Text cannot be parsed to a Duration: " + errorText, text, 0).initCause(ex);
		}
	}

	private static int parseFraction(CharSequence text, String parsed, int negate) throws DateTimeParseException {
		// regex limits to [0-9]{0,9}
		if (parsed == null || parsed.length() == 0){
			return 0;
		}
		try {
			// Right-pads to nine digits so the value counts nanoseconds: 5 becomes 500000000 and
			// 123 becomes 123000000.
			parsed = (parsed + "000000000").substring(0, 9);
			return Integer.parseInt(parsed) * negate;
		} catch (NumberFormatException | ArithmeticException ex) {
			throw (DateTimeParseException)new DateTimeParseException("Text cannot be parsed to a Duration: fraction", text, 0).initCause(ex);
		}
	}


	// sign and nanoseconds are not kept; only the total whole seconds are used
	private static Duration create(boolean negate, long daysAsSecs, long hoursAsSecs, long minsAsSecs, long secs, int nanos) {
		// PT1H2M5S sums to 3600 + 120 + 5 = 3725 seconds.
		long seconds = daysAsSecs + hoursAsSecs + minsAsSecs + secs;
		return new Duration(seconds);
	}

	static class Duration {
		private final long seconds;

		public Duration(long seconds) {
			this.seconds = seconds;
		}

		public long getHours() {
			// Whole hours, with days included: 90000 seconds gives 25.
			return seconds / SECONDS_PER_HOUR;
		}

		public long getMinutes() {
			// Minutes within the hour: 3725 seconds gives 125 / 60 = 2.
			return (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
		}

		public long getSeconds() {
			// Seconds within the minute: 3725 seconds gives 5.
			return seconds % SECONDS_PER_MINUTE;
		}
	}

	public static class DateTimeParseException extends Exception {
		/**
		 * Only the message is kept; the parsed text and the error index are not stored.
		 */
		public DateTimeParseException(String message, CharSequence parsedText, int errorIndex) {
			super(message);
		}
	}

}
