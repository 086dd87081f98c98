// Stand-in for the CA MAS UI listener the OTP dialog reports to (sign-in SDK, not served; name as the caller imports it).
package com.ca.mas.ui.a;

import android.app.Activity;

public interface b_2 {

    void a(Activity activity);

    void a(Activity activity, boolean result);
}
