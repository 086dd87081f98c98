package com.lorveren.browser_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.lorveren.browser_sdk.helpers.DomainNameHelperKt;
import com.lorveren.browser_sdk.helpers.KindredSettingsKt;
import com.lorveren.coreSdk.settings.SettingsExtensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of the coupon SDK: which domain a page belongs to, and how a cashback label reads. */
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
}
