/*
 * Supplies one fixed set of app settings through IConfiguration. Most feature switches are
 * hard-coded booleans, one comes from a build flag, and the rest derive values from the Context
 * passed in. The only mutable state is the link handler, which stays null until setLinkHandler is
 * called, so callers of getLinkHandler must cope with null before then. Files live in a dedicated
 * subdirectory that is created on demand, and the predefined JSON is read from a bundled asset
 * each time it is requested.
 */
package org.fenberex.dialmyapp.configuration;

import android.content.Context;

import java.io.File;
import java.io.InputStream;

import org.fenberex.dialmyapp.api.IConfiguration;
import org.fenberex.dialmyapp.api.ILinkHandler;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.util.StreamUtils;
import org.fenberex.dialmyapp.webview.BuildConfig;
import org.fenberex.dialmyapp.webview.R;

public class ConfigurationDefault implements IConfiguration {
    private static final String PREDIFINED_JSON_PATH = "asset:///lib/predefined.json";
    private static final String FILES_DIR_SUBDIR = "DialMyApp";
    private ILinkHandler linkHandler = null;

    @Override
    public boolean shouldFilterUserPhoneNumber() {
        // This switch varies with the build variant, unlike the other switches, which are
        // constants here.
        return BuildConfig.FILTER_USER_PHONE_NUMBER;
    }

    @Override
    public boolean allowContactPermission() {
        return false;
    }

    public boolean shouldCreateAccount() {
        return true;
    }

    @Override
    public boolean shouldCreateShortcut() {
        return true;
    }

    public boolean shouldCreateContacts() {
        return true;
    }

    @Override
    public boolean shouldPlayFirstSoundDuringInterception() {
        return false;
    }

    @Override
    public boolean shouldPlaySecondSoundDuringInterception() {
        return true;
    }

    @Override
    public boolean shouldShowHuaweiDialog() {
        return false;
    }

    @Override
    public boolean shouldDiscoverTelcelPhoneNumberOverWebPage() {
        return false;
    }

    @Override
    public String getUserAgentStringPrefix(Context context) {
        return BaseApplication.getPackageForNetwork(context);
    }

    @Override
    public int getDefaultDrawableId(Context context) {
        return R.drawable.dma_ic_launcher_lucy;
    }

    @Override
    public String getFilesDir(Context context) {
        // The first call creates the subdirectory; later calls find it already there and only
        // return its absolute path.
        File filesDir = new File(context.getFilesDir(), FILES_DIR_SUBDIR);
        if (!filesDir.exists())
            filesDir.mkdirs();
        return filesDir.getAbsolutePath();
    }

    @Override
    public ILinkHandler getLinkHandler() {
        return linkHandler;
    }

    @Override
    public String getPhonePermissionIntentAction() {
        return "";
    }

    @Override
    public String getPredefinedJsonContent(Context context) {
        // The asset is opened anew on every call and nothing is cached, so each call repeats the
        // full read.
        InputStream inputStream = StreamUtils.openAsset(context, PREDIFINED_JSON_PATH);
        return StreamUtils.getStreamContents(inputStream);
    }

    public void setLinkHandler(ILinkHandler linkHandler) {
        this.linkHandler = linkHandler;
    }
}
