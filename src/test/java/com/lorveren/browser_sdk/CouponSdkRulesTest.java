package com.lorveren.browser_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveren.browser_sdk.helpers.DomainNameHelperKt;
import com.lorveren.browser_sdk.helpers.KindredSettingsKt;
import com.lorveren.browser_sdk.onboarding.KindredWebViewActivity;
import com.lorveren.browser_sdk.onboarding.TokenParser;
import com.lorveren.browser_sdk.views.custom.TitledClickableTextLayout;
import com.lorveren.browser_sdk.views.popup.consent.tabs.vendor.HeaderDataActions;
import com.lorveren.browser_sdk.views.popup.consent.tabs.vendor.VendorsListAdapter;
import com.lorveren.browser_sdk.views.popup.consent.uimodels.VendorUiItem;
import com.lorveren.coreSdk.api.AccessTokenAuthenticator;
import com.lorveren.coreSdk.api.AuthService;
import com.lorveren.coreSdk.api.contracts.IAuthService;
import com.lorveren.coreSdk.configuration.ApiConfiguration;
import com.lorveren.coreSdk.configuration.CDNConfiguration;
import com.lorveren.coreSdk.configuration.CoreConfiguration;
import com.lorveren.coreSdk.settings.AuthCoreSettings;
import com.lorveren.coreSdk.settings.CoreSettings;
import com.lorveren.coreSdk.settings.SettingsExtensions;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Rules of the coupon SDK: which domain a page belongs to, how a cashback label reads, when the offer wall's token
 * counts as expired, how a refused request gets a new token, and what the consent popup's vendor list shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponSdkRulesTest {

    @Test
    public void domainIsTheHostWithoutWwwAndOnlyDottedNamesCount() {
        assertEquals("shop.example.com", DomainNameHelperKt.parseDomain("shop.example.com/cart?step=2"));
        assertEquals("example.co.uk", DomainNameHelperKt.parseDomain("https://www.example.co.uk/basket"));
        assertNull(DomainNameHelperKt.parseDomain("http://localhost/checkout"));
    }

    @Test
    public void fixedCashbackIsInCentsAndFallsBackToPercentWithoutCurrency() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsExtensions.Companion.getPreferences(context).edit()
                .putString("KKTranslationsActivateUpToText", "Fino a CASH_BACK_PLACEHOLDER").commit();

        assertEquals("Fino a " + KindredSettingsKt.getCurrencySymbol("USD") + "12.50",
                KindredSettingsKt.getCashbackLabelText(1250.0, "Fixed", "USD", context));
        assertEquals("Fino a 1250%", KindredSettingsKt.getCashbackLabelText(1250.0, "Fixed", null, context));
    }

    // --- offer wall token

    @Test
    public void tokenExpiresByItsExpClaimInSecondsAndAnUnreadableTokenCountsExpired() {
        TokenParser parser = new TokenParser();
        // payloads without their base64 padding (lengths 2 and 3 past a multiple of 4): exp 2100-01-01
        assertFalse(parser.isExpired("eyJhbGciOiJub25lIn0.eyJleHAiOjQxMDI0NDQ4MDAsInN1YiI6InUifQ.c2ln"));
        assertFalse(parser.isExpired("eyJhbGciOiJub25lIn0.eyJleHAiOjQxMDI0NDQ4MDAsInN1YiI6InVhIn0.c2ln"));
        // exp 2000-01-01
        assertTrue(parser.isExpired("eyJhbGciOiJub25lIn0.eyJleHAiOjk0NjY4NDgwMCwic3ViIjoidSJ9.c2ln"));
        // two parts only
        assertTrue(parser.isExpired("eyJhbGciOiJub25lIn0.eyJleHAiOjQxMDI0NDQ4MDAsInN1YiI6InUifQ"));
    }

    // --- onboarding web view

    @Test
    public void tappedLinkToAnotherSiteOpensOutsideTheOnboardingWebView() {
        KindredWebViewActivity activity = Robolectric.buildActivity(KindredWebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.onboarding_webview);
        webView.loadUrl("https://shop.example.com/home");
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, tap("https://shop.example.com/offers")));
        assertTrue(client.shouldOverrideUrlLoading(webView, tap("https://other.example.net/page")));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://other.example.net/page", opened.getDataString());
    }

    /** A main-frame navigation the user started by tapping a link to the given address. */
    private static WebResourceRequest tap(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    // --- token refresh on a refused request

    /** A token endpoint on this machine answering each POST with the given status and body; counts the calls. */
    private static HttpServer tokenEndpoint(int status, String body, AtomicInteger calls) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/auth/connect/token", exchange -> {
            calls.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    private static ApiConfiguration api(HttpServer server) {
        return new ApiConfiguration("http://127.0.0.1:" + server.getAddress().getPort(), "", "", "",
                ApiConfiguration.AuthMode.PARTNERS);
    }

    private static Response refused() {
        Request request = new Request.Builder().url("http://127.0.0.1:9/deals")
                .header("Authorization", "Bearer old").build();
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build();
    }

    /** Sign-in stand-in of the test: stores the given token and calls back. */
    private static IAuthService signIn(AuthCoreSettings settings, String token) {
        return new IAuthService() {
            @Override
            public void sdkUserAuthentication(Function0<Unit> callback) {
                refreshToken(callback);
            }

            @Override
            public void refreshToken(Function0<Unit> callback) {
                settings.setAccessToken(token);
                callback.invoke();
            }
        };
    }

    @Test
    public void refreshedTokenIsAttachedAndSixFailedRefreshesOpenAWaitPeriod() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = tokenEndpoint(200, "{\"access_token\":\"fresh\"}", calls);
        try {
            AuthCoreSettings settings = new AuthCoreSettings(RuntimeEnvironment.getApplication());
            settings.setAccessToken("old");
            AccessTokenAuthenticator authenticator =
                    new AccessTokenAuthenticator(api(server), settings, signIn(settings, "unused"));
            // no refresh token: six failures in a row
            for (int i = 0; i < 6; i++) {
                assertNull(authenticator.authenticate(null, refused()));
            }
            settings.setRefreshToken("r1");
            // inside the wait period the endpoint is not asked
            assertNull(authenticator.authenticate(null, refused()));
            assertEquals(0, calls.get());

            Request retried = new AccessTokenAuthenticator(api(server), settings, signIn(settings, "unused"))
                    .authenticate(null, refused());
            assertEquals("Bearer fresh", retried.header("Authorization"));
            assertEquals("fresh", settings.getAccessToken());
            assertEquals(1, calls.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void refusedRefreshTokenFallsBackToSigningInAgain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = tokenEndpoint(400, "{\"error\":\"invalid_grant\"}", calls);
        try {
            AuthCoreSettings settings = new AuthCoreSettings(RuntimeEnvironment.getApplication());
            settings.setAccessToken("old");
            settings.setRefreshToken("r1");
            Request retried = new AccessTokenAuthenticator(api(server), settings, signIn(settings, "signed-in"))
                    .authenticate(null, refused());
            assertEquals("Bearer signed-in", retried.header("Authorization"));
            assertEquals(1, calls.get());
        } finally {
            server.stop(0);
        }
    }

    /** A token endpoint on this machine keeping the form it was last sent and answering with new tokens. */
    private static HttpServer formEndpoint(AtomicReference<String> form) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/auth/connect/token", exchange -> {
            form.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = "{\"access_token\":\"fresh\",\"refresh_token\":\"r2\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void refreshSendsTheConfiguredClientIdAndSecret() throws Exception {
        AtomicReference<String> form = new AtomicReference<>();
        HttpServer server = formEndpoint(form);
        try {
            AuthCoreSettings settings = new AuthCoreSettings(RuntimeEnvironment.getApplication());
            settings.setAccessToken("old");
            settings.setRefreshToken("r1");
            ApiConfiguration api = new ApiConfiguration("http://127.0.0.1:" + server.getAddress().getPort(),
                    "cid", "secret", "key", ApiConfiguration.AuthMode.PARTNERS);
            new AccessTokenAuthenticator(api, settings, signIn(settings, "unused")).authenticate(null, refused());
            assertTrue(form.get(), form.get().contains("client_id=cid&client_secret=secret&"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void signInSendsTheConfiguredClientIdAndSecret() throws Exception {
        AtomicReference<String> form = new AtomicReference<>();
        HttpServer server = formEndpoint(form);
        try {
            ApiConfiguration api = new ApiConfiguration("http://127.0.0.1:" + server.getAddress().getPort(),
                    "cid", "secret", "key", ApiConfiguration.AuthMode.PARTNERS);
            CoreSettings settings = new CoreSettings(RuntimeEnvironment.getApplication(),
                    new CoreConfiguration(api, new CDNConfiguration(), null, null));
            CountDownLatch signedIn = new CountDownLatch(1);
            new AuthService(settings).sdkUserAuthentication(() -> {
                signedIn.countDown();
                return Unit.INSTANCE;
            });
            assertTrue(signedIn.await(10, TimeUnit.SECONDS));
            assertTrue(form.get(), form.get().contains("client_id=cid&client_secret=secret&"));
        } finally {
            server.stop(0);
        }
    }

    // --- consent popup

    @Test
    public void vendorListFollowsANewListOfAnotherLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        VendorsListAdapter adapter = new VendorsListAdapter(activity, new HeaderDataActions("Nota"));
        list.setAdapter(adapter);

        adapter.submitItems(Arrays.asList(vendor(1L, "Negozio"), vendor(2L, "Banca"), vendor(3L, "Viaggi")));
        layOut(list);
        assertEquals(4, list.getChildCount());

        adapter.submitItems(Collections.singletonList(vendor(4L, "Cinema")));
        layOut(list);
        assertEquals(2, list.getChildCount());
    }

    private static VendorUiItem vendor(long id, String title) {
        return new VendorUiItem(id, title, "", "", "", "", "", "", "", false, false, "");
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    @Test
    public void titledTextLayoutTakesNewTextsAfterBeingDetachedAndReattached() {
        ViewGroup content = Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content);
        TitledClickableTextLayout layout = new TitledClickableTextLayout(content.getContext());
        content.addView(layout);
        content.removeView(layout);
        content.addView(layout);
        layout.setTexts("Title", "Read the terms", "terms");
        assertEquals("Read the terms",
                ((TextView) layout.findViewById(R.id.fullTextBody)).getText().toString());
    }
}
