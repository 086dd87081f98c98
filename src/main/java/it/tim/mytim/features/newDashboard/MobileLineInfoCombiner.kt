/*
 * Wraps bundle data and payment data into a single MobileLineInformationUiModel, written as a
 * two-argument function so it can combine two results.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.dashboard.LineBundleInformationUiModel
import it.tim.domain.models.dashboard.MobileLineInformationUiModel
import it.tim.domain.models.dashboard.PaymentInformationUiModel

internal object MobileLineInfoCombiner : (LineBundleInformationUiModel, PaymentInformationUiModel) -> MobileLineInformationUiModel {
    override fun invoke(bundleData: LineBundleInformationUiModel, creditData: PaymentInformationUiModel): MobileLineInformationUiModel {
        // Arguments keep their order: bundle first, credit second.
        return MobileLineInformationUiModel(
            bundleData,
            creditData
        )
    }
}
