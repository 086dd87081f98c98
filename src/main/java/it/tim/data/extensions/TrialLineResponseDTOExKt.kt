/*
 * Converts a trial-line top-up response into the UI model for the no-credit top-up screen. The
 * four offer mappers turn booking, renewal, SOS and suspended offer entries into recap payment
 * rows. toTrialLineUiModel gathers those rows under a recap header, works out the amount still
 * due, and builds the banner, pay button and footer texts. It falls back to NoTrialLineUiModel
 * whenever one of its checks fails.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.topup.TrialLineResponseDTO
import it.tim.data.datasources.remote.dto.topup.TrialLineResponseDTO.BookingOffersInfo
import it.tim.data.datasources.remote.dto.topup.TrialLineResponseDTO.RenewalOffersInfo
import it.tim.data.datasources.remote.dto.topup.TrialLineResponseDTO.SosOffersInfo
import it.tim.data.datasources.remote.dto.topup.TrialLineResponseDTO.SuspendedOffersInfo
import it.tim.domain.models.recapPayment.RecapDataUiModel
import it.tim.domain.models.recapPayment.RecapHeaderUiModel
import it.tim.domain.models.recapPayment.RecapPaymentOfferUiModel
import it.tim.domain.models.topup.NoTrialLineUiModel
import it.tim.domain.models.topup.TrialDataUiModel
import it.tim.domain.models.topup.TrialLineUIModel
import it.tim.domain.models.topup.findAmountAtLeast
import it.tim.mytim.extensions.formatEuro
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel
import it.tim.mytim.utils.StringsManager

// The expiration timestamp is -1 when the renewal date is missing or can't be parsed.
fun BookingOffersInfo.toBookingOfferUiModel(): RecapPaymentOfferUiModel =
    RecapPaymentOfferUiModel(
        offerName = offerName.orEmpty(),
        dateRenewal = nextRenewalDate?.trim()?.toDate()?.time
            ?: -1L,
        cost = cost.formatEuro()
    )

fun RenewalOffersInfo.toRenewalOfferUiModel(): RecapPaymentOfferUiModel =
    RecapPaymentOfferUiModel(
        offerName = offerName.orEmpty(),
        dateRenewal = nextRenewalDate?.trim()?.toDate()?.time
            ?: -1L,
        cost = cost.formatEuro()
    )

/**
 * Unlike the other mappers, this one takes the cost from amount, and a missing fee becomes 0.
 */
fun SosOffersInfo.toSosOfferUiModel(): RecapPaymentOfferUiModel =
    RecapPaymentOfferUiModel(
        offerName = offerName.orEmpty(),
        dateRenewal = nextRenewalDate?.trim()?.toDate()?.time
            ?: -1L,
        cost = amount.formatEuro(),
        fee = fee ?: 0F
    )

fun SuspendedOffersInfo.toSuspendedOfferUiModel(): RecapPaymentOfferUiModel =
    RecapPaymentOfferUiModel(
        offerName = offerName.orEmpty(),
        dateRenewal = nextRenewalDate?.trim()?.toDate()?.time
            ?: -1L,
        cost = cost.formatEuro()
    )

/**
 * Returns TrialDataUiModel only when a trial offer code is configured, the response lists an offer
 * with that code, a positive amount is due and at least one recap offer exists; otherwise it
 * returns NoTrialLineUiModel.
 */
internal fun TrialLineResponseDTO.toTrialLineUiModel(
    stringsManager: StringsManager,
    msisdn: String,
    amountUiModelList: List<AmountUiModel>?
): TrialLineUIModel {
    val trialOfferCode = stringsManager.stringMap?.get("Trial_Offer_Code").orEmpty()

    if (trialOfferCode.isBlank())
        return NoTrialLineUiModel

    // Finds the first offer whose code matches; this reads the response's offers property, before
    // the local list of the same name below shadows it.
    val trialOffer = offers?.find { it.offerCode == trialOfferCode }

    if (trialOffer == null)
        return NoTrialLineUiModel

    val addThreshold = suggestedReload?.addThreshold ?: 0F
    // The amount due is the renewal total minus the credit plus the threshold, so total 10, credit
    // 3 and threshold 2 give 9; if the total or the credit is missing it is 0, and the check below
    // exits.
    val totalAmountDue = if (suggestedReload?.totalAmount != null && personalCredit != null)
        suggestedReload.totalAmount - personalCredit + addThreshold
    else
        0F

    if (totalAmountDue <= 0)
        return NoTrialLineUiModel

    val isAddThresholdZero = 0F == addThreshold

    // Holds the recap header (inserted first below) followed by the offers
    val offers = mutableListOf<RecapDataUiModel>().apply {
        addAll(suggestedReload?.bookingOffers?.map { it.toBookingOfferUiModel() }.orEmpty())
        addAll(suggestedReload?.renewalOffers?.map { it.toRenewalOfferUiModel() }.orEmpty())
        addAll(suggestedReload?.sosOffers?.map { it.toSosOfferUiModel() }.orEmpty())
        addAll(suggestedReload?.suspendedOffers?.map { it.toSuspendedOfferUiModel() }.orEmpty())
    }

    // The null checks repeat those made for totalAmountDue so that later lines can use
    // personalCredit and totalAmount as non-null values; the emptiness check runs before the
    // header is added, so the header alone never counts as an offer.
    if (personalCredit == null || suggestedReload?.totalAmount == null || offers.isEmpty())
        return NoTrialLineUiModel

    var amountToBePayed: AmountUiModel? = null
    if (amountUiModelList != null)
        // Picks an offered top-up amount of at least the amount due; when the list is null or the
        // lookup gives null, the button shows the exact amount due instead.
        amountToBePayed = amountUiModelList.findAmountAtLeast(totalAmountDue)

    val payButtonLabel = stringsManager.getFormattedString(
        "TopUpSingle_topUpButton_with_param",
        amountToBePayed?.let { "${it.value}\u20AC" } ?: totalAmountDue.formatEuro()
    )

    // Index 0 puts the header row ahead of every offer row in the recap list.
    offers.add(
        index = 0,
        element = RecapHeaderUiModel(
            phoneNumberLabel = stringsManager.stringMap?.get("Payments_Details_Number_Label").orEmpty(),
            msisdn = msisdn,
            creditAvailableLabel = stringsManager.stringMap?.get("Payments_Credit_Available_Label").orEmpty(),
            creditAvailableAmount = personalCredit.formatEuro(),
            renewalCostLabel = stringsManager.stringMap?.get("Payments_Renewal_Cost_Label").orEmpty(),
            renewalCostAmount = suggestedReload.totalAmount.formatEuro()
        )
    )

    val addThresholdAmount = suggestedReload.addThreshold.formatEuro()
    val totalAmountDueAmount = totalAmountDue.formatEuro()

    // The footer about the added threshold appears only when the threshold is non-zero; otherwise
    // it is an empty string.
    return TrialDataUiModel(
        bannerMessage = stringsManager.getFormattedString(
            "TopUp_NoCredit_Label",
            totalAmountDueAmount
        ),
        bannerCTA = stringsManager.strings?.get("TopUp_NoCredit_Details").orEmpty(),
        totalToTopUp = totalAmountDueAmount,
        recapPaymentList = offers,
        selectedAmountToTopUp = payButtonLabel,
        footerMessage = if (!isAddThresholdZero)
            stringsManager.getFormattedString(
                "Payments_Details_Footer",
                addThresholdAmount
            )
        else
            ""
    )
}
