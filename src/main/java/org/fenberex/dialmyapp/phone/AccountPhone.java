package org.fenberex.dialmyapp.phone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Equality uses number and type only, so signature and source are ignored. A set keeps the first
 * of two phones that differ only in those fields.
 */
public class AccountPhone {
    public final String number;
    public final String type;

    public String signature;
    public String source;

    public AccountPhone(String number, String type) {
        this.number = number;
        this.type = type;
    }

    public AccountPhone(String number, String type, String signature, String source) {
        this.number = number;
        this.type = type;
        this.signature = signature;
        this.source = source;
    }

    public String getNumber() {
        return number;
    }

    /**
     * signature and source are written only when non-null, while phone and type are always
     * written.
     */
    public JSONObject toJson() {
        JSONObject res = new JSONObject();
        try {
            res.put("phone", number);
            res.put("type", type);
            if (signature != null)
                res.put("signature", signature);
            if (source != null)
                res.put("source", source);
        } catch (JSONException e) {
            // ignore
        }
        return res;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final AccountPhone that = (AccountPhone) o;

        if (number != null ? !number.equals(that.number) : that.number != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = number != null ? number.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

}
