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

public final class CropImage {

  public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
  public static final int PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 201;
  public static final int CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE = 2011;
  public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
  public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

  private CropImage() {
  }

  /** The app declares CAMERA, so camera apps need it granted. */
  public static boolean isExplicitCameraPermissionRequired(Context context) {
    return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
  }

  /** The picked image, or the camera's output file. */
  public static Uri getPickImageResultUri(Context context, Intent data) {
    return data != null && data.getData() != null ? data.getData()
        : Uri.fromFile(new File(context.getExternalCacheDir(), "pickImageResult.jpeg"));
  }

  /** A picked content Uri is readable; a file may need the permission. */
  public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
    return "file".equals(uri.getScheme()) && !new File(uri.getPath()).canRead();
  }

  public static void startPickImageActivity(Activity activity) {
    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
        PICK_IMAGE_CHOOSER_REQUEST_CODE);
  }

  public static ActivityBuilder activity(Uri uri) {
    return new ActivityBuilder(new Intent().setData(uri));
  }

  /** null when the crop screen gave no result. */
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
