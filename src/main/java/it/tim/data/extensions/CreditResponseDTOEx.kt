/*
 * Converts a credit response into a CreditInfo. When isFromWidget is true, the warning threshold
 * and the text templates come from Android string resources; otherwise they come from the
 * StringsManager map.
 */
package it.tim.data.extensions

import android.content.Context
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.dashboard.CreditResponseDTO
import it.tim.domain.models.dashboard.CreditInfo
import it.tim.mytim.utils.StringsManager

fun CreditResponseDTO.toCreditInfo(stringsManager: StringsManager, mContext: Context, isFromWidget: Boolean): CreditInfo {
    // A threshold that is missing or is not an integer falls back to 3.
    val warningThreshold = if (isFromWidget) {
        mContext.getString(R.string.Mobile_Bundle_Credit_Threshold).toIntOrNull() ?: 3
    } else {
        stringsManager.stringMap?.get("Mobile_Bundle_Credit_Threshold")?.toIntOrNull() ?: 3
    }

    val credit = (if (isFromWidget) {
        credito?.let { mContext.getString(R.string.Mobile_Bundle_Aggregate_Credit, it) }
    } else {
        credito?.let { stringsManager.getFormatted("Mobile_Bundle_Aggregate_Credit", it) }
    }) ?: ""

    // Only the part before the first comma is compared, so "2,50" gives 2, which is below the
    // default 3 and sets warning to true; a null or non-numeric credit becomes Int.MAX_VALUE and
    // never warns.
    val warning = (credito?.split(",")?.firstOrNull()?.toIntOrNull() ?: Int.MAX_VALUE) < warningThreshold

    val bonusMessage = if (bonus != null && bonus.isValidAmount()) {
        if (isFromWidget) {
            mContext.getString(R.string.Dashboard_bonusMessage, bonus)
        } else {
            stringsManager.getFormatted("Dashboard_bonusMessage", bonus)
        }
    } else ""

    return CreditInfo(
        credit = credit, warning = warning, autoRechargeActive = false, bonus = bonusMessage
    )
}

// A bonus amount such as "2,50" counts only when it reads as a number above zero.
private fun String.isValidAmount(): Boolean =
    trim().replace(",", ".").toDoubleOrNull()?.let { it > 0 } ?: false
