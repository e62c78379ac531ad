/*
 * Binds one incoming chat message row: an avatar, a text, an image with its own progress bar, and
 * a second progress bar. inflate creates the layout and hands its root to bind, which checks the
 * five views by id in order and builds the binding only when all are present; otherwise it throws
 * naming the first missing one. getRoot hands back the ConstraintLayout that bind received.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;
import io.mbody360.tracker.R;

/**
 * Holds the views of R.layout.item_chat_message_left. Instances come only from bind, so every
 * field is never null.
 */
public final class ItemChatMessageLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar imageProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text;

  private ItemChatMessageLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView image,
      @NonNull ProgressBar imageProgress, @NonNull ProgressBar progress, @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.image = image;
    this.imageProgress = imageProgress;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the row root, not the parent;
    // attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.item_chat_message_left, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageLeftBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        // A missing avatar stops every later lookup; id still holds R.id.avatar for the message.
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The layout id image_progress maps to the field imageProgress.
      id = R.id.image_progress;
      ProgressBar imageProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemChatMessageLeftBinding((ConstraintLayout) rootView, avatar, image,
          imageProgress, progress, text);
    }
    // getResourceName turns the id into a readable name of the form package:id/entry for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not an inflate error, signals a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
