/*
 * Configures the mobile-line digital face through two MobileConfigActivity hooks: the face class
 * and the mobile_config_digital layout.
 */
package it.tim.watchfaces.lineaMobile.config;

import it.tim.watchfaces.R;
import it.tim.watchfaces.lineaMobile.DigitalWatchFace;
import it.tim.watchfaces.lineaMobile.MobileConfigActivity;

// Selezione il digital settings
public class DigitalConfig extends MobileConfigActivity {
    @Override
    public void setWatchFaceClass() {
        // Points to the lineaMobile face that draws the time text and, unless hideDate is set, the
        // date.
        watchFaceClass = DigitalWatchFace.class;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.mobile_config_digital);
    }
}
