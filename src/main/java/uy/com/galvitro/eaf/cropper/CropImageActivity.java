/*
 * Takes an image URI from the launching intent, opens the cropper library's crop screen on it, and
 * writes the cropped result over the original file when that screen returns. Outcomes go to the
 * callbacks held in AndroidUtilities.successCB and AndroidUtilities.errorCB, which are run through
 * AndroidTools.runOnWorkerThread. The activity finishes after any result, including a cancelled
 * crop, which reports nothing.
 */
package uy.com.galvitro.eaf.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

import uy.com.galvitro.eaf.AndroidTools;
import uy.com.galvitro.eaf.AndroidUtilities;
import uy.com.galvitro.eaf.ImageUtilities;
import uy.com.galvitro.eaf.R;
import uy.com.galvitro.eaf.ui.AndroidUIFactory;
import uy.com.galvitro.eal.interop.EALObject;
import uy.com.galvitro.eal.interpreter.EALCallback;
import uy.com.galvitro.eal.interpreter.EALObjectImpl;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);
        Intent intent = getIntent();
        Uri imageUri = intent.getData();
        imageUri.getLastPathSegment();
        // Guidelines ON keeps the grid lines visible. A padding ratio of 0 starts the crop window
        // at the image edges. start(this) delivers the result with
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE, which onActivityResult checks.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                .setInitialCropWindowPaddingRatio(0)
                .start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // When the crop succeeds but no success callback is set, nothing is copied and the
            // activity still finishes.
            if (resultCode == RESULT_OK) {
                if(AndroidUtilities.successCB != null) {
                    Uri resultUri = result.getUri();
                    try {
                        // Overwrite the original image with the cropped one
                        ImageUtilities.copy(resultUri.getPath(), result.getOriginalUri().getPath());
                        // The callback gets the original path, because that file now holds the
                        // cropped image.
                        AndroidTools.runOnWorkerThread(AndroidUtilities.successCB, null, new Object[] { result.getOriginalUri().getPath() });
                    } catch (IOException e) {
                        sendError(AndroidUtilities.errorCB,e);
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                sendError(AndroidUtilities.errorCB,error);
            }
        }
        finish();
    }

    /**
     * Does nothing unless both the callback and the exception are non-null. The message may itself
     * be null. If building or dispatching the error object fails, the failure is shown as an alert
     * instead.
     */
    private void sendError(EALCallback eb, Exception ex) {
        if(eb != null && ex != null) {
            try {
                String mesg = ex.getMessage();
                EALObject o = new EALObjectImpl();
                o.put("exception", mesg);
                AndroidTools.runOnWorkerThread(eb, null, new Object[] { o });
            } catch (Exception e1) {
                AndroidUIFactory.getInstance().alert(e1);
            }
        }

    }
}
