// Stand-in for android-image-cropper's CropImageView, which no registry here serves: only the size
// option PhotoSelectionActivity passes.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

  public enum RequestSizeOptions { RESIZE_INSIDE }
}
