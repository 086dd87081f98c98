/*
 * Holds the dashboard's bill payment state: last bill status, expiry flag, previous bills status,
 * description and an icon id that defaults to -1. The last bill's details are either the
 * EmptyLastBill singleton, the default, or LastBillData.
 */
package it.tim.domain.models.dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillInformation(
    val status: LastBillStatus = LastBillStatus.NOT_AVAILABLE,
    val expired: Boolean = false,
    val previousBillsStatus: PreviousBillsStatus = PreviousBillsStatus.UNKNOWN,
    val description: String = "",
    val icon: Int = -1,
    val lastBill: LastBill = EmptyLastBill
) : PaymentInformationUiModel, Parcelable {

    /**
     * Sealed, so a when over lastBill can be exhaustive across EmptyLastBill and LastBillData.
     */
    sealed interface LastBill : Parcelable

    @Parcelize
    object EmptyLastBill : Parcelable, LastBill

    /**
     * Id, amount and expiration date are kept as strings.
     */
    @Parcelize
    data class LastBillData(
        val id: String = "",
        val amount: String = "",
        val expirationDate: String = ""
    ) : LastBill, Parcelable
}
