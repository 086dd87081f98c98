/*
 * Turns a consent response into the startup dialog for a line: a consents dialog when consents
 * exist, otherwise NoneDialogUiModel.
 */
package it.tim.mytim.features.newDashboard

import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.data.extensions.toConsentsDialogUiModel
import it.tim.domain.models.dashboard.NoneDialogUiModel
import it.tim.domain.models.dashboard.StartupDialogUiModel

internal class ToStartupDialogFunction(
    private val line: String
) : (ConsentGetResponseDTO) -> StartupDialogUiModel {
    override fun invoke(response: ConsentGetResponseDTO): StartupDialogUiModel {
        // A null list is treated like an empty one, so no dialog is shown.
        return if (response.consentsList.isNullOrEmpty()) {
            NoneDialogUiModel
        } else {
            response.toConsentsDialogUiModel(line)
        }
    }
}
