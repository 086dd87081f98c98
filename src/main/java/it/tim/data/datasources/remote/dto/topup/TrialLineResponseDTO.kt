/*
 * Holds a remote JSON response, mapped by Gson through each @SerializedName key, carrying a credit
 * figure, a list of offer codes and a nested suggested-reload block. That block groups offers into
 * four lists. Every property is nullable with a null default, so any key missing from the JSON
 * stays null, and callers must null-check each level before reading it.
 */
package it.tim.data.datasources.remote.dto.topup

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel

@Keep
data class TrialLineResponseDTO(
    @SerializedName("personalCredit") val personalCredit: Float? = null,
    @SerializedName("offers") val offers: List<OfferInfo>? = null,
    @SerializedName("suggestedReload") val suggestedReload: SuggestedReloadInfo? = null
) : BaseResponseModel() {
    /**
     * Carries only a code, unlike the richer entries inside the suggested reload.
     */
    @Keep
    data class OfferInfo(
        @SerializedName("offerCode") val offerCode: String? = null
    )

    /**
     * Both thresholds are plain floats with no unit or range enforced here.
     */
    @Keep
    data class SuggestedReloadInfo(
        @SerializedName("addThreshold") val addThreshold: Float? = null,
        @SerializedName("totalAmount") val totalAmount: Float? = null,
        @SerializedName("bookingOffers") val bookingOffers: List<BookingOffersInfo>? = null,
        @SerializedName("renewalOffers") val renewalOffers: List<RenewalOffersInfo>? = null,
        @SerializedName("sosOffers") val sosOffers: List<SosOffersInfo>? = null,
        @SerializedName("suspendedOffers") val suspendedOffers: List<SuspendedOffersInfo>? = null
    )

    /**
     * Booking, renewal and suspended entries share the same four fields.
     */
    @Keep
    data class BookingOffersInfo(
        @SerializedName("offerName") val offerName: String? = null,
        @SerializedName("offerCode") val offerCode: String? = null,
        @SerializedName("nextRenewalDate") val nextRenewalDate: String? = null,
        @SerializedName("cost") val cost: Float? = null
    )

    @Keep
    data class RenewalOffersInfo(
        @SerializedName("offerName") val offerName: String? = null,
        @SerializedName("offerCode") val offerCode: String? = null,
        @SerializedName("nextRenewalDate") val nextRenewalDate: String? = null,
        @SerializedName("cost") val cost: Float? = null
    )

    /**
     * Has amount and fee instead of the single cost that the other offer entries carry.
     */
    @Keep
    data class SosOffersInfo(
        @SerializedName("offerName") val offerName: String? = null,
        @SerializedName("offerCode") val offerCode: String? = null,
        @SerializedName("nextRenewalDate") val nextRenewalDate: String? = null,
        @SerializedName("amount") val amount: Float? = null,
        @SerializedName("fee") val fee: Float? = null,
    )

    @Keep
    data class SuspendedOffersInfo(
        @SerializedName("offerName") val offerName: String? = null,
        @SerializedName("offerCode") val offerCode: String? = null,
        @SerializedName("nextRenewalDate") val nextRenewalDate: String? = null,
        @SerializedName("cost") val cost: Float? = null,
    )
}
