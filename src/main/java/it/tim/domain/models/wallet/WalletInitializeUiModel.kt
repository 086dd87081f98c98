package it.tim.domain.models.wallet

/**
 * Result of starting a wallet payment: the ids of the transaction and the page the user is sent to.
 */
data class WalletInitializeUiModel(
    val paymentId: String = "",
    val redirectUrl: String = "",
    val merId: String = "",
    val txId: String = "",
    val errDescription: String = ""
)
