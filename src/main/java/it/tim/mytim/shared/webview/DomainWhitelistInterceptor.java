/*
 * OkHttp interceptor that passes a request on only when the request's host ends with one of the
 * configured domain strings. Any other host fails the call with an IOException that names the
 * host.
 */
package it.tim.mytim.shared.webview;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DomainWhitelistInterceptor implements Interceptor {

    private String[] whitelistedDomains;

    public DomainWhitelistInterceptor(String[] whitelistedDomains) {
        this.whitelistedDomains = whitelistedDomains;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        final String currentDomain = chain.request().url().host();

        for (int i = 0; i < whitelistedDomains.length; i++) {
            // This is a plain suffix test, so with "example.com" listed both "example.com" and
            // "a.example.com" pass. An empty array rejects every host.
            if (currentDomain.endsWith(whitelistedDomains[i])) {
                return chain.proceed(chain.request());
            }
        }

        throw new IOException("Domain " + currentDomain + " not whitelisted");
    }
}
