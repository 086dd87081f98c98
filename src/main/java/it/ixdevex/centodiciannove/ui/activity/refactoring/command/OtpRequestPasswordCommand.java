/*
 * Requests an OTP password for a number by sending an OTP request under the OTP_REQUEST_PASSWORD
 * action, after registering the receiver for that action.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class OtpRequestPasswordCommand extends BaseCommand {
    private String msisdn;

    public OtpRequestPasswordCommand(FragmentActivity activity, String msisdn) {
        super(activity);
        this.msisdn = msisdn;
    }

    @Override
    public void execute() {
        super.execute();
        registerReceiver(new OtpRequestPasswordCommand$OtpRequestPasswordBroadCastReceiver(this));
        
        // The number is sent twice: once in the parameter map under Msisdn-For-Otp, and once in a
        // bundle under the key msimdn. Both go to the factory together.
        HashMap<String, String> popupParams = new HashMap<String, String>();
        popupParams.put("Msisdn-For-Otp", msisdn);
        
        Bundle extras = new Bundle();
        extras.putString("msimdn", msisdn);
        
        sendRequest("OTP_REQUEST_PASSWORD",
                ServiceRequestFactory.createRequest(activityRef.get(), new LoginResponse2(),
                        RequestType.OTP,
                        "OTP_REQUEST_PASSWORD", popupParams, extras));
    }
}
