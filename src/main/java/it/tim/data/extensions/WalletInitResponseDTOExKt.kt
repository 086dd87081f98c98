/*
 * Flattens the wallet initialisation response, including its transaction header, into a UI model,
 * turning every missing nested value into an empty string.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.wallet.WalletInitResponseDTO
import it.tim.domain.models.wallet.WalletInitializeUiModel

internal fun WalletInitResponseDTO.toWalletInitializeUiModel(): WalletInitializeUiModel =
    WalletInitializeUiModel(
        paymentId = responseServer?.paymentId.orEmpty(),
        redirectUrl = responseServer?.redirectURL.orEmpty(),
        merId = responseServer?.txHead?.merId.orEmpty(),
        txId = responseServer?.txHead?.txId.orEmpty(),
        errDescription = responseServer?.txHead?.errDescription.orEmpty(),
    )
