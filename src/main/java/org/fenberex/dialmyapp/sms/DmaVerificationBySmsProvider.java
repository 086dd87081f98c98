package org.fenberex.dialmyapp.sms;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.netconnection.NetConnection;
import org.fenberex.dialmyapp.netconnection.responseparsers.JsonResponseParser;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.NetResponseData;
import org.fenberex.dialmyapp.rest.RequestMethod;

/**
 * Verifies the user's phone number: the server sends a one-time code by SMS to the number, the
 * code comes back through confirmOtpCode, and a confirmed number is kept as verified.
 */
public class DmaVerificationBySmsProvider {
    public static final String KEY_VERIFIED_PHONE = "DMA_SMS_VERIFIED_PHONE_NUMBER";

    /** Progress of one verification; the two results must be handled. */
    public abstract static class OnVerificationCallbackClass {
        public abstract void onVerificationCompleted(String response);

        public abstract void onVerificationFailed(int errCode, String errMsg);

        public void onCodeReceived(String otp) {
            BaseApplication.i("verification code received");
        }

        public void onStartWaitingSms() {
            BaseApplication.i("waiting for the verification sms");
        }
    }

    private static final DmaVerificationBySmsProvider INSTANCE = new DmaVerificationBySmsProvider();

    private BaseApplication application;
    private String phoneNumber;
    private OnVerificationCallbackClass callback;

    public static DmaVerificationBySmsProvider getInstance() {
        return INSTANCE;
    }

    private JSONObject post(String path, JSONObject body) {
        NetRequestData request = new NetRequestData(RequestMethod.POST, path);
        request.setBody(body.toString());
        request.setResponseParser(new JsonResponseParser());
        NetResponseData response = NetConnection.getInstance(application).runSync(request);
        if (response == null || response.getStatusCode() / 100 != 2) {
            return null;
        }
        Object result = response.getBody();
        return result instanceof JSONObject ? (JSONObject) result : new JSONObject();
    }

    /** Asks the server to send the code to phoneNumber (simCardOnly: only to this device's SIM). */
    public synchronized void verifyPhoneNumber(final BaseApplication application, final String phoneNumber,
                                               final OnVerificationCallbackClass callback, final boolean simCardOnly) {
        this.application = application;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        application.execute(() -> {
            try {
                JSONObject body = new JSONObject().put("phone", phoneNumber).put("simCardOnly", simCardOnly);
                if (post("/phone.verify", body) != null) {
                    callback.onStartWaitingSms();
                } else {
                    callback.onVerificationFailed(1, "verification request failed");
                }
            } catch (JSONException e) {
                callback.onVerificationFailed(2, e.getMessage());
            }
        });
    }

    /** Sends the code the user got; a confirmed number is stored as verified. */
    public synchronized void confirmOtpCode(final String otp) {
        final OnVerificationCallbackClass callback = this.callback;
        final String phone = this.phoneNumber;
        if (callback == null || application == null) {
            return;
        }
        callback.onCodeReceived(otp);
        application.execute(() -> {
            try {
                JSONObject result = post("/phone.verify/confirm", new JSONObject().put("phone", phone).put("otp", otp));
                if (result != null) {
                    application.getPreferences().putString(KEY_VERIFIED_PHONE, phone);
                    callback.onVerificationCompleted(result.toString());
                } else {
                    callback.onVerificationFailed(3, "code not confirmed");
                }
            } catch (JSONException e) {
                callback.onVerificationFailed(2, e.getMessage());
            }
        });
    }

    /** Forgets the verified number when clear is true. */
    public static void clearSmsVerifiedPhoneNumber(BaseApplication application, boolean clear) {
        if (clear) {
            application.getPreferences().remove(KEY_VERIFIED_PHONE);
        }
    }
}
