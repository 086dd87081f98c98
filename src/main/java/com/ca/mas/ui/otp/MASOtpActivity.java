package com.ca.mas.ui.otp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ca.mas.foundation.MASOtpAuthenticationHandler;
import com.ca.mas.ui.R;
import com.ca.mas.ui.a.b_2;

/**
 * This activity finishes itself when the OTP dialog is completed.
 */
public class MASOtpActivity extends AppCompatActivity implements b_2 {
    /**
     * Left empty; only completion of the dialog ends this activity.
     */
    @Override
    public void a(Activity activity) {

    }

    /**
     * Finishes whether the result is true or false.
     */
    @Override
    public void a(Activity activity, boolean result) {
        // End this activity once the OTP dialog has been completed
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masotp);

        // OTP authentication: show the OTP dialog with the handler passed in the intent
        Intent intent = getIntent();

        if (intent != null) {
            // If the intent lacks this extra, getParcelableExtra returns null and null is passed
            // on to the dialog.
            MASOtpAuthenticationHandler otpHander = (MASOtpAuthenticationHandler) intent.getParcelableExtra("com.ca.mas.core.service.req.extra.auth.otp.handler");
            a_2.a(otpHander).show(getFragmentManager(), "OTPDialog");
        }


    }
}
