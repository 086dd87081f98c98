/*
 * Builds two fixed lists of host suffixes, each entry paired with a pinning flag, and flattens a
 * list into an array of its domain strings. Each call returns a new mutable list.
 */
package it.tim.mytim.shared.webview;

import java.util.ArrayList;
import java.util.List;

public class WhiteListGenerator {


    /**
     * A host suffix paired with a pinning flag. SecureWebViewClient compares request hosts against
     * the suffix with endsWith.
     */
    public static class Domain {
        protected String domain;
        protected boolean shouldCheckPinning;

        public Domain(String domain, boolean shouldCheckPinning) {
            this.domain = domain;
            this.shouldCheckPinning = shouldCheckPinning;
        }

        public String getDomain() {
            return domain;
        }

        public boolean isShouldCheckPinning() {
            return shouldCheckPinning;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setShouldCheckPinning(boolean shouldCheckPinning) {
            this.shouldCheckPinning = shouldCheckPinning;
        }
    }

    /**
     * Returns a new 13-entry list on each call, so callers may change it without affecting later
     * calls. Only the first two entries have the pinning flag set to true.
     */
    public static List<Domain> prodWhiteList() {
        List<Domain> whiteList = new ArrayList<>();
        whiteList.add(new Domain("netsgroup.com",true));
        whiteList.add(new Domain("europsl.eu",true));
        whiteList.add(new Domain("cdnjs.cloudflare.com",false));
        whiteList.add(new Domain("paypal.com",false));
        whiteList.add(new Domain("paypalobjects.com",false));
        whiteList.add(new Domain("masterpass.com",false));
        whiteList.add(new Domain("recaptcha.net",false));
        whiteList.add(new Domain("gstatic.com",false));
        whiteList.add(new Domain("ajax.googleapis.com",false));
        whiteList.add(new Domain("google.com",false));
        whiteList.add(new Domain("cardinalcommerce.com",false));
        whiteList.add(new Domain("3dsecure.nexi.it",false));
        whiteList.add(new Domain("static.provider.example",false));
        return whiteList;
    }

    /**
     * Copies the domains in list order, so a two-entry list gives a two-element array and an empty
     * list gives an empty array. The result fits the constructor of DomainWhitelistInterceptor.
     */
    public static String[] getStringArrayDomains(List<Domain> wl) {
        String[] array = new String[wl.size()];

        for (int i = 0; i < wl.size(); i++) {
            array[i] = wl.get(i).getDomain();
        }

        return array;
    }

    /**
     * Returns a new 10-entry list on each call. Only its first entry has the pinning flag set to
     * true.
     */
    public static List<Domain> collWhiteList() {
        List<Domain> whiteList = new ArrayList<>();
        whiteList.add(new Domain("testeps.netswgroup.it",true));
        whiteList.add(new Domain("cdnjs.cloudflare.com",false));
        whiteList.add(new Domain("paypal.com",false));
        whiteList.add(new Domain("paypalobjects.com",false));
        whiteList.add(new Domain("masterpass.com",false));
        whiteList.add(new Domain("staging.online.satispay.com",false));
        whiteList.add(new Domain("cardinalcommerce.com",false));
        whiteList.add(new Domain("3dsecure.nexi.it",false));
        whiteList.add(new Domain("static.provider.example",false));
        whiteList.add(new Domain("testpaye.netsgroup.com",false));
        return whiteList;
    }
}
