/*
 * Turns the bills information response into two UI models: a dashboard summary built only from the
 * first bill, and the bills tab split into monthly and other bills. Nullable text becomes an empty
 * string and nullable flags become false, so these mappers pass no nulls on. The tab mapping
 * checks the error code first and throws instead of mapping when one is present.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.line.bills.BillsInformationResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.line.bills.BillType
import it.tim.domain.models.line.bills.DashboardBillUiModel
import it.tim.domain.models.line.bills.MyBillsTabUiModel

internal fun BillsInformationResponseDTO.toDashboardBillUiModel(): DashboardBillUiModel {
    // If the list is null or empty, or the first bill has no dashboard info, the shared empty
    // placeholder is used.
    val rrdInformation = billsList?.firstOrNull()?.dashboardInfo?.toDashboardBillInfo()
        ?: DashboardBillUiModel.EmptyDashboardBillData
    // Read from the same first bill on its own, so one part can be a placeholder while the other
    // is filled.
    val billInfo = billsList
        ?.firstOrNull()
        ?.toDashboardBillInfoBillInfo()
        ?: DashboardBillUiModel.EmptyBillData
    return DashboardBillUiModel(
        lastBillDashboardInfo = rrdInformation,
        lastBillInfo = billInfo,
        stories = this.storiesList.orEmpty()
    )
}

private fun BillsInformationResponseDTO.BillDTO.toDashboardBillInfoBillInfo(): DashboardBillUiModel.BillInfo {
    return DashboardBillUiModel.BillInfo(
        name = this.name.orEmpty(),
        amount = this.totalAmount.orEmpty(),
        state = this.paymentState.orEmpty()
    )
}

private fun BillsInformationResponseDTO.InfoDashboardDTO.toDashboardBillInfo(): DashboardBillUiModel.DashboardBillInfo {
    return DashboardBillUiModel.DashboardBillInfo(
        amount = this.amount.orEmpty(),
        label = this.label.orEmpty()
    )
}

private fun BillsInformationResponseDTO.BillDTO.toBillDetails(
    msisdn: String,
    billType: BillType
): MyBillsTabUiModel.BillDetails {
    val paymentHoldersDTO = actionsList
    // Available actions are recognised by the keyword contained in their path
    val hasPaga = paymentHoldersDTO?.any {
        // Matching ignores case and looks for a substring anywhere in the path; a null list or
        // null path never matches.
        it.path?.lowercase().orEmpty().contains("paga")
    } ?: false
    val hasSegnala = paymentHoldersDTO?.any {
        it.path?.lowercase().orEmpty().contains("segnala")
    } ?: false
    return MyBillsTabUiModel.BillDetails(
        number = id.orEmpty(),
        name = name.orEmpty(),
        period = span.orEmpty(),
        dueDate = dueDate.orEmpty(),
        amount = totalAmount.orEmpty(),
        remainingAmount = remainingAmount.orEmpty(),
        state = paymentState.orEmpty(),
        msisdn = msisdn,
        type = type.orEmpty(),
        paymentMethod = paymentMethod.orEmpty(),
        emissionDate = emissionDate.orEmpty(),
        emissionYear = emissionYear.orEmpty(),
        emissionSpan = emissionSpan.orEmpty(),
        emissionMonth = emissionMonth.orEmpty(),
        canOpenInWebView = webViewAvailable ?: false,
        canDownloadPDF = downloadable ?: false,
        billCustomType = billType,
        isPayable = hasPaga,
        isReportable = hasSegnala,
        payLabel = paymentHoldersDTO?.firstOrNull {
            // Uses the same rule as isPayable, so the label is empty whenever isPayable is false
            // or the matching action has no label.
            it.path?.lowercase().orEmpty().contains("paga")
        }?.label.orEmpty(),
        reportLabel = paymentHoldersDTO?.firstOrNull {
            it.path?.lowercase().orEmpty().contains("segnala")
        }?.label.orEmpty(),
        moreInfo = moreInfo?.toMoreInfo() ?: MyBillsTabUiModel.EmptyMoreInfo,
        terminationSent = mailSent ?: false
    )
}

private fun BillsInformationResponseDTO.MoreInfoDTO.toMoreInfo(): MyBillsTabUiModel.MoreInfo {
    return MyBillsTabUiModel.MoreInfo(
        title = title.orEmpty(),
        message = message.orEmpty()
    )
}

internal fun BillsInformationResponseDTO.toMyBillsTabUiModel(
    msisdn: String
): MyBillsTabUiModel {
    val errorCodeOfResponse = errorCode
    if (errorCodeOfResponse != null) {
        // Any non-null error code throws, even if bill lists are also present.
        throw NetworkException(response = ErrorResponse.of(errorCodeOfResponse, errorMessage))
    }
    // Both lists get the same msisdn and differ only in the BillType they are tagged with.
    return MyBillsTabUiModel(
        billsList = billsList?.map { it.toBillDetails(msisdn, BillType.MONTHLY_BILLS) }.orEmpty(),
        otherBillsList = nsfvBillsList?.map { it.toBillDetails(msisdn, BillType.OTHER_BILLS) }.orEmpty()
    )
}
