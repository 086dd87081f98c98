package it.tim.domain.models.recapPayment

import kotlinx.parcelize.Parcelize

/**
 * First row of the payments recap: the line, its available credit and the cost of the renewals,
 * each with its label.
 */
@Parcelize
data class RecapHeaderUiModel(
    val phoneNumberLabel: String = "",
    val msisdn: String = "",
    val creditAvailableLabel: String = "",
    val creditAvailableAmount: String = "",
    val renewalCostLabel: String = "",
    val renewalCostAmount: String = ""
) : RecapDataUiModel
