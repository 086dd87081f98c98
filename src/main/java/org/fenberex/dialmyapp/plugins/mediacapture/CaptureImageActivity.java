package org.fenberex.dialmyapp.plugins.mediacapture;

import android.hardware.Camera;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one picture with the camera preview of CaptureBaseActivity and writes the JPEG to the
 * output URI.
 */
public class CaptureImageActivity extends CaptureBaseActivity {

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        if (getCamera() == null) {
            return;
        }
        getShutterButton().setEnabled(false);
        getCamera().takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try (FileOutputStream out = new FileOutputStream(getOutputUri().getPath())) {
                    out.write(data);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }
}
