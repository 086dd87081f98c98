// Stand-in for play-services-wallet's PaymentData: the result JSON of a Google Pay sheet.
package com.google.android.gms.wallet;

public final class PaymentData {
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
