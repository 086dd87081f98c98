/*
 * Builds a token from the phone number stored in the injected PhoneManager. It returns null when
 * no number is stored and otherwise returns the timestamped result of EncryptionUtil.
 */
package org.fenberex.dialmyapp.encryption;

import android.content.Context;
import android.text.TextUtils;

import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.phone.PhoneManager;

public class DMATokenEncryptor {
    public static String getEncryptedToken(Context ctx) {
        PhoneManager phoneManager = InjectingRef.getManager(ctx).get(PhoneManager.class);
        String token = phoneManager.getStoredPhoneNumber();

        return TextUtils.isEmpty(token) ? null : EncryptionUtil.encryptWithTimestamp(token, "");
    }
}
