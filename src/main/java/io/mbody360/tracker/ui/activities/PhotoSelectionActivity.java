/*
 * Lets a subclass screen get a cropped photo. startPhotoSelection either asks for the camera
 * permission or opens a picker: on Android 11 and later it uses a chooser built here, and on
 * earlier versions the CropImage picker. onActivityResult takes the picked image, asks for storage
 * permission first if CropImage says it is needed, and then opens the CropImage crop screen.
 * Permission replies arrive in onRequestPermissionsResult, which resumes the same steps.
 * cropImageUri carries the picked URI across a storage request. The crop outcome ends in
 * onPhotoSelected or onPhotoError, which subclasses implement.
 */
package io.mbody360.tracker.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.mbody360.tracker.R;
import io.mbody360.tracker.extensions.ThrowableExtensionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class PhotoSelectionActivity extends BaseActivity {

    protected void startPhotoSelection() {
        // When CropImage reports that the camera permission must be asked for explicitly, the
        // picker waits for the grant handled in onRequestPermissionsResult.
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request permissions needed for camera images
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The reply returns under CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE, and the picker
                // opens only if the first grant result is PERMISSION_GRANTED.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE);
            }
        } else {
            startChooseImage();
        }
    }

    /**
     * Handles two request codes in one pass: a successful pick from the picker, and the crop
     * screen's outcome. The super call at the end runs for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // CropImage resolves the picked image's URI from the returned intent.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            boolean requirePermissions = false;
            // CropImage decides from the URI whether reading it needs the storage permission.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {

                // request permissions and handle the result in onRequestPermissionsResult()
                requirePermissions = true;
                // When the user has refused before, so a rationale is due, the denial path runs
                // instead of asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionsDenied(findViewById(android.R.id.content));
                } else {
                    // The URI is saved before the request because the permission reply carries no
                    // image data.
                    cropImageUri = imageUri;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE);
                }
            }

            // Cropping starts here only when no permission request is pending. Otherwise it
            // resumes from onRequestPermissionsResult.
            if (!requirePermissions) {
                startCropImageActivity(imageUri);
            }
        }

        // This runs for any result code. On a cancel neither branch below runs, so the result
        // object is never read.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                onPhotoSelected(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                onPhotoError(result.getError().getLocalizedMessage());
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resumes the flow after a permission reply. Only grantResults[0] is checked because each
     * request here asks for one permission. An empty array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == CropImage.CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startChooseImage();

            } else {
                permissionsDenied(findViewById(android.R.id.content));
            }
        }

        if (requestCode == CropImage.PICK_IMAGE_PERMISSIONS_REQUEST_CODE) {
            // onActivityResult must have set cropImageUri before this reply. A null URI is treated
            // like a denial.
            if (cropImageUri != null
                    && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startCropImageActivity(cropImageUri);

            } else {
                permissionsDenied(findViewById(android.R.id.content));
            }
        }
    }

    private void startChooseImage() {
        // On API 30 (Android 11) and later the chooser built here is started. Either way,
        // onActivityResult expects the pick under PICK_IMAGE_CHOOSER_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startActivityForResult(createImageChooserIntent(), CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * Builds one chooser from camera and gallery intents. The last collected intent becomes the
     * chooser's target, and the rest go into EXTRA_INITIAL_INTENTS. With camera apps found, the
     * list is the camera intents, then ACTION_GET_CONTENT, then ACTION_PICK, so ACTION_PICK
     * becomes the target.
     */
    private Intent createImageChooserIntent() {
        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();

        // collect all camera intents
        if (!CropImage.isExplicitCameraPermissionRequired(this)) {
            List<Intent> cameraIntents = getCameraIntents(packageManager);
            allIntents.addAll(cameraIntents);
        }

        List<Intent> galleryIntents = getGalleryIntents();
        allIntents.addAll(galleryIntents);

        Intent target;
        if (allIntents.isEmpty()) {
            target = new Intent();
        } else {
            // The target is removed from the list so it does not show twice in the chooser.
            target = allIntents.get(allIntents.size() - 1);
            allIntents.remove(allIntents.size() - 1);
        }

        // Create a chooser from the main  intent
        Intent chooserIntent = Intent.createChooser(target, getString(R.string.pick_image));
        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        return chooserIntent;
    }

    private static final String TEMP_FILE_NAME = "pickImageResult.jpeg";

    /**
     * Get all the camera intents available
     */
    public List<Intent> getCameraIntents(PackageManager packageManager) {
        List<Intent> allIntents = new ArrayList<>();

        try {
            // The capture output is a FileProvider URI for one fixed file name in the external
            // cache directory, so each capture overwrites the last. If this throws, for example on
            // a null cache directory, the catch takes over and the list comes back empty.
            Uri outputFileUri = FileProvider.getUriForFile(this, "io.athleticsports.tracker.provider", new File(getExternalCacheDir().getPath(), TEMP_FILE_NAME));

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // One explicit intent is made per activity that handles ACTION_IMAGE_CAPTURE, so each
            // camera app appears as its own chooser entry.
            List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(res.activityInfo.packageName);
                if (outputFileUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                }
                // Gives the receiving camera app read access to outputFileUri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                allIntents.add(intent);
            }
        } catch (Exception e) {
            // The error is logged and reported but not rethrown, so the chooser still offers the
            // gallery intents.
            Timber.e("GetCameraIntents: " + e.getMessage());
            ThrowableExtensionsKt.sendReportToCrashlytics(e);
        }

        return allIntents;
    }

    /**
     * Upper bound in pixels for the cropped image's width and height, applied in
     * startCropImageActivity.
     */
    private static final int IMAGE_MAX_DIMENSION = 1024;

    /**
     * Get the gallery intents (content picker and media store picker)
     */
    public List<Intent> getGalleryIntents() {
        // Both intents filter to image MIME types. Order matters, because createImageChooserIntent
        // uses the last entry as the chooser target.
        List<Intent> galleryIntents = new ArrayList<>();
        Intent contentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentIntent.setType("image/*");
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        galleryIntents.add(contentIntent);
        galleryIntents.add(pickIntent);
        return galleryIntents;
    }

    /**
     * Holds the picked image URI while the storage permission request is pending. It is set in
     * onActivityResult and read in onRequestPermissionsResult.
     */
    private Uri cropImageUri;

    /**
     * RESIZE_INSIDE scales the result down uniformly to fit within 1024 by 1024, so a 4000x3000
     * crop comes out 1024x768. The result returns to onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setRequestedSize(IMAGE_MAX_DIMENSION, IMAGE_MAX_DIMENSION, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                .start(this);
    }

    /**
     * Receives the cropped image's URI after a successful crop.
     */
    protected abstract void onPhotoSelected(Uri uri);

    /**
     * Receives the crop error's localized message. A cancelled crop calls neither callback.
     */
    protected abstract void onPhotoError(String error);
}
