// Stand-in for the CA MAS SDK username/password credentials (not on Maven Central): the form params and headers of a password login.
package com.ca.mas.foundation;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MASAuthCredentialsPassword implements Parcelable {
    private final String username;
    private final char[] password;

    public MASAuthCredentialsPassword(String username, char[] password) {
        this.username = username;
        this.password = password;
    }

    /** Form fields of the password grant. */
    public List<Pair<String, String>> getParams() {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("username", username));
        params.add(new Pair<>("password", new String(password)));
        return params;
    }

    /** Extra request headers; none for a plain password login. */
    public Map<String, List<String>> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(username);
        out.writeCharArray(password);
    }
}
