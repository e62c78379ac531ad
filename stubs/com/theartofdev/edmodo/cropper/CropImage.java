// Stand-in for android-image-cropper's CropImage, which no registry here serves: only the members
// PhotoSelectionActivity calls. Its crop screen (CropImageActivity) scales the image to the
// requested size without letting the user pick an area.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.InputStream;

public final class CropImage {

  public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
  public static final int PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 201;
  public static final int CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE = 2011;
  public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
  public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

  static final String EXTRA_WIDTH = "width";
  static final String EXTRA_HEIGHT = "height";
  static final String EXTRA_URI = "uri";
  static final String EXTRA_ERROR = "error";

  private CropImage() {
  }

  /** Whether CAMERA, which the app's manifest declares, is still to be granted. */
  public static boolean isExplicitCameraPermissionRequired(Context context) {
    return !granted(context, Manifest.permission.CAMERA);
  }

  /** The picked image, or the camera's output file when the result names none. */
  public static Uri getPickImageResultUri(Context context, Intent data) {
    return data != null && data.getData() != null ? data.getData()
        : Uri.fromFile(new File(context.getExternalCacheDir(), "pickImageResult.jpeg"));
  }

  /** Whether uri cannot be read without READ_EXTERNAL_STORAGE, which is not granted. */
  public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
    if (granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
      return false;
    }
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      return in == null;
    } catch (Exception e) {
      return true;
    }
  }

  public static void startPickImageActivity(Activity activity) {
    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
        PICK_IMAGE_CHOOSER_REQUEST_CODE);
  }

  public static ActivityBuilder activity(Uri uri) {
    return new ActivityBuilder(uri);
  }

  /** The crop screen's result, or null when it gave none (cancelled). */
  public static ActivityResult getActivityResult(Intent data) {
    return data == null ? null
        : new ActivityResult(data.getParcelableExtra(EXTRA_URI), (Exception) data.getSerializableExtra(EXTRA_ERROR));
  }

  private static boolean granted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static final class ActivityBuilder {
    private final Uri uri;
    private int width;
    private int height;

    ActivityBuilder(Uri uri) {
      this.uri = uri;
    }

    public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
      this.width = width;
      this.height = height;
      return this;
    }

    /** Opens the crop screen, which answers under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
    public void start(Activity activity) {
      activity.startActivityForResult(new Intent(activity, CropImageActivity.class).setData(uri)
          .putExtra(EXTRA_WIDTH, width).putExtra(EXTRA_HEIGHT, height), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
  }

  public static final class ActivityResult {
    private final Uri uri;
    private final Exception error;

    ActivityResult(Uri uri, Exception error) {
      this.uri = uri;
      this.error = error;
    }

    public Uri getUri() {
      return uri;
    }

    public Exception getError() {
      return error;
    }
  }
}
