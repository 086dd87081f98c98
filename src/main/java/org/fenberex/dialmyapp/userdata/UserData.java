package org.fenberex.dialmyapp.userdata;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.phone.AccountData;
import org.fenberex.dialmyapp.phone.PhoneManager;

/**
 * What the SDK reports about the device and its user: device id, build, SIM and, when asked, the
 * user's accounts.
 */
public class UserData {
    private final Context context;

    public UserData(Context context) {
        this.context = context;
    }

    public JSONObject toJson(boolean withAccounts, boolean onlyEmail) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceId", DeviceIdUtil.getDeviceId(context));
        json.put("build", BuildInfo.INSTANCE.toJson(context));
        SIM sim = InjectingRef.getManager(context).get(SIM.class);
        json.put("sim", sim.getSimInfoJson());
        if (withAccounts) {
            PhoneManager phoneManager = InjectingRef.getManager(context).get(PhoneManager.class);
            json.put("accounts", new AccountData(phoneManager).toJson(onlyEmail, context));
        }
        return json;
    }
}
