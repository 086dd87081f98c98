/*
 * Credit payment information with credit and bonus as strings, plus flags for a warning and active
 * auto recharge.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreditInfo(
    val credit: String = "",
    val warning: Boolean = false,
    val autoRechargeActive: Boolean = false,
    val bonus: String = ""
) : PaymentInformationUiModel, Parcelable
