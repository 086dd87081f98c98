package it.tim.watchfaces.lineaFissa;

import it.tim.watchfaces.BaseConfigActivity;

/**
 * Settings screen of the fixed-line watch faces.
 */
public abstract class FissaConfigActivity extends BaseConfigActivity {
}
