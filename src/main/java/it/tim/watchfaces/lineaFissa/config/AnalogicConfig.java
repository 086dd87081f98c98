/*
 * Configures the fixed-line analog face by filling two FissaConfigActivity hooks: the face class
 * and the config_analogic layout.
 */
package it.tim.watchfaces.lineaFissa.config;

import it.tim.watchfaces.R;
import it.tim.watchfaces.lineaFissa.AnalogicWatchFace;
import it.tim.watchfaces.lineaFissa.FissaConfigActivity;

// Seleziona l'analog settings
public class AnalogicConfig extends FissaConfigActivity {
    @Override
    public void setWatchFaceClass() {
        // Imported from lineaFissa, not the lineaMobile class of the same name.
        watchFaceClass = AnalogicWatchFace.class;
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.config_analogic);
    }


}
