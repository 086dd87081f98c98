package it.tim.mytim.features.sca_payment_flow

import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters

/**
 * What the strong-authentication flow reports back to the screen that started it.
 */
interface SCAOperationCallback {
    fun onAuthenticate(scaParameters: SCAParameters)

    fun onRetryAuthentication(scaParameters: SCAParameters)

    fun onAuthenticationFailed(scaParameters: SCAParameters)

    fun onCheckoutComplete(checkOutResponseModel: CheckoutResponseDTO)
}
