/*
 * Implements the instance-id new-token listener type and keeps the FirebaseMessaging instance
 * given at construction in a public final field.
 */
package org.fenberex.obfuscated;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenListenerAdapter implements FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging messaging;

    public TokenListenerAdapter(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }
}
