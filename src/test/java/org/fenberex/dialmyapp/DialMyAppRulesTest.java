package org.fenberex.dialmyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.fenberex.dialmyapp.api.DMAController;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.netconnection.RESTClient;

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
}
