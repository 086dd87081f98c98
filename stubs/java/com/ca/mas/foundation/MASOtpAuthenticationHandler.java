// Stand-in for the CA MAS SDK's OTP handler (sign-in SDK, not served): a parcelable token passed to the OTP screen.
package com.ca.mas.foundation;

import android.os.Parcel;
import android.os.Parcelable;

public class MASOtpAuthenticationHandler implements Parcelable {

    public MASOtpAuthenticationHandler() {
    }

    protected MASOtpAuthenticationHandler(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MASOtpAuthenticationHandler> CREATOR = new Creator<MASOtpAuthenticationHandler>() {
        @Override
        public MASOtpAuthenticationHandler createFromParcel(Parcel in) {
            return new MASOtpAuthenticationHandler(in);
        }

        @Override
        public MASOtpAuthenticationHandler[] newArray(int size) {
            return new MASOtpAuthenticationHandler[size];
        }
    };
}
