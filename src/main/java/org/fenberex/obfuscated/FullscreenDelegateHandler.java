/*
 * Reacts to a device back-button press on a fullscreen message by writing one log entry tagged
 * MobileCore and FullscreenMessageDelegate.
 */
package org.fenberex.obfuscated;

import com.adobe.marketing.mobile.services.Log;
import com.adobe.marketing.mobile.services.ui.FullscreenMessage;
import com.adobe.marketing.mobile.services.ui.FullscreenMessageDelegate;

public final class FullscreenDelegateHandler {
    public static void onBackButtonPressed(FullscreenMessageDelegate delegate, FullscreenMessage message) {
        Log.a("MobileCore", "FullscreenMessageDelegate", "Device back button pressed.");
    }
}
