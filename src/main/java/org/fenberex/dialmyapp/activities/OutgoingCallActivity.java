/*
 * Shows the web page for an outgoing call. It reads the dialled number, profile JSON and original
 * number from the intent extras, stores them as shared properties on the platform connector, and
 * then lets the parent load the page. When the number starts with "**" or the hang-up extra is
 * set, it ends the call at once and tries again later; beforeWebViewCreated may already have ended
 * it for the hang-up extra. Depending on configuration and preferences, it plays one or two
 * notification sounds on the UI thread through a lazily created AsyncPlayer, which onDestroy
 * stops. It then fetches the company profile and calls onSetupComplete when that profile allows
 * ads.
 */
package org.fenberex.dialmyapp.activities;

import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.services.ActivityStarted;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.webview.BuildConfig;
import org.fenberex.dialmyapp.webview.R;
import org.fenberex.dialmyapp.webview.WebViewActivity;

public class OutgoingCallActivity extends WebViewActivity {

    /**
     * Stays null until a scheduled sound first runs, which is why onDestroy checks it before
     * stopping.
     */
    private AsyncPlayer soundPlayer;

    /**
     * Builds the player on first use, tagged with the app name string, and reuses it for every
     * later play.
     */
    private AsyncPlayer getSoundPlayer() {
        if (soundPlayer == null) {
            soundPlayer = new AsyncPlayer(application.getString(R.string.dialmyapp_name));
        }
        return soundPlayer;
    }

    @Override
    public void loadUrlFromIntent() {
        try {
            Bundle extras = getIntent().getExtras();
            // Each value is null when the intent has no extras bundle. A null outgoingNumber is
            // still written to the shared properties below.
            String outgoingNumber = extras!=null?extras.getString("contact_point"):null;
            String profileJson = extras!=null?extras.getString("profile json"):null;
            final String originalPhoneNumber = extras!=null?extras.getString("originalPhoneNumber"):null;
            // numbers starting with "**" or an explicit hang-up request end the call, repeated after half and full timeout
            if (outgoingNumber!=null&&outgoingNumber.startsWith("**")||(extras!=null&&extras.getBoolean("hangup_call"))) {
                phoneManager.endCall();
                // With the default of 2000 ms, endCall runs now, again at 1000 ms and once more at
                // 2000 ms.
                final int maxTimeout  = application.getPreferences().getInt("DMA_KEY_TIMEOUT_END_CALL_OCA", 2000);
                application.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        phoneManager.endCall();
                    }
                }, maxTimeout/2, TimeUnit.MILLISECONDS);
                application.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        phoneManager.endCall();
                    }
                }, maxTimeout, TimeUnit.MILLISECONDS);
            }
            platformConnector.setSharedProp("outgoingNumber", outgoingNumber);
            // The profile JSON and the original number are only written when present, unlike
            // outgoingNumber.
            if(profileJson!=null) {
                platformConnector.setSharedProp("profile", profileJson);
            }
            BaseApplication.logInfo("originalPhoneNumber inside the OutgoingCallActivity: " + originalPhoneNumber);
            if(originalPhoneNumber!=null) {
                platformConnector.setSharedProp("originalPhoneNumber", originalPhoneNumber);
            }

            application.debugBroadcast("OutgoingCallActivity.afterWebViewCreated");

            // finish() does not return early, so in test mode the page load, the sounds and the
            // profile fetch still run.
            if(BaseApplication.IS_TEST){
                finish();
            }
            super.loadUrlFromIntent();
            boolean shouldPlaySoundOnUnsilenceCall = application.getPreferences().getBoolean("SHOULD_PLAY_DEFAULT_SOUND", false);
            boolean shouldPlaySoundTwice = application.getPreferences().getBoolean("SHOULD_PLAY_DEFAULT_SOUND_TWICE", false);
            // Sound needs the configuration flag plus either the build flag or the preference.
            // With the default timeout of 1500 ms, the first play runs at 1500 ms and the optional
            // second at 4000 ms.
            if (application.getConfiguration().shouldPlaySecondSoundDuringInterception() && (BuildConfig.PLAY_DEFAULT_SOUND || shouldPlaySoundOnUnsilenceCall )) {
                final int soundTimeout  = application.getPreferences().getInt("DMA_KEY_TIMEOUT_PLAY_SOUND_OCA", 1500);
                application.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // One player is shared by both plays, and looping is off, so each play is
                        // a single notification sound.
                        AsyncPlayer mp = getSoundPlayer();
                        mp.play(application, Settings.System.DEFAULT_NOTIFICATION_URI, false, AudioManager.STREAM_NOTIFICATION);
                    }
                }, soundTimeout, TimeUnit.MILLISECONDS);

                // The second play is only considered when the first one was scheduled.
                if (BuildConfig.PLAY_DEFAULT_SOUND_TWICE||shouldPlaySoundTwice) {
                    application.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AsyncPlayer mp = getSoundPlayer();
                            mp.play(application, Settings.System.DEFAULT_NOTIFICATION_URI, false, AudioManager.STREAM_NOTIFICATION);
                        }
                    }, soundTimeout+2500, TimeUnit.MILLISECONDS);
                }
            }
            final CompanyProfileManager manager = InjectingRef.getManager(getApplicationContext()).get(CompanyProfileManager.class);
            // Only a successful, non-null profile has any effect; otherwise nothing more happens
            // after the page load.
            manager.fetchProfile(profileJson, false, new ITypedCallback<CompanyProfile>() {
                @Override
                public void onSucceed(CompanyProfile value) {
                    if (value != null) {
                        handleProfileName(value.getProfileId());

                        if (value.shouldShowAd()) {
                            onSetupComplete();
                        }

                    }
                }
            });
        }catch (Throwable e) {
            // Catching Throwable means any failure, errors included, is only logged and the
            // activity stays open.
            BaseApplication.logInfo("Exception in loadUrlFromIntent" + e);
        }
    }

    private void handleProfileName(String profileName) {
    }

    @Override
    public void beforeWebViewCreated() {
        try {
            application.debugBroadcast("OutgoingCallActivity.beforeWebViewCreated");
            super.beforeWebViewCreated();

            Bundle extras = getIntent().getExtras();
            // Ends the call before the web view exists. loadUrlFromIntent ends it again and
            // schedules the delayed retries for the same extra.
            if(extras != null && extras.getBoolean("hangup_call")) {
                boolean hangupCall = phoneManager.endCall();
                logInfo("phoneEnd=" + hangupCall);
            }
        } catch (RuntimeException e) {
            BaseApplication.logInfo("Runtime exception in beforeWebViewCreated" + e);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted after the parent's onCreate, so subscribers are notified once the activity has
        // been created.
        EventBus.getDefault().post(new ActivityStarted());
    }

    @Override
    public void onDestroy() {
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
        super.onDestroy();
    }
}
