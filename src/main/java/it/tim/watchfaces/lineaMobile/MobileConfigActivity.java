package it.tim.watchfaces.lineaMobile;

import it.tim.watchfaces.BaseConfigActivity;

/**
 * Settings screen of the mobile-line watch faces.
 */
public abstract class MobileConfigActivity extends BaseConfigActivity {
}
