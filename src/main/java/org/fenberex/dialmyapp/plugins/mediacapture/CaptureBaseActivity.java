package org.fenberex.dialmyapp.plugins.mediacapture;

import android.app.Activity;
import android.app.Fragment;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import java.util.List;

import org.fenberex.dialmyapp.webview.R;

/**
 * Shared base for the capture screens. Mode 1 hosts Camera2BasicFragment. Any other mode uses the
 * Camera API with the SurfaceView and shutter button set up here.
 */
public abstract class CaptureBaseActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    public String quality;

    public Uri outputUri;

    public ImageButton button;

    public SurfaceHolder holder;

    public Camera camera;

    public List<Camera.Size> videoSizes;

    public List<Camera.Size> previewSizes;

    public ImageButton getShutterButton() {
        return button;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getDisplayRotation() {
        return 0;
    }

    public Camera.Size choosePreviewSize() {
        List<Camera.Size> sizes = previewSizes;
        return chooseSize(sizes);
    }

    public Camera.Size chooseSizeForPicture(List<Camera.Size> sizes) {
        return chooseSize(sizes);
    }

    /**
     * Index 0 is treated as the best size. "high" takes index 0, "medium" the middle, and anything
     * else the last. For example, with 5 sizes these are indices 0, 2 and 4. quality must be
     * non-null and the list non-empty.
     */
    public final Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (quality.equals("high")) {
            return sizes.get(0);
        } else if (quality.equals("medium")) {
            return sizes.get(sizes.size() / 2);
        }
        return sizes.get(sizes.size() - 1);
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public String getQuality() {
        return quality;
    }

    public SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    /**
     * getSupportedVideoSizes returns null when a device has no separate video sizes, in which case
     * the preview sizes are used instead.
     */
    public Camera.Size chooseVideoSize() {
        List<Camera.Size> sizes = videoSizes;
        if (sizes != null) {
            return chooseSize(sizes);
        }
        return choosePreviewSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        quality = getIntent().getStringExtra("EXTRA_QUALITY");

        if (getMode() == 1) {
            setContentView(R.layout.activity_camera);
            // Only on first creation. After recreation, the fragment manager restores the fragment
            // together with its arguments.
            if (null == savedInstanceState) {
                Bundle b = new Bundle();
                b.putParcelable("uri", outputUri);
                b.putString("quality", quality);

                Fragment f = Camera2BasicFragment.newInstance();
                f.setArguments(b);
                getFragmentManager().beginTransaction()
                        .replace(R.id.camera_container, f)
                        .commit();
            }
        } else {
            setContentView(R.layout.dma_capture_base_activity);
            button = (ImageButton) findViewById(R.id.dma_capture_base_activity_button);
            button.setOnClickListener(this);
            SurfaceView preview = (SurfaceView) findViewById(R.id.dma_capture_base_activity_surface_view);
            holder = preview.getHolder();
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // With no surface there is nothing to restart. A stopPreview failure is ignored because
        // the preview may not be running yet.
        if (this.holder.getSurface() == null) {
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception ignored) {
        }

        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If opening fails, including on a null result, camera stays null and no parameters
            // are applied.
            camera = Camera.open();
            // The preview is rotated 90 degrees for portrait, while the picture rotation comes
            // from getDisplayRotation, which returns 0 here.
            camera.setDisplayOrientation(90);
        } catch (RuntimeException ignored) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        previewSizes = params.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        videoSizes = params.getSupportedVideoSizes();
        Camera.Size previewSize = choosePreviewSize();
        Camera.Size pictureSize = chooseSizeForPicture(pictureSizes);
        params.setPreviewSize(previewSize.width, previewSize.height);
        params.setPictureSize(pictureSize.width, pictureSize.height);
        params.setRotation(getDisplayRotation());
        camera.setParameters(params);
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // the camera stays null when opening it failed
        if (camera == null) {
            return;
        }
        // Releasing frees the camera for other users, and nulling it makes a repeated call return
        // early.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public abstract int getMode();
}
