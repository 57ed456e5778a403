/* Stand-in for Android-Image-Cropper (not served by Maven Central): only the members that EAF calls. */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    /** When the crop window shows its guidelines. */
    public enum Guidelines { OFF, ON_TOUCH, ON }
}
