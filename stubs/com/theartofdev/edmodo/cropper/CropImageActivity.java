// Stand-in for android-image-cropper's crop screen (not served): shows nothing, scales the image
// down to fit the requested size, writes it to the cache and returns its Uri, or the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike android-image-cropper's, this stub shows no crop screen: it only scales the image down to
 * the requested size and returns the saved file's Uri, or the error.
 */
public class CropImageActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      int width = getIntent().getIntExtra("width", 0);
      int height = getIntent().getIntExtra("height", 0);
      Bitmap bitmap;
      try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
        bitmap = BitmapFactory.decodeStream(in);
      }
      if (bitmap == null) {
        throw new IOException("Not an image: " + getIntent().getData());
      }
      float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
      bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
          Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
      File file = new File(getCacheDir(), "cropped.jpg");
      try (OutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    } catch (Exception e) {
      setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra("error", e));
    }
    finish();
  }
}
