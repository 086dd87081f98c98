/*
 * Combines the results of two loads, bundle data and modem data, into one landline view model. The
 * bundle data goes in unchanged, the payment part is copied from the LineInformationUiModel given
 * at construction, and the modem part is whatever the DashboardInteractor derives from both
 * inputs.
 */
package it.tim.mytim.features.newDashboard

import it.tim.domain.models.dashboard.LandLineInformationUiModel
import it.tim.domain.models.dashboard.LineBundleInformationUiModel
import it.tim.domain.models.dashboard.LineInformationUiModel
import it.tim.domain.models.dashboard.ModemInformationUiModel

internal class ReloadBundleDataToLandLine(
    private val lineInformation: LineInformationUiModel,
    private val interactor: DashboardInteractor
) : (LineBundleInformationUiModel, ModemInformationUiModel) -> LandLineInformationUiModel {
    override operator fun invoke(
        bundleData: LineBundleInformationUiModel,
        timModemData: ModemInformationUiModel
    ) = toLandLineInformation(bundleData = bundleData, timModemData = timModemData)

    private fun toLandLineInformation(
        bundleData: LineBundleInformationUiModel,
        timModemData: ModemInformationUiModel
    ) = LandLineInformationUiModel(
        bundleInformation = bundleData,
        paymentInformation = lineInformation.paymentInformation,
        timModemInformation = interactor.modemInformationOf(bundleData, timModemData)
    )
}
