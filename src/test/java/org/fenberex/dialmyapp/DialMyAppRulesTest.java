package org.fenberex.dialmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.FileWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import org.fenberex.dialmyapp.api.DMAController;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.auth.AuthToken;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.netconnection.CommonHttpRequest;
import org.fenberex.dialmyapp.netconnection.RESTClient;
import org.fenberex.dialmyapp.netconnection.responseparsers.ResponseParser;
import org.fenberex.dialmyapp.plugins.mediacapture.Capture;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.webview.ProfilePlugin;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialMyAppRulesTest {

    // URL rule of the REST client: a query-only reference replaces the base query, dot segments
    // are dropped and ".." never climbs above the root.
    @Test
    public void restUrlsResolveAgainstTheApiBase() {
        URI base = URI.create("https://api.host.example/v1/list?page=1");
        assertEquals("https://api.host.example/v1/list?page=2", RESTClient.resolve(base, "?page=2").toString());
        assertEquals("https://api.host.example/v1/c", RESTClient.resolve(base, "a/./../c").toString());
        assertEquals("https://api.host.example/x", RESTClient.normalizePath(URI.create("https://api.host.example/../x")).toString());
    }

    // A query the caller escaped goes out as written, also when dot segments are dropped from the path.
    @Test
    public void escapedQueryIsKeptWhenThePathIsNormalized() {
        URI base = URI.create("https://api.host.example/v1/list");
        assertEquals("https://api.host.example/x?name=A%26B", RESTClient.resolve(base, "/../x?name=A%26B").toString());
    }

    // Interception is on until turned off; stopping the SDK leaves no application to run.
    @Test
    public void interceptionSwitchAndStoppedSdk() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(DMAController.getStoredInterceptingState(context));

        AtomicReference<Boolean> heard = new AtomicReference<>();
        DMAController.stopIntercepting(context, new DMAController.OnOptStatusListener() {
            @Override
            public void onStatus(boolean isOn) {
                heard.set(isOn);
            }

            @Override
            public void onError(int errId, String errMsg) {
            }
        });
        assertEquals(Boolean.FALSE, heard.get());
        assertFalse(DMAController.getStoredInterceptingState(context));

        DMAController.stopDMA(context);
        assertTrue(DMAController.getStoppedState(context));
        // a stopped SDK builds an application with nothing running in it
        assertNull(new BaseApplication.Empty(context).sharedExecutor);
    }

    // A token is stored only with a positive expiration; a refused one keeps the stored token and records why.
    @Test
    public void refusedTokenKeepsTheStoredOneAndRecordsTheError() {
        Context context = RuntimeEnvironment.getApplication();
        long expiration = System.currentTimeMillis() + 3_600_000L;
        AuthToken.storeAuthToken(context, expiration, "t1", null);

        AuthToken.storeAuthToken(context, 0, null, "Unknown_Error");
        AuthToken.storeAuthToken(context, expiration + 1, "", "empty");

        assertTrue(AuthToken.hasAuthToken(context));
        assertEquals("t1", AuthToken.getAuthToken(context));
        assertEquals(expiration, AuthToken.getAuthTokenValidity(context));
        assertEquals("empty", AuthToken.getSecuredPreferences(context).getString("DMA_authTokenLastError", null));
    }

    // A failed request is sent again after a jittered back-off (first retry 500-1499 ms) until maxRetries failures.
    @Test
    public void failedRequestIsRetriedWithBackOffUntilItsLastTry() {
        List<Object> resent = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        CommonHttpRequest<String> request = new CommonHttpRequest<>(CommonHttpRequest.Method.GET,
                URI.create("https://api.host.example/v1/list"), (ResponseParser<String>) null, (RESTClient) null);
        request.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 500) resent.add(msg.obj);
            return true;
        });
        request.setCallback(new ITypedCallback<String>() {
            @Override
            public void onSucceed(String value) {
            }

            @Override
            public void onError(int code, String message) {
                errors.add(code + " " + message);
            }
        });
        request.setMaxRetries(3);

        request.scheduleRetry("busy");
        ShadowLooper.idleMainLooper(499, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(resent.isEmpty());
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, resent.size());
        assertTrue(resent.get(0) == request);

        request.scheduleRetry("busy");
        assertTrue(errors.isEmpty());
        request.scheduleRetry("down");
        assertEquals(1, errors.size());
        assertEquals("1 down", errors.get(0));
    }

    // A capture whose permissions are refused answers its caller with the denial code.
    @Test
    public void refusedCapturePermissionAnswersTheCaller() throws Exception {
        AtomicReference<PluginResult> heard = new AtomicReference<>();
        Capture capture = new Capture();
        capture.callbackContext = new CallbackContext("capture1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                heard.set(result);
            }
        };
        capture.action = "captureImage";
        capture.onRequestPermissionResult(capture.requestCode,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(PluginResult.Status.ERROR.ordinal(), heard.get().getStatus());
        assertEquals("{\"code\":1}", heard.get().getMessage());
    }

    // A stored address book cut short is read as none: the SDK's start goes on without it.
    @Test
    public void cutShortAddressBookIsReadAsNone() throws Exception {
        BaseApplication app = InjectingRef.getApplicationInstance(RuntimeEnvironment.getApplication());
        CompanyProfileManager profiles = app.get(CompanyProfileManager.class);
        try (FileWriter w = new FileWriter(CompanyProfileManager.getAddressBookFile(app))) {
            w.write("v1_eyJmb3JtYXQiO");
        }
        profiles.configure();
        assertTrue(profiles.getProfiles().isEmpty());
    }

    // A page stores Long and Float preferences from the plain numbers its script sends.
    @Test
    public void pageStoresLongAndFloatPreferences() throws Exception {
        ProfilePlugin plugin = new ProfilePlugin();
        plugin.application = InjectingRef.getApplicationInstance(RuntimeEnvironment.getApplication());
        JSONArray sent = new JSONArray("[1700, 0.5]");
        plugin.writePrefsToFile("page", "since", sent.opt(0), "Long");
        plugin.writePrefsToFile("page", "ratio", sent.opt(1), "Float");
        assertEquals("1700", plugin.readPrefsFromFile("page", "since", "Long"));
        assertEquals("0.5", plugin.readPrefsFromFile("page", "ratio", "Float"));
    }
}
