/*
 * Builds the query parameter map for shop requests from fixed channel and device entries, plus
 * optional entries that are added only when their input is present.
 */
package it.tim.mytim.helpers

import android.os.Build
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.shop.SourceSection
import java.util.Locale

object ShopRequestParameterBuilder {
    fun buildParameters(
        isMobile: Boolean,
        oloCode: String? = null,
        promotionId: String? = null,
        callingPoint: String? = null,
        additionalRequestData: DashboardShopRequestData? = null,
        sourceSection: SourceSection? = null
    ): Map<String, String> {
        // The device brand is uppercased with the Italian locale, so a manufacturer of "samsung"
        // becomes "SAMSUNG"; deviceLTE is always the string "true".
        val map = mutableMapOf(
            "nazioneDiAccesso" to "IT",
            "sottoCanale" to "APP",
            "tipologiaDiAccesso" to "APP_SMARTPHONE",
            "tipologiaReteDiAccesso" to if (isMobile) "Mobile" else "Fisso",
            "marcaDevice" to Build.MANUFACTURER.uppercase(Locale.ITALY),
            "modelloDevice" to Build.MODEL,
            "sodevice" to "Android",
            "deviceLTE" to true.toString(),
        )

        // Blank strings are skipped just like null, so a callingPoint of "  " adds no
        // puntoDiChiamata entry.
        if (!callingPoint.isNullOrBlank()) {
            map["puntoDiChiamata"] = callingPoint
        }

        if (!oloCode.isNullOrBlank()) {
            map["codiceOloProvenienza"] = oloCode
        }

        if (!promotionId.isNullOrBlank()) {
            map["l2ft"] = promotionId
        }

        sourceSection?.let {
            map["callOrigin"] = when (it) {
                SourceSection.DASHBOARD -> "dashboard"
                SourceSection.PRE_CATALOG -> "pre-vetrina"
            }
        }

        // Each field of the dashboard data is copied only when it is non-null; unlimited is stored
        // in its string form, so true becomes "true".
        additionalRequestData?.let {
            it.unlimited?.let { unlimited -> map["unlimited"] = unlimited.toString() }
            it.measure?.let { measure -> map["measure"] = measure }
            it.value?.let { value -> map["residuo"] = value }
            it.total?.let { total -> map["totale"] = total }
        }

        return map
    }
}
