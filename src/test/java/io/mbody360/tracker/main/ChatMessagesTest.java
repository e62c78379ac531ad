/*
 * Tests for the chat screen and its adapter. The first test seeds a track with a client, a
 * practitioner and five messages, opens MessagesActivity through the intent its start method
 * sends, and lays out the list by hand so each row's view holder can be checked. It also confirms
 * that tapping an image opens its URL. The other tests drive ChatAdapter.mergeMessages with an
 * observer to record the change events, and check the corner-clipping helper pixel by pixel.
 */
package io.mbody360.tracker.main;

import static io.mbody360.tracker.track.TrackSeed.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem;
import io.mbody360.tracker.db.model.*;
import io.mbody360.tracker.main.ui.activities.MessagesActivity;
import io.mbody360.tracker.main.ui.adapters.ChatAdapter;
import io.mbody360.tracker.main.ui.adapters.ChatAdapter.ChatViewHolder;
import io.mbody360.tracker.main.ui.adapters.ChatAdapter.PractitionerChatViewHolder;
import io.mbody360.tracker.ui.extensions.DrawableExtensionsKt;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatMessagesTest {
  /**
   * The file it names does not exist; the test only checks that tapping the image opens this exact
   * URL.
   */
  private static final String URL = "file:///no/such/photo.png";

  @Test
  public void screenShowsSentAndReceivedMessages() throws Exception {
    long trackId = io(() -> {
      EMBClient client = new EMBClient();
      client.serverId = "client";
      EMBPractitioner practitioner = new EMBPractitioner();
      practitioner.serverId = "coach";
      EMBTrack track = new EMBTrack();
      track.clientId = client.save(db());
      track.practitionerId = practitioner.save(db());
      long id = track.save(db());
      EMBMediaItem media = new EMBMediaItem();
      media.url = URL;
      long mediaId = media.save(db());
      // Dates 1 to 5 set the list order; "client" matches the client's server id and becomes a
      // sent row, while "coach" matches the practitioner and becomes a received row.
      message(id, 1, "client", "Hi", null, EMBEntity.UP_TO_DATE);
      message(id, 2, "coach", "Hello", null, EMBEntity.UP_TO_DATE);
      message(id, 3, "client", null, mediaId, EMBEntity.UP_TO_DATE);
      message(id, 4, "coach", null, mediaId, EMBEntity.UP_TO_DATE);
      // The only message still marked as changed, so its row must hide the sync indicator.
      message(id, 5, "client", "Unsent", null, EMBEntity.HAS_LOCAL_CHANGE);
      return id;
    });

    // A plain activity serves as the launcher so the intent built by MessagesActivity.start can be
    // captured and replayed.
    Activity trackDay = Robolectric.buildActivity(Activity.class).setup().get();
    MessagesActivity.start(trackDay, trackId);
    Intent intent = shadowOf(trackDay).getNextStartedActivity();
    MessagesActivity activity = Robolectric.buildActivity(MessagesActivity.class, intent).setup().get();
    // Waits for all five rows to reach the adapter before reading views.
    waitUntil(() -> activity.adapter.getItemCount() == 5);
    RecyclerView list =
        (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    // Measuring and laying out by hand creates holders for findViewHolderForAdapterPosition; 4000
    // px of height leaves room for all five rows.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);

    ChatViewHolder sentText = (ChatViewHolder) list.findViewHolderForAdapterPosition(0);
    assertEquals("Hi", sentText.getText().getText().toString());
    assertEquals(View.GONE, sentText.getImage().getVisibility());
    // Up-to-date sent messages show the sync indicator, unlike the unsent one at position 4.
    assertEquals(View.VISIBLE, sentText.getSyncStatus().getVisibility());
    PractitionerChatViewHolder receivedText =
        (PractitionerChatViewHolder) list.findViewHolderForAdapterPosition(1);
    assertEquals("Hello", receivedText.getText().getText().toString());
    ChatViewHolder sentImage = (ChatViewHolder) list.findViewHolderForAdapterPosition(2);
    assertEquals(View.GONE, sentImage.getText().getVisibility());
    assertEquals(View.VISIBLE, sentImage.getImage().getVisibility());
    PractitionerChatViewHolder receivedImage =
        (PractitionerChatViewHolder) list.findViewHolderForAdapterPosition(3);
    assertEquals(View.VISIBLE, receivedImage.getImage().getVisibility());
    ChatViewHolder unsent = (ChatViewHolder) list.findViewHolderForAdapterPosition(4);
    assertEquals(View.GONE, unsent.getSyncStatus().getVisibility());

    // Tapping the received image must start an ACTION_VIEW intent whose data is the media URL.
    receivedImage.getImage().performClick();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals(URL, opened.getDataString());
  }

  @Test
  public void mergeMessagesRedrawsOnlyWhatChanged() {
    // The adapter is built directly with a no-op click listener and its own Picasso instance, with
    // no activity.
    ChatAdapter adapter = new ChatAdapter(message -> { },
        new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
    // This first merge happens before the observer is registered, so only the second merge's
    // events are recorded.
    adapter.mergeMessages(Arrays.asList(row(1, EMBEntity.HAS_LOCAL_CHANGE), row(2, EMBEntity.UP_TO_DATE)));
    List<String> events = new ArrayList<>();
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onItemRangeChanged(int start, int count, Object payload) {
        events.add("changed " + start + "+" + count);
      }

      @Override public void onItemRangeInserted(int start, int count) {
        events.add("inserted " + start + "+" + count);
      }

      @Override public void onItemRangeRemoved(int start, int count) {
        events.add("removed " + start + "+" + count);
      }
    });

    // Against the first list, message 2 is gone, message 3 is new at index 1, and message 1
    // changed its status, giving the remove, insert and change events expected below.
    adapter.mergeMessages(Arrays.asList(row(1, EMBEntity.UP_TO_DATE), row(3, EMBEntity.UP_TO_DATE)));

    assertEquals(2, adapter.getItemCount());
    assertEquals(Arrays.asList("removed 1+1", "inserted 1+1", "changed 0+1"), events);
  }

  @Test
  public void clipRoundsEveryCornerButTheSquareOne() {
    // A 40 by 40 solid red bitmap, clipped below with a corner radius of 10.
    Bitmap solid = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    solid.eraseColor(Color.RED);
    BitmapDrawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), solid);

    Bitmap right = DrawableExtensionsKt.clipImageViewFromDrawable(
        drawable, ChatAdapter.RoundCornerType.ALL_BUT_TOP_RIGHT, 10);
    Bitmap left = DrawableExtensionsKt.clipImageViewFromDrawable(
        drawable, ChatAdapter.RoundCornerType.ALL_BUT_TOP_LEFT, 10);

    // Corner pixels in the order top left, top right, bottom right, bottom left.
    assertEquals("0 255 0 0", alphas(right));
    assertEquals("255 0 0 0", alphas(left));
    // The centre pixel stays opaque red, so only the corners are cut.
    assertTrue(Color.alpha(right.getPixel(20, 20)) == 255 && right.getPixel(20, 20) == Color.RED);
  }

  private static String alphas(Bitmap b) {
    // Reads the alpha of the four corner pixels, (0,0), (39,0), (39,39) and (0,39).
    return Color.alpha(b.getPixel(0, 0)) + " " + Color.alpha(b.getPixel(39, 0)) + " "
        + Color.alpha(b.getPixel(39, 39)) + " " + Color.alpha(b.getPixel(0, 39));
  }

  private static MessageWithMediaItem row(long id, int syncStatus) {
    EMBChatMessage message = new EMBChatMessage();
    message.id = id;
    message.text = "m" + id;
    message.syncStatus = syncStatus;
    // No media item, so the row is text only.
    return new MessageWithMediaItem(message, null);
  }

  private static void message(long trackId, long date, String fromId, String text,
      Long mediaItemId, int syncStatus) {
    EMBChatMessage message = new EMBChatMessage();
    message.trackId = trackId;
    message.date = date;
    message.fromId = fromId;
    message.text = text;
    message.mediaItemId = mediaItemId;
    message.syncStatus = syncStatus;
    // Each message is saved right away.
    message.save(db());
  }
}
