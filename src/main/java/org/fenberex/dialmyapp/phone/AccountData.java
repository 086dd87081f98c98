package org.fenberex.dialmyapp.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.webview.BuildConfig;

/**
 * Collects the device account's phones, emails and name. The LinkedHashSets keep insertion order
 * and drop entries equal by value and type.
 */
public class AccountData {

    public String name = null;

    public final LinkedHashSet<AccountPhone> phones = new LinkedHashSet<>();

    public final LinkedHashSet<AccountEmail> emails = new LinkedHashSet<>();

    /**
     * name stays null unless collectAccounts calls onSucceed.
     */
    public AccountData(PhoneManager phoneManager) {
        phoneManager.collectAccounts(this.phones, this.emails, new ITypedCallback<String>() {
            @Override
            public void onSucceed(String data) {
                name = data;
            }
        });
    }

    public Set<String> getPhoneNumbers() {
        // Numbers that differ only in type collapse to one entry.
        Set<String> numbers = new LinkedHashSet<>();
        for (AccountPhone phone : phones) {
            numbers.add(phone.getNumber());
        }
        return numbers;
    }

    /**
     * When DMA_SEND_PRIVATE_INFO is off, the result is an empty object. When it is on, "emails"
     * and "phones" are always present, and the name and email entries are filled only when
     * onlyEmail is true. A JSONException leaves a partially filled object.
     */
    public JSONObject toJson(boolean onlyEmail, Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean DMA_SEND_PRIVATE_INFO = defaultSharedPreferences.getBoolean("DMA_SEND_PRIVATE_INFO", BuildConfig.DMA_SEND_PRIVATE_INFO);

            if (DMA_SEND_PRIVATE_INFO) {

                BaseApplication.logInfo("we send private information");

                if (onlyEmail && name != null) {
                    jsonObject.put("name", name);
                }
                JSONArray emailsArray = new JSONArray();
                jsonObject.put("emails", emailsArray);
                if (onlyEmail) {
                    for (AccountEmail email : emails) {
                        emailsArray.put(email.toJson());
                    }
                }

                JSONArray phonesArray = new JSONArray();
                jsonObject.put("phones", phonesArray);
                for (AccountPhone phone : phones) {
                    phonesArray.put(phone.toJson());
                }
            } else {
                BaseApplication.logInfo("we do not send private information");
            }

        } catch (JSONException e) {
            //ignore
        }
        String json = jsonObject.toString();
        BaseApplication.logInfo(json);

        return jsonObject;
    }
}
