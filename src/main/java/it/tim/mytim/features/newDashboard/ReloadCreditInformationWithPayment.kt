/*
 * Mirror of the bundle reload: it takes the new payment information and keeps the bundle
 * information of the mobile line given at construction. Each call builds a new model; this code
 * does not change the captured one.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.dashboard.MobileLineInformationUiModel
import it.tim.domain.models.dashboard.PaymentInformationUiModel

internal class ReloadCreditInformationWithPayment(private val mobileLine: MobileLineInformationUiModel) :
    (PaymentInformationUiModel) -> MobileLineInformationUiModel {
    override operator fun invoke(paymentInformation: PaymentInformationUiModel) =
        withPaymentInformation(paymentInformation)

    private fun withPaymentInformation(paymentInformation: PaymentInformationUiModel) =
        MobileLineInformationUiModel(
            bundleInformation = mobileLine.bundleInformation,
            paymentInformation = paymentInformation
        )
}
