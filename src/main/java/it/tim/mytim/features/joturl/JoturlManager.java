package it.tim.mytim.features.joturl;

import android.net.Uri;

import it.tim.data.datasources.remote.dto.joturl.JoturlGetParametersResponseDTO;
import it.tim.mytim.extensions.StringExKt;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.ValidationUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * The JoturlManager manages generic joturl operations
 */
public class JoturlManager {

    public static final String logTag = "JoturlManager";

    /**
     * Builds and returns the open URL from the given joturl parameters, adding the query parameters of the given url
     * that the open URL does not already have.
     *
     * @param urlParametersResponseList the joturl parameters as key/value pairs
     * @param url the url whose query parameters get added, may be null
     * @return the resulting open URL
     */
    public static String buildOpenUrl(List<JoturlGetParametersResponseDTO> urlParametersResponseList, String url) {
        // Keys and values are concatenated as given, so they must already be valid inside a query
        // string.
        String openUrl = "mytim://open?";

        // A null or empty list leaves the bare prefix, which still parses as a URI for the merge
        // below.
        if (ValidationUtils.isNotNull(urlParametersResponseList) && urlParametersResponseList.size() != 0) {
            boolean atLeastOneParameter = false;
            for (JoturlGetParametersResponseDTO parameter : urlParametersResponseList) {
                if (atLeastOneParameter) {
                    openUrl = openUrl.concat("&");
                }
                openUrl = openUrl.concat(parameter.getKey()).concat("=").concat(parameter.getValue());
                atLeastOneParameter = true;
            }
        }

        if (url != null) {
            //  Add the query parameters of the given url, parameters already in the open url are kept
            Uri addSourceUri = Uri.parse(url);
            Uri baseOpenUri = Uri.parse(openUrl);

            Uri.Builder uriBuilder = baseOpenUri.buildUpon();

            // Only names missing from the open URL are copied, so a joturl value wins over the
            // url's value for the same name. For a repeated name only its first value is copied,
            // and the builder encodes it.
            for (String param : addSourceUri.getQueryParameterNames())
                if (baseOpenUri.getQueryParameter(param) == null)
                    uriBuilder.appendQueryParameter(param, addSourceUri.getQueryParameter(param));
            openUrl = uriBuilder.build().toString();
        }

        return openUrl;
    }

    /**
     * Returns the joturl dlprms link for a given joturl uri
     *
     * @param joturlEndPoint the joturl uri
     * @return a string joturl dlprms link for a given joturl uri
     */
    public static String getDlprmsUrl(String joturlEndPoint) {
        if (ValidationUtils.isNotEmptyString(joturlEndPoint)) {
            if (!joturlEndPoint.contains("section=")) {
                return joturlEndPoint + ".dlprms";
            }
        }
        return "";
    }

    /**
     * Builds and returns a map containing the __pk__ and __sec__ parameters needed for joturl service call
     *
     * @return a map containing the __pk__ and __sec__ parameters needed for joturl service call
     */
    public static Map<String, String> buildSecurityParams() {
        Map<String, String> parameters = new HashMap<>();
        String secret = "";
        try {
            secret = JoturlManager.generateSecret("YOUR_JOTURL_PUBLIC_KEY");
        } catch (Exception e) {
            Timber.tag(logTag).v(e);
        }
        // Both parameters are added together or not at all, so the map is empty when no secret
        // could be made.
        if (ValidationUtils.isNotEmptyString(secret) && ValidationUtils.isNotEmptyString("YOUR_JOTURL_PUBLIC_KEY")) {
            parameters.put("__pk__", "YOUR_JOTURL_PUBLIC_KEY");
            parameters.put("__sec__", secret);
        }
        return parameters;
    }

    /**
     * Generates a secret string given a public key and the current GMT hour, for joturl security needs
     *
     * @param publicKey the joturl public key
     * @return a string secret, empty on error
     */
    public static String generateSecret(String publicKey) {
        // The pattern yyyyMMddHH gives ten digits in GMT, so the secret changes once per hour. The
        // fixed locale keeps the digits independent of the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH", Locale.ITALY);
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

        String ts = dateFormat.format(new Date());
        String secret = "";
        try {
            secret = FormatUtils.hashWithKey(publicKey, ts);
        } catch (Exception e) {
            Timber.tag(logTag).v(e);
        }
        return secret;
    }

    /**
     * Returns the section name given a set of joturl parameters
     *
     * @return the value of the "section" parameter, or DASHBOARD if there is none
     */
    public static String getSection(List<JoturlGetParametersResponseDTO> urlParametersResponseList) {
        if (ValidationUtils.isNotNull(urlParametersResponseList)
                && urlParametersResponseList.size() != 0) {
            // Only the first section entry counts.
            for (JoturlGetParametersResponseDTO parameter : urlParametersResponseList)
                if ("section".equals(parameter.getKey()))
                    return parameter.getValue();
        }

        return "DASHBOARD";
    }

    /**
     * Returns true if the given uri has to be considered as joturl one because it uses https or has a _source_tl parameter
     *
     * @return true if the given uri has to be considered as joturl one
     */
    public static boolean isJoturlUri(Uri uri) {
        // A uri counts when its scheme is https or it carries a non-empty _source_tl parameter.
        return ValidationUtils.isNotEmptyValue(uri)
                && (uri.getScheme().equals("https") || ValidationUtils.isNotEmptyString(uri.getQueryParameter("_source_tl")));
    }

    /**
     * Sends a tracking event related to the opening of the given joturl uri
     *
     * @param uri the opened uri
     * @param isFirstAppLaunch whether this is the first launch of the app
     */
    public static void trackAppOpen(Uri uri, boolean isFirstAppLaunch) {
        if (!isJoturlUri(uri))
            return;

        Map<String, String> contextData = new HashMap<>();
        String normalizedUrl = StringExKt.normalizeUrl(uri.toString(), true);
        // The tracking link prefers the _source_tl value and falls back to the normalized uri.
        contextData.put("TrackingLink", ValidationUtils.isNotEmptyString(uri.getQueryParameter("_source_tl")) ? uri.getQueryParameter("_source_tl") : normalizedUrl);
        // A first launch is reported as DownloadApp and every later open as OpenApp.
        if (isFirstAppLaunch) {
            TrackingManager.dispatchAction("DownloadApp", "", contextData);
        } else {
            TrackingManager.dispatchAction("OpenApp", "", contextData);
        }
    }
}
