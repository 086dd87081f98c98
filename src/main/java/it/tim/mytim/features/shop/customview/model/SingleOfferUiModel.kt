package it.tim.mytim.features.shop.customview.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

/**
 * One offer card of the old shop carousels. Every value is the service's text as received: the
 * is...Red flags hold "Y" when the text is shown in red, timeBadge1/2 "Y" for a badge with a
 * countdown to expireBadge1/2.
 */
@Keep
data class SingleOfferUiModel(
    var offerId: String? = null,
    var offerTrId: String? = null,
    var cardType: String? = null,
    var cardTitle: String? = null,
    var cardDescription: String? = null,
    var cardImage: String? = null,
    var urlDiscover: String? = null,
    var macroAreaLabel: String? = null,
    var subcategoryIdentifier: String? = null,
    var subcategoryStartColor: String? = null,
    var subcategoryEndColor: String? = null,
    var badge1Label: String? = null,
    var badge1Color: String? = null,
    var badge1TimeColor: String? = null,
    var timeBadge1: String? = null,
    var expireBadge1: String? = null,
    var badge2Label: String? = null,
    var badge2Color: String? = null,
    var badge2TimeColor: String? = null,
    var timeBadge2: String? = null,
    var expireBadge2: String? = null,
    var standardCost: String? = null,
    var standardCostPeriod: String? = null,
    var standardCostVariation: String? = null,
    var standardCrossedCost: String? = null,
    var isStandardCostPeriodRed: String? = null,
    var isStandardCostVariationRed: String? = null,
    var emergencyCost: String? = null,
    var emergencyCostVariation: String? = null,
    var isEmergencyCostRed: String? = null,
    var isEmergencyCostVariationRed: String? = null
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerId)
        parcel.writeString(offerTrId)
        parcel.writeString(cardType)
        parcel.writeString(cardTitle)
        parcel.writeString(cardDescription)
        parcel.writeString(cardImage)
        parcel.writeString(urlDiscover)
        parcel.writeString(macroAreaLabel)
        parcel.writeString(subcategoryIdentifier)
        parcel.writeString(subcategoryStartColor)
        parcel.writeString(subcategoryEndColor)
        parcel.writeString(badge1Label)
        parcel.writeString(badge1Color)
        parcel.writeString(badge1TimeColor)
        parcel.writeString(timeBadge1)
        parcel.writeString(expireBadge1)
        parcel.writeString(badge2Label)
        parcel.writeString(badge2Color)
        parcel.writeString(badge2TimeColor)
        parcel.writeString(timeBadge2)
        parcel.writeString(expireBadge2)
        parcel.writeString(standardCost)
        parcel.writeString(standardCostPeriod)
        parcel.writeString(standardCostVariation)
        parcel.writeString(standardCrossedCost)
        parcel.writeString(isStandardCostPeriodRed)
        parcel.writeString(isStandardCostVariationRed)
        parcel.writeString(emergencyCost)
        parcel.writeString(emergencyCostVariation)
        parcel.writeString(isEmergencyCostRed)
        parcel.writeString(isEmergencyCostVariationRed)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SingleOfferUiModel> {
        /** Reads in the order writeToParcel wrote. */
        override fun createFromParcel(parcel: Parcel): SingleOfferUiModel = SingleOfferUiModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SingleOfferUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleOfferUiModel> = Creator()
    }
}
