// Stand-in for android-image-cropper's CropImage, which no registry here serves: only the members
// PhotoSelectionActivity calls. Its crop screen (CropImageActivity) only scales the image down.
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

  private CropImage() {
  }

  /** Whether CAMERA, which the app declares, is still to be granted. */
  public static boolean isExplicitCameraPermissionRequired(Context context) {
    return !granted(context, Manifest.permission.CAMERA);
  }

  /** The picked image, or the camera's output file when the result names none. */
  public static Uri getPickImageResultUri(Context context, Intent data) {
    return data != null && data.getData() != null ? data.getData()
        : Uri.fromFile(new File(context.getExternalCacheDir(), "pickImageResult.jpeg"));
  }

  /** Whether uri cannot be read until READ_EXTERNAL_STORAGE is granted. */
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

  private static boolean granted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static void startPickImageActivity(Activity activity) {
    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
        PICK_IMAGE_CHOOSER_REQUEST_CODE);
  }

  /** The crop screen for uri; it answers under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
  public static ActivityBuilder activity(Uri uri) {
    return new ActivityBuilder(new Intent().setData(uri));
  }

  /** The crop screen's result, or null when it gave none. */
  public static ActivityResult getActivityResult(Intent data) {
    return data == null ? null : new ActivityResult(data);
  }

  public static final class ActivityBuilder {
    private final Intent intent;

    ActivityBuilder(Intent intent) {
      this.intent = intent;
    }

    public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
      intent.putExtra("width", width).putExtra("height", height);
      return this;
    }

    public void start(Activity activity) {
      activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
  }

  public static final class ActivityResult {
    private final Intent data;

    ActivityResult(Intent data) {
      this.data = data;
    }

    public Uri getUri() {
      return data.getData();
    }

    public Exception getError() {
      return (Exception) data.getSerializableExtra("error");
    }
  }
}
