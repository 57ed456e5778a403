/* Stand-in for Android-Image-Cropper (not served by Maven Central): only the members that EAF calls. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the image and, on its Crop button, cuts the crop window (the image less the padding
 * ratio on each side) into a new PNG in the cache folder and returns it.
 */
public class CropImageActivity extends Activity {
    private Uri mSource;
    private float mPadding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSource = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        mPadding = getIntent().getFloatExtra(CropImage.EXTRA_PADDING, 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        layout.addView(crop);
        ImageView image = new ImageView(this);
        image.setImageURI(mSource);
        layout.addView(image);
        setContentView(layout);
    }

    /**
     * In the library's activity the user drags and resizes the crop window. Here the window is
     * fixed by the padding ratio alone, and the image is decoded from the path of the source URI.
     * A decoding or cropping failure is returned as the error code with the exception attached.
     */
    private void crop() {
        Intent result = new Intent();
        result.putExtra(CropImage.EXTRA_SOURCE, mSource);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(mSource.getPath());
            if (bitmap == null)
                throw new IllegalArgumentException("Not an image: " + mSource);
            int dx = Math.round(bitmap.getWidth() * mPadding), dy = Math.round(bitmap.getHeight() * mPadding);
            Bitmap cropped = Bitmap.createBitmap(bitmap, dx, dy, bitmap.getWidth() - 2 * dx, bitmap.getHeight() - 2 * dy);
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            result.putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
