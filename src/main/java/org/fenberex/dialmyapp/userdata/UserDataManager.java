package org.fenberex.dialmyapp.userdata;

import android.content.Context;

import org.fenberex.dialmyapp.app.ValueReportingSubsystem;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.NetResponseData;
import org.fenberex.dialmyapp.rest.RequestMethod;

/**
 * Reports the user data (UserData) when it changed since the last report, or when forced.
 */
public class UserDataManager extends ValueReportingSubsystem {

    public UserDataManager(Context context) {
        super(context, "UserDataManager", "/userdata");
    }

    /** Sends now when force, else when the data changed. */
    public void updateUserData(boolean force) {
        if (force) {
            reportIfForced(true);
        } else {
            super.tryReport();
        }
    }

    @Override
    public Object wantToSend() {
        if (!checkNetConnection()) {
            return null;
        }
        try {
            String data = new UserData(application).toJson(true, false).toString();
            if (!forceReport.get() && data.equals(preferences.getString(savedDataKey, ""))) {
                return null;
            }
            return data;
        } catch (Exception e) {
            e(e);
            return null;
        }
    }

    @Override
    public boolean doSend(Object data) throws Exception {
        forceReport.set(false);
        NetRequestData request = new NetRequestData(RequestMethod.POST, url);
        request.setBody(application.encriptJson(new org.json.JSONObject(data.toString())).toString());
        NetResponseData response = netConnection.runSync(request);
        if (response == null || response.getStatusCode() / 100 != 2) {
            return false;
        }
        saveDataAndScheduleUpdate(data.toString(), System.currentTimeMillis());
        return true;
    }

    @Override
    public Long getDefaultInterval() {
        return getDefaultUpdatePeriod();
    }
}
