package org.fenberex.dialmyapp.userdata;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.Subsystem;
import org.fenberex.dialmyapp.phone.PhoneUtils;
import org.fenberex.dialmyapp.webview.BuildConfig;

public class SIM extends Subsystem {
    public TelephonyManager telephonyManager;
    public PhoneUtils phoneUtils;

    public SIM(Context context) {
        super(context, "SIM");
    }

    public final String getSimCountryIso() {
        try {
            if (application.getPreferences().getBoolean("DMA_ALLOW_USE_CUSTOM_COUNTRY_ISO", BuildConfig.ALLOW_USE_CUSTOM_COUNTRY_ISO)) {
                return phoneUtils.getCustomCountryIso();
            }
            return telephonyManager.getSimCountryIso();
        } catch(Exception e) {
            return telephonyManager.getSimCountryIso();
        }
    }

    /**
     * @return true if there is no SIM card or the SIM is ready
     */
    public boolean isSimAbsent() {
        boolean notAvailable = false;
        try {
            notAvailable = !telephonyManager.hasIccCard() || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (SecurityException e) {
            BaseApplication.w("seems that READ_PHONE_STATE permission is not granted, not ready to send information");
        }
        return notAvailable;
    }

    public JSONObject getSimInfoJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("countryISO", getSimCountryIso());
            result.put("operator", telephonyManager.getSimOperator());
            result.put("operatorName", telephonyManager.getSimOperatorName());
            result.put("allSims", getAllSims());
        } catch (JSONException e) {
            // ignore
        }
        return result;
    }

    public JSONArray getAllSims() {
        JSONArray jsonArray = new JSONArray();
        try {
            SubscriptionManager subscriptionManager = application.getSystemService(SubscriptionManager.class);
            List<SubscriptionInfo> subsInfoList = subscriptionManager.getActiveSubscriptionInfoList();

            for (int i = 0; i < subsInfoList.size(); i++) {
                SubscriptionInfo subscriptionInfo = subsInfoList.get(i);
                int mcc = subscriptionInfo.getMcc();
                int mnc = subscriptionInfo.getMnc();
                String strMnc = "";
                if(mnc < 10) {
                    strMnc = "0" + mnc;
                } else {
                    strMnc = mnc + "";
                }

                JSONObject objectSim =  new JSONObject();
                try {
                    objectSim.put("mcc", mcc);
                    objectSim.put("mnc", strMnc);
                    objectSim.put("operator", subscriptionInfo.getCarrierName());
                    objectSim.put("country", subscriptionInfo.getCountryIso());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(objectSim);
            }
        }
        catch( Exception e ) {
            BaseApplication.i("Exception in retrieving the information from SIM" + e);
        }
        return jsonArray;
    }
}
