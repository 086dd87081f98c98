package org.fenberex.dialmyapp.userdata;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Arrays;
import java.util.Set;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.app.ValueReportingSubsystem;
import org.fenberex.dialmyapp.netconnection.responseparsers.StringResponseParser;
import org.fenberex.dialmyapp.phone.PhoneManager;
import org.fenberex.dialmyapp.phone.PhoneNumberDetectionManager;
import org.fenberex.dialmyapp.phone.PhoneUtils;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.NetResponseData;
import org.fenberex.dialmyapp.rest.RequestMethod;
import org.fenberex.dialmyapp.util.PermissionUtils;
import org.fenberex.dialmyapp.webview.BuildConfig;

public class ConfigurationDataManager extends ValueReportingSubsystem {
    public final static Long SEND_INTERVAL_MS = 3600 * 23 * 1000L; //update every 23 hours
    public ConfigurationDataManager(Context context) {
        super(context, "ConfigurationDataManager", "appconfig");
    }

    public static boolean matchesDontFilterPattern(BaseApplication application, String phoneNumber) {
        String don_filter_pattern = application.getPreferences().getString("dontFilterPhones", null);
        if(don_filter_pattern != null && phoneNumber != null) {
            try{
                if(phoneNumber.matches(don_filter_pattern)) {
                    return true;
                }
            }catch (PatternSyntaxException e) {
                BaseApplication.w("filtering pattern is bad: " + don_filter_pattern + " phoneNumber:" + phoneNumber + " error: " + e.getMessage());
            }
        }
        return false;
    }

    public static boolean isUserPhoneAllowed(BaseApplication application) {
        if(application.getConfiguration().shouldFilterUserPhoneNumber()) {
            boolean forCheckPreferred = true;
            if(BuildConfig.FILTER_BY_PHONE_NUMBER) {
                forCheckPreferred = matchesPhoneFilter(application);
            }
            if(BuildConfig.FILTER_BY_IMEI) {
                forCheckPreferred = matchesImeiFilter(application);
            }
            return forCheckPreferred;
        }
        return true;
    }

    public static boolean matchesImeiFilter(BaseApplication application) {

        String imei = DeviceIdUtil.getImei(application);
        if(TextUtils.isEmpty(imei)) {
            imei = "~";
        }
        boolean allowInterceptNotDefinedImei = application.getPreferences().getBoolean("SHOULD_ALLOW_NOT_DEFINED_IMEI_TO_INTERCEPT", false);
        //allow undefined IMEI when configured ( prefs: SHOULD_ALLOW_NOT_DEFINED_IMEI_TO_INTERCEPT )
        if ("~".equals(imei) && allowInterceptNotDefinedImei) {
            return true;
        }

        String imei_filter = application.getPreferences().getString("IMEI_WILDCARD_FROM_SERVER", "(.*)");
        boolean matched = false;
        if(imei != null && imei_filter != null) {
            try{
                if(imei.matches(imei_filter)) {
                    matched = true;
                }
            }catch (PatternSyntaxException e) {
                BaseApplication.w("filtering pattern is bad: " + imei_filter + " error: " + e.getMessage() + " imei=" + imei);
            }
        }
        BaseApplication.i("matched=" + matched + " imeiFilter = " + imei_filter + " imei=" + imei);
        return matched;
    }

    public static boolean matchesPhoneFilter(final BaseApplication application) {
        PhoneManager phoneManager = InjectingRef.getManager(application).get(PhoneManager.class);
        String src = phoneManager.getPhoneNumber();
        if(TextUtils.isEmpty(src) && application.getPreferences().getBoolean("DMA_should_detect_MiTelcelPhone", true)) {
            PhoneNumberDetectionManager phoneNumberDetectionManager = InjectingRef.getManager(application).get(PhoneNumberDetectionManager.class);
            String detectedPhoneNumber = phoneNumberDetectionManager.detectPhoneNumber();
            BaseApplication.i("use miTelcelPhoneNumber to define whether client is in scope" + detectedPhoneNumber);
            src = detectedPhoneNumber;
        }

        if(TextUtils.isEmpty(src)) {
            src = "~";
        }

        boolean allowInterceptNotDefinedNumbers = application.getPreferences().getBoolean("SHOULD_ALLOW_NOT_DEFINED_NUMBERS_TO_INTERCEPT", false);
        //disable filter out undefined phones ( prefs: SHOULD_ALLOW_NOT_DEFINED_NUMBERS_TO_INTERCEPT )
        boolean isPreferred = "~".equals(src) && allowInterceptNotDefinedNumbers;

        PhoneUtils phoneUtils = InjectingRef.getManager(application).get(PhoneUtils.class);
        final Set<String> phone_filter_patterns = phoneUtils.getPhoneFilterPatterns();
        if(phone_filter_patterns.isEmpty()) {
            isPreferred = true;
        }
        for (String phone_filter_pattern : phone_filter_patterns) {
            if(src != null && phone_filter_pattern != null){
                try{
                    if(src.matches(phone_filter_pattern)) {
                        isPreferred = true;
                        break;
                    }
                }catch (PatternSyntaxException e) {
                    BaseApplication.w("filtering pattern is bad: " + phone_filter_pattern + " error: " + e.getMessage());
                }
            }
        }

        return isPreferred;
    }

