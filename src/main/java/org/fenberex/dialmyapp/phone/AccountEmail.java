package org.fenberex.dialmyapp.phone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equality uses address and type only. Changing either field after the object is added to a hash
 * set breaks lookups in that set.
 */
public class AccountEmail {
    public String address;
    public String type;

    public JSONObject toJson() {
        JSONObject res = new JSONObject();
        try {
            res.put("email", address);
            res.put("type", type);
        } catch (JSONException e) {
            // ignore
        }
        return res;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AccountEmail that = (AccountEmail) o;

        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = address != null ? address.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
