// Stand-in for the CA MAS UI OTP dialog (sign-in SDK, not served; name as the caller uses it): tells the hosting
// activity when the dialog ends.
package com.ca.mas.ui.otp;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;

import com.ca.mas.foundation.MASOtpAuthenticationHandler;
import com.ca.mas.ui.a.b_2;

public class a_2 extends DialogFragment {

    public static a_2 a(MASOtpAuthenticationHandler handler) {
        return new a_2();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        if (activity instanceof b_2) {
            ((b_2) activity).a(activity, false);
        }
    }
}
