// Stand-in for android-image-cropper's crop screen, which no registry here serves. It shows nothing:
// it scales the image of its intent's data down to fit inside the requested size, writes it as a
// JPEG to the cache and returns that file's Uri, or the error with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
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

public class CropImageActivity extends Activity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      int width = Math.max(1, getIntent().getIntExtra("width", 0));
      int height = Math.max(1, getIntent().getIntExtra("height", 0));
      // Decoded at the largest power-of-two reduction that still covers the requested size.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      decode(options);
      options.inJustDecodeBounds = false;
      options.inSampleSize = 1;
      while (options.outWidth / 2 / options.inSampleSize >= width && options.outHeight / 2 / options.inSampleSize >= height) {
        options.inSampleSize *= 2;
      }
      Bitmap bitmap = decode(options);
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

  private Bitmap decode(BitmapFactory.Options options) throws IOException {
    try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
      return BitmapFactory.decodeStream(in, null, options);
    }
  }
}
