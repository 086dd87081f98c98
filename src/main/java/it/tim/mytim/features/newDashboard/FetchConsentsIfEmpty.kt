/*
 * Emits the consent response unchanged; when it has no consents, it first saves a counter
 * timestamp for the line.
 */
package it.tim.mytim.features.newDashboard

import io.reactivex.Single
import io.reactivex.SingleSource
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO

internal class FetchConsentsIfEmpty(
    private val interactor: DashboardInteractor,
    private val line: String
) : (ConsentGetResponseDTO) -> SingleSource<out ConsentGetResponseDTO> {
    override fun invoke(consentResponse: ConsentGetResponseDTO): SingleSource<out ConsentGetResponseDTO> {
        // Null and empty lists both trigger the save.
        return if (consentResponse.consentsList.isNullOrEmpty()) {
            val currentTime = System.currentTimeMillis()
            // The response follows only a completed save; a failed save fails the Single.
            interactor
                .saveConsentCounterAsync(line, currentTime)
                .andThen(Single.just(consentResponse))
        } else {
            Single.just(consentResponse)
        }
    }
}
