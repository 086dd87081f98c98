package org.fenberex.dialmyapp.plugins.mediacapture;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.fenberex.dialmyapp.webview.R;

public class CaptureVideoActivity extends CaptureBaseActivity {

    public InnerHandler handler;

    public MediaRecorder recorder;

    // 1 = recording, 2 = stopped
    public int state = 2;

    /**
     * In seconds. Only a value above zero schedules an automatic stop.
     */
    public double duration;

    @Override
    public int getMode() {
        return 0;
    }

    /**
     * MediaRecorder requires this order: camera and sources before setProfile, profile before the
     * bit-rate and size overrides, and the output file before prepare.
     */
    public final void prepareRecorder(Surface surface) throws IOException {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        recorder.setPreviewDisplay(surface);
        recorder.setCamera(getCamera());
        recorder.setOrientationHint(90);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        recorder.setProfile(profile);

        if (getQuality().equals("low")) {
            // Bit rates are fractions of the device's high profile: low is 1/30 plus 64 kbps
            // audio, medium 1/15, high 1/2. For example, a 17 Mbps profile gives about 567 kbps
            // for low.
            recorder.setVideoEncodingBitRate(profile.videoBitRate / 30);
            recorder.setAudioEncodingBitRate(64000);
        } else if (getQuality().equals("medium")) {
            recorder.setVideoEncodingBitRate(profile.videoBitRate / 15);
        } else {
            recorder.setVideoEncodingBitRate(profile.videoBitRate / 2);
        }

        Camera.Size sz = chooseVideoSize();

        recorder.setVideoSize(sz.width, sz.height);
        recorder.setOutputFile(getOutputUri().getPath());
        if (duration > 0.0d) {
            // Message 1 finishes the recording after the duration; for example, 10.5 s becomes
            // 10500 ms. It is scheduled before recording starts.
            handler.sendEmptyMessageDelayed(1, (int) (duration * 1000d));
        }

        try {
            recorder.prepare();
        } catch (IllegalStateException e) {
        }
    }

    public final void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            // reset returns the recorder to idle, so prepareRecorder can configure it again.
            recorder.reset();
        }
    }

    public final void finishRecording() {
        state = 2;
        stopRecording();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending automatic stop so it cannot finish the activity after leaving via
        // back.
        handler.removeMessages(1);
        stopRecording();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // State 2 starts a recording on tap; state 1 stops it and returns RESULT_OK.
        switch (state) {
            case 1:
                handler.removeMessages(1);
                finishRecording();
                break;
            case 2:
                try {
                    getCamera().stopPreview();
                    // The camera must be unlocked before MediaRecorder can take it over.
                    getCamera().unlock();
                    prepareRecorder(getSurfaceHolder().getSurface());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                recorder.start();

                state = 1;
                getShutterButton().setImageResource(R.drawable.dma_btn_shutter_video_recording);

                break;
            default:
                throw new IllegalStateException("Unsupported state");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getShutterButton().setImageResource(R.drawable.dma_btn_shutter_video);
        duration = getIntent().getDoubleExtra("EXTRA_DURATION", Double.MIN_VALUE);
        handler = new InnerHandler(this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);

        if (recorder != null) {
            recorder.reset();
            recorder.release();
        }
    }

    public static void stopFromHandler(CaptureVideoActivity activity) {
        activity.finishRecording();
    }

    /**
     * Static, holding only a weak reference, so pending delayed messages do not keep a finished
     * activity alive.
     */
    public static final class InnerHandler extends Handler {

        public final WeakReference<CaptureVideoActivity> activityRef;

        public InnerHandler(CaptureVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    CaptureVideoActivity activity = activityRef.get();
                    if (activity != null) {
                        stopFromHandler(activity);
                    }
                    break;
            }
        }
    }
}
