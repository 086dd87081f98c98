package it.tim.mytim.features.nfc;

import android.os.Bundle;

public class NfcTabletActivity extends NfcActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is SCREEN_ORIENTATION_LANDSCAPE. It is set after super.onCreate, so all NFC setup runs
        // first.
        setRequestedOrientation(0);
    }
}
