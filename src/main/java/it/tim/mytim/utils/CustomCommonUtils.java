/*
 * Static helpers for three jobs: building request parameters and URLs that carry client-name and
 * channel values, checking for root through RootDetector, and deleting the WebView's on-disk data
 * directory. Query strings come from maps with URL-encoded keys and values. The push-registration
 * and line parameter maps are plain string maps filled from the arguments, device build info and
 * the logged-in user.
 */
package it.tim.mytim.utils;

import android.content.Context;
import android.os.Build;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import it.tim.domain.models.AuthenticatedUser;
import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.core.UserManagerHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class CustomCommonUtils extends CommonUtils {

    public static final String LOG_TAG = CustomCommonUtils.class.getSimpleName();

    /**
     * Joins the entries as key=value pairs separated by "&", with both parts form-encoded in
     * UTF-8, so a space becomes "+". The order follows the map's iteration order, which a HashMap
     * does not fix. An empty map yields "".
     */
    public static String buildQueryString(Map<String, Object> paramMap) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;

        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            if (!first) {
                builder.append("&");
            }

            try {
                String encodedKey = URLEncoder.encode(entry.getKey(), "UTF-8");
                // A null value throws a NullPointerException here, which is caught below, so that
                // entry's pair is left out.
                String encodedValue = URLEncoder.encode(entry.getValue().toString(), "UTF-8");
                builder.append(encodedKey).append("=").append(encodedValue);
            } catch (Exception e) {
                Timber.tag(LOG_TAG).v(e);
            }

            first = false;
        }

        return builder.toString();
    }

    public static String appendClientParams(String url, String nsc) {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("clientName", nsc);
        paramMap.put("channel", "MYTIMAPP");

        if (ValidationUtils.isNotEmptyString(nsc) && nsc.equalsIgnoreCase("TIM_Party")) {
            paramMap.put("homelink", "/homepage");
        }

        if (url.contains("?")) {
            url += "&" + buildQueryString(paramMap);
        } else {
            url += "?" + buildQueryString(paramMap);
        }

        return url;
    }

    public static Map<String, String> buildPushRegistrationParams(String fgmId, String uuid, String selectedLine, String nsc) {

        // Spaces are removed from the model but not from the manufacturer, so manufacturer "Acme"
        // with model "X 10" gives "Acme_X10".
        String deviceName = Build.MANUFACTURER + "_" + Build.MODEL.replace(" ", "");

        Map<String, String> aJsonBody = new HashMap<>();
        aJsonBody.put("clientName", nsc);
        aJsonBody.put("selectedLine", selectedLine);
        aJsonBody.put("channel", "appmytim");
        aJsonBody.put("tagName", "angie_unica");
        aJsonBody.put("uuid", uuid);
        aJsonBody.put("registrationId", fgmId);
        // Throws if the current user is null or is not an AuthenticatedUser.
        aJsonBody.put("email", ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername());
        aJsonBody.put("appName", "MYTIM");
        aJsonBody.put("osFamily", "android");
        aJsonBody.put("mytimversion", HeaderFactory.getAppVersion());
        aJsonBody.put("device", deviceName);
        aJsonBody.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));

        return aJsonBody;
    }

    public static Map<String, String> buildBasicLineParams(String selectedLine, String nsc) {

        Map<String, String> aJsonBody = new HashMap<>();
        aJsonBody.put("clientName", nsc);
        aJsonBody.put("selectedLine", selectedLine);
        aJsonBody.put("channel", "MYTIMAPP");

        return aJsonBody;
    }

    /**
     * Produces the same three entries as buildBasicLineParams.
     */
    public static Map<String, String> buildLineSelectionParams(String selectedLine, String nsc) {

        Map<String, String> aJsonBody = new HashMap<>();
        aJsonBody.put("clientName", nsc);
        aJsonBody.put("selectedLine", selectedLine);
        aJsonBody.put("channel", "MYTIMAPP");

        return aJsonBody;
    }

    /**
     * Works depth-first, deleting children before the directory itself. The first failure stops
     * the walk and returns false, leaving the remaining files in place. A plain file is deleted
     * directly, and null returns false.
     */
    public static boolean deleteRecursively(final File dir) {

        if (dir != null && dir.isDirectory()) {
            final String[] children = dir.list();
            for (final String child : children) {
                if (!deleteRecursively(new File(dir, child))) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }

    public static boolean isDeviceRooted(Context context) {
        RootDetector rootDetector = RootDetector.INSTANCE;
        return rootDetector.isDeviceRooted(context);
    }

    /**
     * Targets the app_webview directory beside the app's files directory. The boolean result is
     * ignored, and any exception is logged at verbose level and swallowed.
     */
    public static void clearWebViewCache(final Context context)
    {
        try {
            String path = context.getFilesDir().getParent() + "/app_webview";
            File file = new File(path);

            if (file.isDirectory()) {
                deleteRecursively(file);
            }
        } catch(Exception e){
            Timber.tag(LOG_TAG).v(e);
        }
    }

}
