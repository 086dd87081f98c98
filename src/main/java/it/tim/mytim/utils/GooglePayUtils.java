/*
 * Builds, piece by piece, the JSON payment data request for Google Pay. The request holds API
 * version 2.0, a card payment method with five networks, two auth methods and gateway
 * tokenization, plus transaction and merchant info. paymentDataRequest assembles the parts and
 * wraps the result in an Optional, which is empty when any put fails.
 */
package it.tim.mytim.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayUtils {
    public static JSONArray allowedCardNetworks() {
        return new JSONArray()
                .put("AMEX")
                .put("DISCOVER")
                .put("JCB")
                .put("MASTERCARD")
                .put("VISA");
    }

    public static JSONArray allowedAuthMethods() {
        return new JSONArray()
                .put("PAN_ONLY")
                .put("CRYPTOGRAM_3DS");
    }

    /**
     * Starts from baseCardPaymentMethod and adds the tokenization specification, so the result has
     * the keys type, parameters and tokenizationSpecification.
     */
    public static JSONObject cardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = baseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification());
        return cardPaymentMethod;
    }

    public static JSONObject baseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    public static JSONObject baseCardPaymentMethod() throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", allowedAuthMethods());
        parameters.put("allowedCardNetworks", allowedCardNetworks());

        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");
        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

    public static JSONObject tokenizationSpecification() throws JSONException {
        JSONObject tokenizationSpecification = new JSONObject();
        tokenizationSpecification.put("type", "PAYMENT_GATEWAY");

        // The gateway name and the gateway merchant id are constant strings in code.
        JSONObject parameters = new JSONObject().put("gateway", "example").put("gatewayMerchantId", "exampleGatewayMerchantId");

        tokenizationSpecification.put("parameters", parameters);
        return tokenizationSpecification;
    }

    /**
     * The total price, its status and its currency are constant strings, identical for every
     * request.
     */
    public static JSONObject transactionInfo() throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        transactionInfo.put("totalPrice", "12.34");
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("currencyCode", "USD");

        return transactionInfo;
    }

    public static JSONObject merchantInfo() throws JSONException {
        return new JSONObject().put("merchantName", "Example Merchant");
    }

    /**
     * Each helper builds fresh objects, so the returned request can be changed freely. A
     * JSONException from any put becomes an empty Optional, so check isEmpty before calling
     * getValue, which throws on an empty Optional.
     */
    public static Optional<JSONObject> paymentDataRequest() {
        try {
            JSONObject paymentDataRequest = baseRequest();
            paymentDataRequest.put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod()));
            paymentDataRequest.put("transactionInfo", transactionInfo());
            paymentDataRequest.put("merchantInfo", merchantInfo());

            Optional<JSONObject> success = new Optional<>(paymentDataRequest);

            return success;
        } catch (JSONException jsonException) {
            return new Optional<>(null);
        }
    }
}
