/*
 * Picks the localized terms-and-conditions title and message for a payment flow by mapping the
 * section, or the auto top-up flag, to a StringsManager key, with an empty string when the key has
 * no value. The title and message functions share the same branch order, so a new section needs a
 * matching key in both.
 */
package it.tim.mytim.utils

import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections

object TermsConditionsUtils {

    fun getTermsMessage(paymentMethod: PaymentMethodSections, isActivatingAutoTopUp: Boolean): String {
        // The auto top-up flag wins over the section: true gives the same text as TOPUPAUTO,
        // whatever section is passed.
        return if (isActivatingAutoTopUp) {
            StringsManager.getString("AutomaticRecharge_termsAndCondition_modal_message") ?: ""
        }
        else {
            when (paymentMethod) {
                PaymentMethodSections.TOPUPAUTO -> {
                    StringsManager.getString("AutomaticRecharge_termsAndCondition_modal_message") ?: ""
                }
                PaymentMethodSections.TOPUP -> {
                    StringsManager.getString("T&C_Topup_Html") ?: ""
                }
                PaymentMethodSections.BILLS -> {
                    StringsManager.getString("T&C_Bills_Message") ?: ""
                }
                PaymentMethodSections.OFFERS -> {
                    StringsManager.getString("T&C_Offers_Html") ?: ""
                }
                PaymentMethodSections.DOMICILIATION -> {
                    StringsManager.getString("T&C_Domiciliation_Html") ?: ""
                }
                PaymentMethodSections.FWA -> {
                    StringsManager.getString("T&C_Fwa_Html") ?: ""
                }
                else -> {
                    StringsManager.getString("T&C_Profile_Html") ?: ""
                }
            }
        }
    }

    fun getPayBillTermsMessage(): String {
        // Fixed key independent of any section; a missing string still yields "" rather than null.
        return StringsManager.getString("T&C_Pay_Bill_Message") ?: ""
    }

    fun getTicketingTermsMessage(): String {
        return StringsManager.getString("T&C_Ticketing_Message") ?: ""
    }

    fun getTermsTitle(paymentMethod: PaymentMethodSections, isActivatingAutoTopUp: Boolean): String {
        // Mirrors getTermsMessage: same flag override and same section order, with title keys
        // instead of message keys.
        return if (isActivatingAutoTopUp) {
            StringsManager.getString("AutomaticRecharge_termsAndCondition_modal_title") ?: ""
        }
        else {
            when (paymentMethod) {
                PaymentMethodSections.TOPUPAUTO -> {
                    StringsManager.getString("AutomaticRecharge_termsAndCondition_modal_title") ?: ""
                }
                PaymentMethodSections.TOPUP -> {
                    StringsManager.getString("T&C_Topup_Title") ?: ""
                }
                PaymentMethodSections.BILLS -> {
                    StringsManager.getString("T&C_Bills_Title") ?: ""
                }
                PaymentMethodSections.OFFERS -> {
                    StringsManager.getString("T&C_Offers_Title") ?: ""
                }
                PaymentMethodSections.DOMICILIATION -> {
                    StringsManager.getString("T&C_Domiciliation_Title") ?: ""
                }
                PaymentMethodSections.FWA -> {
                    StringsManager.getString("T&C_Fwa_Title") ?: ""
                }
                else -> {
                    StringsManager.getString("T&C_Profile_Title") ?: ""
                }
            }
        }
    }

    fun getPayBillTermsTitle(): String {
        return StringsManager.getString("T&C_Pay_Bill_Title") ?: ""
    }

    fun getTicketingTermsTitle(): String {
        return StringsManager.getString("T&C_Ticketing_Title") ?: ""
    }
}
