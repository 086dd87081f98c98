/*
 * Returns short text labels that describe the device's network. getNetworkType gates
 * getConnectionType behind the phone-state permission on Android R and later. getConnectionType
 * scans the network list and, for a connected mobile network, defers to getOperatorName, which
 * maps one operator code to its own label and every other code to a fallback. getWifiIpAddress
 * works on its own and formats the Wi-Fi address.
 */
package it.tim.mytim.shared.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

public class NetworkUtils {
    public static String getNetworkType(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return getConnectionType(mContext.getApplicationContext());
            } else {
                // On Android R and later without the phone-state permission, the label is None and
                // connectivity is not queried.
                return "None";
            }
        } else {
            return getConnectionType(mContext);
        }
    }

    public static String getWifiIpAddress(Context mContext) {
        try {
            WifiManager wm = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
            return ip;
        } catch (Exception ex) {
            // Any failure, such as the service or its connection info being unavailable, yields
            // null rather than an address.
            return null;
        }
    }

    public static String getOperatorName(Context mContext) {
        try {
            TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = manager.getNetworkOperator();
            if (!TextUtils.isEmpty(carrierName)) {
                // The operator string is split after three digits. For example, 22201 gives 222
                // and 1, the one pair that returns the first label, while 22210 gives 222 and 10
                // and gets the fallback. A string that is too short or not numeric throws and also
                // gets the fallback.
                int mcc = Integer.parseInt(carrierName.substring(0, 3));
                int mnc = Integer.parseInt(carrierName.substring(3));
                if (mcc == 222 && mnc == 1) {
                    return "TIM mobile";
                }
            }
        } catch (final Exception ex) {
            return "Altro operatore";
        }
        return "Altro operatore";
    }

    public static String getConnectionType(Context mContext) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The first connected Wi-Fi or mobile entry in the returned order decides the result.
            // With none connected, or on any exception, the label is None.
            for (NetworkInfo ni : connManager.getAllNetworkInfo()) {
                //wifi
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected()) {
                        return "Wifi";
                    }
                //mobile
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected()) {
                        return getOperatorName(mContext);
                    }
            }
        } catch (final Exception ex) {
            return "None";
        }
        return "None";
    }


}
