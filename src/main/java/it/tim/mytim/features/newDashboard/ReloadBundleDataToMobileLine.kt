/*
 * Wraps freshly reloaded bundle data in a mobile line view model, keeping the payment information
 * of the line given at construction, so only the bundle section changes.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.dashboard.LineBundleInformationUiModel
import it.tim.domain.models.dashboard.LineInformationUiModel
import it.tim.domain.models.dashboard.MobileLineInformationUiModel

/**
 * The captured line is read on every call and never replaced, so each result carries the same
 * payment information.
 */
internal class ReloadBundleDataToMobileLine(private val lineInformation: LineInformationUiModel) :
    (LineBundleInformationUiModel) -> MobileLineInformationUiModel {
    override operator fun invoke(bundleData: LineBundleInformationUiModel) =
        toMobileLineInformation(bundleData= bundleData)

    private fun toMobileLineInformation(bundleData: LineBundleInformationUiModel) =
        MobileLineInformationUiModel(
            bundleInformation = bundleData,
            paymentInformation = lineInformation.paymentInformation
        )
}
