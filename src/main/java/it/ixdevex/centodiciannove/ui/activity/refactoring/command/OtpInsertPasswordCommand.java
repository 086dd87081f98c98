/*
 * Sends the OTP login request for a number. It registers the OTP_LOGIN receiver and sends an OTP
 * request whose parameter map always carries the msisdn, plus the code to check when one is given.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class OtpInsertPasswordCommand extends BaseCommand {
    
    private String msisdn;
    private String otpCode;

    public OtpInsertPasswordCommand(FragmentActivity activity, String msisdn, String otpCode) {
        super(activity);
        this.msisdn = msisdn;
        this.otpCode = otpCode;
    }

    @Override
    public void execute() {
        super.execute();
        registerReceiver(new OtpInsertPasswordCommand$OtpInsertPasswordBroadCastReceiver(this));
        
        HashMap<String, String> extras = new HashMap<String, String>();
        extras.put("Msisdn-For-Otp", msisdn);
        
        // With a null otpCode only Msisdn-For-Otp is sent. With a code, Otp-To-Check and
        // Operation_For_Otp set to CONFIG are added.
        if (otpCode != null) {
            extras.put("Otp-To-Check", otpCode);
            extras.put("Operation_For_Otp", "CONFIG");
        }
        
        // No bundle goes with this request; the last factory argument is null.
        sendRequest("OTP_LOGIN",
                ServiceRequestFactory.createRequest(activityRef.get(), new LoginResponse2(),
                        RequestType.OTP,
                        "OTP_LOGIN", extras, null));
    }
    
}
