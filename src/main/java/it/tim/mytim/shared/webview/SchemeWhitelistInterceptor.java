/*
 * OkHttp interceptor that passes a request on only when its URL scheme equals one of the
 * configured schemes. Otherwise it throws an IOException that names the rejected scheme.
 */
package it.tim.mytim.shared.webview;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class SchemeWhitelistInterceptor implements Interceptor {

    private String[] whitelistedSchemes;

    public SchemeWhitelistInterceptor(String[] whitelistedSchemes) {
        this.whitelistedSchemes = whitelistedSchemes;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        final String currentScheme = chain.request().url().scheme();

        for (int i = 0; i < whitelistedSchemes.length; i++) {
            // The comparison is a case-sensitive equals. OkHttp reports the scheme as lowercase
            // "http" or "https", so list entries must be lowercase to match.
            if (whitelistedSchemes[i].equals(currentScheme)) {
                return chain.proceed(chain.request());
            }
        }

        throw new IOException("Scheme " + currentScheme + " not whitelisted");
    }
}
