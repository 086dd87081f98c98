/*
 * Configures the mobile-line analog face through two MobileConfigActivity hooks: the face class
 * and the mobile_config_analogic layout.
 */
package it.tim.watchfaces.lineaMobile.config;

import it.tim.watchfaces.R;
import it.tim.watchfaces.lineaMobile.AnalogicWatchFace;
import it.tim.watchfaces.lineaMobile.MobileConfigActivity;

// Seleziona l'analog settings
public class AnalogicConfig extends MobileConfigActivity {
    @Override
    public void setWatchFaceClass() {
        // This AnalogicWatchFace is the lineaMobile one, whose engine draws the hands and twelve
        // hour markers.
        watchFaceClass = AnalogicWatchFace.class;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.mobile_config_analogic);
    }

}
