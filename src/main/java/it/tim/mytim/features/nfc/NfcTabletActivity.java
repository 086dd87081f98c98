package it.tim.mytim.features.nfc;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

public class NfcTabletActivity extends NfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is set after super.onCreate, so all NFC setup runs first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
