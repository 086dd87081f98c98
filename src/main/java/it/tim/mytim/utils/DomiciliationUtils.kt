/*
 * Decides whether an overlay banner linked to the KO domiciliation event type should be shown for
 * the currently selected line. Timestamps are kept in shared preferences as one JSON map keyed by
 * treatId followed by the raw line number. loadTimestamps reads that map, and saveTimestamp and
 * removeEntriesFor rewrite it whole. shouldShowBanner compares stored timestamps against each
 * banner's interval in days, stamps keys that are absent, and clears the line's entries when no KO
 * banner is involved.
 */
package it.tim.mytim.utils

import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import it.tim.data.datasources.local.AppDataSource
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.mytim.core.SessionInteractor
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DomiciliationUtils : KoinComponent {

    private val dataSource by inject<AppDataSource>()
    /**
     * Read once, when the instance is created, from the shared string map.
     */
    private val eventType: String = StringsManager.getInstance().getStringMap()?.get("Ko_Domiciliation_Event_Type") ?: ""

    private fun removeEntriesFor(lineNumber: String) {
        val sharedPrefs = dataSource.sharedPreferences
        val editor = sharedPrefs.edit()
        // Drops every entry whose key ends with the line number, ignoring case, whatever its
        // treatId.
        val timestampMap = loadTimestamps().filterNot { (key, _) ->
            key.endsWith(lineNumber, ignoreCase = true)
        }
        editor.putString("app_banner_ko_domiciliation_timestamp", Gson().toJson(timestampMap))
        editor.apply()
    }

    private fun loadTimestamps(): MutableMap<String, Long> {
        val json = dataSource.sharedPreferences.getString("app_banner_ko_domiciliation_timestamp", "{}")
        val type = object : TypeToken<MutableMap<String, Long>>() {}.type
        // A missing preference falls back to "{}", and a null parse result becomes an empty map.
        return Gson().fromJson(json, type) ?: mutableMapOf()
    }

    private fun isExpired(savedTimestamp: Long?, frequencyInDays: Int?): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // A null interval counts as zero days. For example, with an interval of 7, a timestamp T
        // expires once now is later than T + 604,800,000 ms.
        val millisToExpire = TimeUnit.DAYS.toMillis(frequencyInDays?.toLong() ?: 0);
        // A key that was never saved is never expired.
        return savedTimestamp != null && currentTimeMillis > savedTimestamp + millisToExpire
    }

    private fun saveTimestamp(key: String) {
        val sharedPrefs = dataSource.sharedPreferences
        val editor = sharedPrefs.edit()

        // The current map is re-read before adding, so other keys are kept.
        val json = dataSource.sharedPreferences.getString("app_banner_ko_domiciliation_timestamp", "{}")
        val type = object : TypeToken<MutableMap<String, Long>>() {}.type
        val timestampMap: MutableMap<String, Long> = Gson().fromJson(json, type) ?: mutableMapOf()

        timestampMap[key] = System.currentTimeMillis()
        editor.putString("app_banner_ko_domiciliation_timestamp", Gson().toJson(timestampMap))
        editor.apply()
    }

    fun shouldShowBanner(banner: OverlayBannerUiModel): Boolean {
        val lineNumber = SessionInteractor().getSelectedLine().lineNumberRaw
        // A banner that is itself of the KO event type needs no matching child
        val bannerToCheckIndex = if(banner.eventType != eventType) banner.children.indexOfFirst { it.eventType == eventType } else 0
        // The banner is not of the KO type and has no KO child: the line's stored timestamps are
        // cleared and the banner is not shown.
        if(bannerToCheckIndex == -1) {
            removeEntriesFor(lineNumber)
            return false
        }

        var shouldShow = false

        if(banner.children.isNotEmpty()){
            val koBanners = banner.children.filter { it.eventType == eventType }
            // Each pass overwrites shouldShow, so only the last KO child's expiry result remains.
            koBanners.forEach{ koBanner ->
                val savedTimestamp = loadTimestamps()["${koBanner.treatId}${lineNumber}"]
                val expiredTimestamp = isExpired(savedTimestamp, koBanner.alertDomiciliationInterval)
                shouldShow = expiredTimestamp;
            }
        } else {
            val key = "${banner.treatId}${lineNumber}"
            val savedTimestamp = loadTimestamps()[key]
            shouldShow = isExpired(savedTimestamp, banner.alertDomiciliationInterval)
        }
        // When nothing checked has expired, including when no timestamp is stored, the method
        // returns true after stamping absent keys. An expired timestamp leads to false and is not
        // refreshed here.
        if (!shouldShow) {
            // Timestamps are written only when the banner's own key is absent; with children, each
            // child's key that is still absent is stamped instead.
            if (loadTimestamps()["${banner.treatId}${lineNumber}"] == null){
                if(banner.children.isEmpty()) saveTimestamp("${banner.treatId}${lineNumber}")
                else banner.children.forEach{ if (loadTimestamps()["${it.treatId}$lineNumber"] == null) saveTimestamp("${it.treatId}$lineNumber") }
            }
            return true
        }
        return false
    }


}
