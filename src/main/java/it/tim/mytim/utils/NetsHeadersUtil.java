/*
 * Holds the values for signed request headers, taken from an authentication-parameters response,
 * and recomputes the body digest and signature for each request. A NetsHeadersUtil owns a single
 * NetsHeaders object. buildHeaders changes that object in place and returns the same instance each
 * time, so a returned object always reflects the latest call. The final fields are set once from
 * the response, while requestTarget, signature and digest change with each request.
 */
package it.tim.mytim.utils;

import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO;
import it.tim.mytim.network.models.request.BaseRequestModel;

import java.net.MalformedURLException;
import java.net.URL;

public class NetsHeadersUtil {

    public final NetsHeaders headers;

    public static class NetsHeaders {


        public final String authInfo;
        public final String info;
        public final String salt;
        public final String algorithm;
        public final String derivedKey;
        public final String host;
        public final String merchantId;

        public String requestTarget;
        public String signature;
        public String digest;

        public String getAlgorithm() {
            return algorithm;
        }

        public String getSignature() {
            return signature;
        }

        public String getInfo() {
            return info;
        }

        public String getDigest() {
            return digest;
        }

        public String getHost() {
            return host;
        }

        public String getAuthInfo() {
            return authInfo;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getSalt() {
            return salt;
        }

        public static void applyRequest(NetsHeaders headers, BaseRequestModel model, String requestTarget) {
            headers.computeHeaders(model, requestTarget);
        }

        /**
         * The digest is "SHA-256=" followed by FormatUtils.computeDigest of the model's toString,
         * or null when there is no model. The signature is then computed from the digest, info,
         * host, target, derived key and merchant id, so the digest must be set first.
         */
        public final void computeHeaders(BaseRequestModel requestModel, String requestTarget) {

            if (requestModel != null) {
                digest = "SHA-256=" + digestOf(requestModel);
            } else {
                digest = null;
            }

            this.requestTarget = requestTarget;

            signature = FormatUtils.computeSignature(digest, info, host, requestTarget, derivedKey, merchantId);

        }

        private NetsHeaders(AuthenticationParametersDTO response) throws MalformedURLException {
            info = response.getInfo();
            // The host comes from a constant URL, not from the response.
            host = new URL("https://apiep.netsgroup.com/CG_SERVICES/").getHost();
            salt = response.getSalt();
            algorithm = response.getAlgorithm();
            // authInfo and info both hold response.getInfo().
            authInfo = response.getInfo();
            derivedKey = response.getDerivedKey();
            merchantId = response.getMerId();
        }

        public final String digestOf(BaseRequestModel requestModel) {
            return FormatUtils.computeDigest(requestModel.toString());
        }

    }


    public NetsHeadersUtil(AuthenticationParametersDTO response) throws MalformedURLException {
        headers = new NetsHeaders(response);
    }

    /**
     * Returns the shared headers instance after recomputing it, not a copy.
     */
    public NetsHeaders buildHeaders(BaseRequestModel requestModel, String requestTarget) {
        NetsHeaders.applyRequest(headers, requestModel, requestTarget);
        return headers;

    }
}
