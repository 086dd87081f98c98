package consent;

import android.content.SharedPreferences;

import com.zeotap.collect.models.SDKCallback;

/**
 * Reports the consent status again whenever one of the stored IAB TCF values changes.
 */
public final class ConsentListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  public final ConsentManager manager;
  public final SDKCallback callback;

  public ConsentListener(ConsentManager manager, SDKCallback callback) {
    this.manager = manager;
    this.callback = callback;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (key != null && key.startsWith("IABTCF_")) {
      manager.dispatchConsentStatus(callback);
    }
  }
}
