package com.lorveren.browser_sdk

import android.app.Application
import com.google.gson.Gson
import com.lorveren.browser_sdk.services.CacheObject
import com.lorveren.browser_sdk.services.SimpleCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The coupon SDK's cache (deals, consent data): an entry lives for its time to live, then reads as missing and is cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponCacheRulesTest {

    @Test
    fun entryOlderThanItsTimeToLiveReadsAsMissingAndIsCleared() {
        val cache = SimpleCache<String>(RuntimeEnvironment.getApplication(), "DEALS", ttlSeconds = 3600)
        val now = cache.getNowSeconds()

        cache.setItem("DEALS/shop", Gson().toJson(CacheObject("\"fresh\"", now - 3590)))
        assertEquals("fresh", cache.getValue<String>("shop"))

        cache.setItem("DEALS/shop", Gson().toJson(CacheObject("\"stale\"", now - 3601)))
        assertNull(cache.getValue<String>("shop"))
        assertNull(cache.getItemOrEncrypted("DEALS/shop", null))
    }
}
