/*
 * Configures the fixed-line digital face by filling two FissaConfigActivity hooks: the face class
 * and the config_digital layout.
 */
package it.tim.watchfaces.lineaFissa.config;

import it.tim.watchfaces.R;
import it.tim.watchfaces.lineaFissa.DigitalWatchFace;
import it.tim.watchfaces.lineaFissa.FissaConfigActivity;

// Selezione il digital settings
public class DigitalConfig extends FissaConfigActivity {
    @Override
    public void setWatchFaceClass() {
        // Sets the inherited field instead of returning a value; DigitalWatchFace here comes from
        // lineaFissa.
        watchFaceClass = DigitalWatchFace.class;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.config_digital);
    }

}
