package it.tim.mytim.features.sca_payment_flow

/**
 * The section a payment method is chosen or added from: sectionName labels the screen and its
 * tracking, process names the payment process sent for the authentication parameters and the
 * fraud check (EMPTY has none).
 */
enum class PaymentMethodSections(
    val sectionName: String?,
    val process: String?,
) {
    TOPUP("Ricarica", "TOPUP"),
    TOPUPAUTO("Ricarica automatica", "TOPUPAUTO"),
    BILLS("Fatture", "BILLS"),
    DOMICILIATION("domiciliazione", "DOMICILIATION"),
    OFFERS("Offerte disponibili", "OFFERS"),
    PROFILE("Profilo", "PROFILE"),
    FWA("Ricarica FWA", "FWA"),
    EMPTY("", null),
}
