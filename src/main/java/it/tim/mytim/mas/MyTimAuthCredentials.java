/*
 * Password credentials for the MAS login that can also carry a reCAPTCHA token, sent as a
 * "g-recaptcha-response" header and request parameter when the token is non-null. The constructor
 * passes account and password to the superclass and keeps all three values in fields, so
 * writeToParcel and ParcelCreator can rebuild the object from a Parcel.
 */
package it.tim.mytim.mas;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.ca.mas.foundation.MASAuthCredentialsPassword;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class MyTimAuthCredentials extends MASAuthCredentialsPassword {

    public static final Parcelable.Creator<MyTimAuthCredentials> CREATOR;
    public static final Companion companion;

    public static final class Companion {
        private Companion() {
        }
    }

    private static final class ParcelCreator implements Parcelable.Creator<MyTimAuthCredentials> {
        @Override
        public MyTimAuthCredentials createFromParcel(Parcel parcel) {
            // Reads must follow the order writeToParcel writes (account, password chars, token),
            // so changing one side without the other would shift the fields.
            return new MyTimAuthCredentials(parcel.readString(), parcel.createCharArray(), parcel.readString());
        }

        @Override
        public MyTimAuthCredentials[] newArray(int size) {
            return new MyTimAuthCredentials[size];
        }
    }

    static {
        companion = new Companion();
        CREATOR = new ParcelCreator();
    }

    private final String account;
    private final char[] authentication;
    private final String recaptchaResponse;

    @Override
    public Map<String, List<String>> getHeaders() {
        String recaptchaToken = this.recaptchaResponse;
        Map headers = super.getHeaders();
        // A null token leaves the superclass headers unchanged; otherwise the token is added to
        // the same map as a one-element list.
        if (recaptchaToken != null) {
            headers.put("g-recaptcha-response", CollectionsKt.listOf(recaptchaToken));
        }
        return headers;
    }

    @Override
    public List<Pair<String, String>> getParams() {
        String recaptchaToken = this.recaptchaResponse;
        List params = super.getParams();
        // The token is appended to the list returned by the superclass rather than to a copy.
        if (recaptchaToken != null) {
            params.add(new Pair("g-recaptcha-response", recaptchaToken));
        }
        return params;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.account);
        out.writeCharArray(this.authentication);
        out.writeString(this.recaptchaResponse);
    }

    public MyTimAuthCredentials(String account, char[] authentication, String recaptchaResponse) {
        super(account, authentication);
        this.account = account;
        this.authentication = authentication;
        this.recaptchaResponse = recaptchaResponse;
    }
}
