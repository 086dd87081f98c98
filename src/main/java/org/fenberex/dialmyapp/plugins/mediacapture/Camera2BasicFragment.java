package org.fenberex.dialmyapp.plugins.mediacapture;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Picture capture for mode 1 of CaptureBaseActivity: hands over to the device's camera app with
 * the output URI from the arguments ("uri") and ends the host activity with its result.
 */
public class Camera2BasicFragment extends Fragment {
    private static final int REQUEST_CAPTURE = 1;

    public static Camera2BasicFragment newInstance() {
        return new Camera2BasicFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Uri output = getArguments() != null ? (Uri) getArguments().getParcelable("uri") : null;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (output != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            }
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE) {
            Activity activity = getActivity();
            activity.setResult(resultCode == Activity.RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