    public static boolean matchesIncomingImeiFilter(BaseApplication application) {
        String imei = DeviceIdUtil.getImei(application);
        if(TextUtils.isEmpty(imei)) {
            imei = "~";
        }
        boolean allowSendNotDefinedImei = application.getPreferences().getBoolean("SHOULD_ALLOW_NOT_DEFINED_IMEI_TO_SEND_INCOMING", false);
        //allow undefined IMEI when configured ( prefs: SHOULD_ALLOW_NOT_DEFINED_IMEI_TO_SEND_INCOMING )
        if ("~".equals(imei) && allowSendNotDefinedImei) {
            return true;
        }

        String imei_filter = application.getPreferences().getString("IMEI_WILDCARD_FROM_SERVER_INCOMING", "(.*)");
        boolean matched = false;
        if(imei != null && imei_filter != null) {
            try{
                if(imei.matches(imei_filter)) {
                    matched = true;
                }
            }catch (PatternSyntaxException e) {
                BaseApplication.w("filtering pattern is bad: " + imei_filter + " error: " + e.getMessage() + " imei=" + imei);
            }
        }
        BaseApplication.i("matched=" + matched + " imeiFilter = " + imei_filter + " imei=" + imei);
        return matched;
    }

    @Override
    public boolean doSend(Object data) {
        try {
            if(!forceReport.get() && !checkUpdatePeriod()) return true;
            forceReport.set(false);

            boolean shouldUseAppconfig2 = application.getPreferences().getBoolean("DMA_USE_APPCONFIG2", BuildConfig.USE_APPCONFIG2);
            String url = shouldUseAppconfig2 ? "/appconfig2" : "/appconfig";

            // here, we should checking if app already have a stored EtagKey from server
            // and try to send eTag from server when request configuration
            String etag  = application.getPreferences().getString("DMA_APPCONFIG_ETAG_KEY");

            NetRequestData requestData = new NetRequestData(RequestMethod.GET, url);
            requestData.setCacheEnabled(true);
            requestData.setResponseParser(new StringResponseParser());
            BaseApplication.i("ConfigurationDataManager: etag in preferences=" + etag);
            if (etag != null) {
                requestData.addHeader("If-None-Match", etag);
            }

            NetResponseData respData = netConnection.getSync(requestData);
            if(respData == null) {
                BaseApplication.i("No response from server");
                return true; // there's no response from server!
            }

            String newEtag =  respData.getHeaders().get("ETag".toLowerCase());
            BaseApplication.i("responsecode for GET appconfig=" + respData.getStatusCode());

            String respObject;
            if (respData.getStatusCode() ==  304) {
                String oldConfig = application.getPreferences().getString("DMA_APPCONFIG_ETAG_VALUE", null);
                if (oldConfig == null) {
                    BaseApplication.i("Response not change, for appconfig but we don't have previous one, reset eTag");
                    application.getPreferences().putString("DMA_APPCONFIG_ETAG_KEY", "");
                    return true;
                } else {
                    respObject = oldConfig;
                }
            } else {
                // otherwise, setting new eTag and store configuration to shared preferences
                respObject = (String)respData.getBody();
                if(!TextUtils.isEmpty(newEtag)) {
                    application.getPreferences().putString("DMA_APPCONFIG_ETAG_KEY", newEtag);
                    application.getPreferences().putString("DMA_APPCONFIG_ETAG_VALUE", respObject);
                }
            }

            if(respObject == null) {
                BaseApplication.i("response object has no data. Response text was=" + respObject);
                return true;
            }

            final JSONObject encryptedConfig = new JSONObject(respObject);
            JSONObject decryptedConfig = decryptConfig(encryptedConfig);

            BaseApplication.i("appconfig decrypted result=" + decryptedConfig);
            phoneUtils.applyConfiguration(decryptedConfig);

        } catch (Exception ex) {
            BaseApplication.i(ex);
        }
        setLastUpdateTime(System.currentTimeMillis());
        System.gc();
        return true;
    }

    public final JSONObject decryptConfig(JSONObject signature_holder) {
        try {
            String imei = signature_holder.optString("imei", null);
            String sgnstr = signature_holder.optString("signature", null);
            if(TextUtils.isEmpty(imei) || TextUtils.isEmpty(sgnstr)) {
                return signature_holder;
            }

            byte[] bytes = Base64.decode(sgnstr, Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance("AES");
            byte[] key = imei.getBytes("UTF-8");

            if(imei.contains("_")) {
                int i=0, j=key.length-1;
                while (i < j) {
                    byte t=key[i];
                    key[i]=key[j];
                    key[j]=t;
                    i++; j--;
                }
            }

            key = Arrays.copyOf(key, 16);

            SecretKeySpec aesKeySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, aesKeySpec);

            byte[] resultBytes = cipher.doFinal(bytes);
            String strData = new String(resultBytes, "UTF-8");

            return new JSONObject(strData);
        } catch (Exception e) {
            BaseApplication.i(e);
            return null;
        }
    }

    @Override
    public Object wantToSend() {
        if(!checkNetConnection()) {
            return null;
        }
        return "updateconfig";
    }

    @Override
    public Long getDefaultInterval() {
        return SEND_INTERVAL_MS;
    }

    @Override
    public void onPackageReplaced() {
        super.onPackageReplaced();
        i("onPackageReplaced, will try to update notification channel");
        InjectingRef.removeOldAlarmsIfAny(application, application);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            InjectingRef.removeNotificationChannel(application);
            if (BuildConfig.NOTIFICATION_API32_CRUTCH && Build.VERSION.SDK_INT >= 33 && application.getApplicationInfo().targetSdkVersion < 33 && !PermissionUtils.checkPermissionGranted(application, "android.permission.POST_NOTIFICATIONS")) {
                BaseApplication.i("won`t createNotificationChannel because of NOTIFICATION_API32_CRUTCH logic");
            } else {
                InjectingRef.createNotificationChannel(application);
            }
        }
    }
}
