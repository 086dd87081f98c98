/*
 * Connects the SMS phone-verification provider to the web page: requestOtp starts verification,
 * confirmOtp submits a code, clearSmsVerifiedPhoneNumber clears the stored number, and
 * startWaitOtp only waits. initialize must run first; it gets and injects the application and
 * builds verificationCallback, which forwards provider events to callbackContext. Every
 * executeAction call overwrites callbackContext, so provider events answer the most recent call,
 * whatever its action. Answers are success(response), success({"otp": ...}),
 * success("onStartWaitingSms") or error({"errCode", "errMsg"}).
 */
package org.fenberex.dialmyapp.webview;

import android.text.TextUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.sms.DmaVerificationBySmsProvider;

public class VerificationSmsPlugin extends SubscribePlugin {
    private static final String ACTION_REQUEST_OTP = "requestOtp";
    private static final String ACTION_CONFIRM_OTP = "confirmOtp";
    private static final String ACTION_CLEAR_SMS_VERIFIED_PHONE_NUMBER = "clearSmsVerifiedPhoneNumber";
    private static final String ACTION_START_WAIT_OTP = "startWaitOtp";

    /**
     * Set in initialize and passed to the provider for verification and clearing.
     */
    public BaseApplication application;
    public DmaVerificationBySmsProvider.OnVerificationCallbackClass verificationCallback;
    public CallbackContext callbackContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        application = InjectingRef.getApplicationInstance(webView.getContext());
        application.inject(this);

        // Each method checks callbackContext for null because the provider may report before any
        // action has stored a callback.
        this.verificationCallback = new DmaVerificationBySmsProvider.OnVerificationCallbackClass() {
            @Override
            public void onVerificationCompleted(String response) {
                if(callbackContext != null) {
                    callbackContext.success(response);
                }
            }

            @Override
            public void onVerificationFailed(int errCode, String errMsg) {
                if(callbackContext != null) {
                    callbackContext.error(prepareErrorJson(errCode, errMsg));
                }
            }

            @Override
            public void onCodeReceived(String otp) {
                // The super call keeps the base class behaviour before the code is forwarded to
                // the page.
                super.onCodeReceived(otp);
                if(callbackContext != null) {
                    callbackContext.success(prepareOtpJson(otp));
                }
            }

            @Override
            public void onStartWaitingSms() {
                super.onStartWaitingSms();
                if (callbackContext != null) {
                    callbackContext.success("onStartWaitingSms");
                }
            }

        };
    }

    @Override
    public ResType executeAction(String action, CordovaArgs data, CallbackContext callback, boolean exec) throws JSONException {
        // Stored before dispatch, even for unknown actions, so later provider events answer this
        // call.
        callbackContext = callback;

        if (ACTION_REQUEST_OTP.equals(action)) {
            String phoneNumber = data.optString(0);
            // A missing argument 1 gives false.
            boolean simCardOnly = data.optBoolean(1);
            DmaVerificationBySmsProvider.getInstance()
                    .verifyPhoneNumber(application, phoneNumber, verificationCallback, simCardOnly);

            return ResType.ASYNC;
        } else if (ACTION_CONFIRM_OTP.equals(action)) {
            String otp = data.optString(0);
            if (TextUtils.isEmpty(otp)) {
                // An empty code never reaches the provider; the caller gets
                // error({"errCode":13,"errMsg":"OTP is empty, should be filled"}) through the same
                // callback path.
                int errCode = 13;
                String errMsg = "OTP is empty, should be filled";
                verificationCallback.onVerificationFailed(errCode, errMsg);
            } else {
                DmaVerificationBySmsProvider.getInstance().confirmOtpCode(otp);
            }

            return ResType.ASYNC;
        } else if (ACTION_CLEAR_SMS_VERIFIED_PHONE_NUMBER.equals(action)) {
            // Argument 0 is read as a boolean, false when missing, and passed on; nothing answers
            // the callback here.
            boolean phoneNumber = data.optBoolean(0);
            DmaVerificationBySmsProvider.clearSmsVerifiedPhoneNumber(application, phoneNumber);

            return ResType.ASYNC;
        } else if(ACTION_START_WAIT_OTP.equals(action)) {
            // Only the callback stored above matters, so a later onStartWaitingSms or
            // onCodeReceived answers this call.
            return ResType.ASYNC;
        }
        return ResType.WRONG;
    }

    /**
     * Static forms that delegate to the instance builders below.
     */
    public static JSONObject errorJson(VerificationSmsPlugin plugin, int code, String msg) {
        return plugin.prepareErrorJson(code, msg);
    }

    public static JSONObject otpJson(VerificationSmsPlugin plugin, String otp) {
        return plugin.prepareOtpJson(otp);
    }

    /**
     * Example: prepareOtpJson("123456") gives {"otp":"123456"}.
     */
    public final JSONObject prepareOtpJson(String otp) {
        JSONObject json = new JSONObject();
        try {
            json.put("otp", otp);
        } catch (JSONException e) {
            // the object built so far is returned
        }

        return json;
    }

    /**
     * Example: prepareErrorJson(13, "OTP is empty, should be filled") gives
     * {"errCode":13,"errMsg":"OTP is empty, should be filled"}.
     */
    public final JSONObject prepareErrorJson(int errCode, String errMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("errCode", errCode);
            json.put("errMsg", errMsg);
        } catch (JSONException e) {
            // the object built so far is returned
        }

        return json;
    }
}
