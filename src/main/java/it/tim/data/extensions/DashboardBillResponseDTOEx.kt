/*
 * Maps a landline bill response to a PaymentInformationUiModel: a null or empty bill list yields
 * PaymentInfoError, and any other list yields a BillInformation. The last and previous bill
 * statuses are decoded from the response, and the last status may then be downgraded. The
 * resulting status decides whether the previous-bills description and icon are filled in or left
 * as an empty string and -1.
 */
package it.tim.data.extensions

import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.dashboard.DashboardBillResponseDTO
import it.tim.domain.models.dashboard.BillInformation
import it.tim.domain.models.dashboard.LastBillStatus
import it.tim.domain.models.dashboard.PaymentInfoError
import it.tim.domain.models.dashboard.PaymentInformationUiModel
import it.tim.domain.models.dashboard.PreviousBillsStatus
import it.tim.mytim.utils.StringsManager

fun DashboardBillResponseDTO.toPaymentInformationUiModel(stringsManager: StringsManager): PaymentInformationUiModel {
    return if (!billsList.isNullOrEmpty()) {
        var dashboardStatus = PreviousBillsStatus.fromValue(oldBillsStatus)
        var status = LastBillStatus.fromValue(lastBillStatus)

        // A last bill that is paid, or is an expired automatic withdrawal, is shown as
        // NOT_AVAILABLE when the previous-bills status is UNKNOWN.
        if ((status == LastBillStatus.PAID || (status == LastBillStatus.AUTOMATIC_WITHDRAWAL && lastBillExpired == true)) && dashboardStatus == PreviousBillsStatus.UNKNOWN) {
            status = LastBillStatus.NOT_AVAILABLE
        }

        // True only when the last status is PAID, or is AUTOMATIC_WITHDRAWAL with lastBillExpired
        // true; after the downgrade above, this also means the previous status is not UNKNOWN.
        val showOldInformation = !(status != LastBillStatus.PAID && (status != LastBillStatus.AUTOMATIC_WITHDRAWAL || lastBillExpired != true))

        BillInformation(
            status = status,
            expired = lastBillExpired ?: false,
            previousBillsStatus = dashboardStatus,
            description = if (showOldInformation) when (dashboardStatus) {
                PreviousBillsStatus.PAID -> stringsManager.stringMap?.get("Land_Bundle_Aggregate_Bills_Paid") ?: ""
                PreviousBillsStatus.AUTOMATIC_WITHDRAWAL -> stringsManager.stringMap?.get("Land_Bundle_Aggregate_Bills_Auto_Withdrawal") ?: ""
                PreviousBillsStatus.UNPAID -> stringsManager.stringMap?.get("Land_Bundle_Aggregate_Bills_Unpaid") ?: ""
                else -> ""
            } else "",
            icon = if (showOldInformation) when (dashboardStatus) {
                PreviousBillsStatus.PAID, PreviousBillsStatus.AUTOMATIC_WITHDRAWAL -> R.drawable.ic_bill_ok
                PreviousBillsStatus.UNPAID -> R.drawable.ic_bill_error
                else -> -1
            } else -1,
            lastBill = billsList.firstOrNull()?.let {
                BillInformation.LastBillData(
                    id = it.number ?: "",
                    amount = it.amount?.let { amount -> stringsManager.getFormatted("Land_Bundle_Aggregate_Bill_Amount", amount) } ?: "",
                    expirationDate = it.dueDate ?: ""
                )
            } ?: BillInformation.EmptyLastBill
        )
    } else PaymentInfoError
}
