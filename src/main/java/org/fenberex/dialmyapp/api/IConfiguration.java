package org.fenberex.dialmyapp.api;

import android.content.Context;

/**
 * What the host can change about the SDK; ConfigurationDefault is the standard answer.
 */
public interface IConfiguration {
    boolean shouldFilterUserPhoneNumber();

    boolean allowContactPermission();

    boolean shouldCreateShortcut();

    boolean shouldPlayFirstSoundDuringInterception();

    boolean shouldPlaySecondSoundDuringInterception();

    boolean shouldShowHuaweiDialog();

    boolean shouldDiscoverTelcelPhoneNumberOverWebPage();

    String getUserAgentStringPrefix(Context context);

    int getDefaultDrawableId(Context context);

    String getFilesDir(Context context);

    ILinkHandler getLinkHandler();

    String getPhonePermissionIntentAction();

    String getPredefinedJsonContent(Context context);
}
