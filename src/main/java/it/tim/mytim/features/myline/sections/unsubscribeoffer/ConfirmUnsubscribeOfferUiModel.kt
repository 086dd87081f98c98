/*
 * Carries the details of an offer-unsubscribe confirmation and passes them between Android
 * components as a Parcelable. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances from that data. Two computed
 * properties classify the offer from its title and source section.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class ConfirmUnsubscribeOfferUiModel(
    var unsubscribeType: Int = 10,
    var offerTitle: String = "",
    var cartId: String? = null,
    var offerId: String? = null,
    var deactConfirmMsg: String? = null,
    var promotionId: String? = null,
    var dbssOfferCode: String? = null,
    var isTrialVisible: Boolean = false,
    var isFixedLine: Boolean = false,
    var isGigaFamilyOffer: Boolean = false,
    var fromSection: Int = 0,
    var isFromService : Boolean = false,
    var isOtherContent : Boolean = false,
    var isDeactivateAddon : Boolean = false,
    var deactivateNote : String? = null
) : BaseUiModel, Parcelable {
    /**
     * Reads fields in the same sequence writeToParcel writes them, and any non-zero int becomes
     * true. offerTitle uses !!, so a null string in that slot throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    )

    /**
     * Order must match the parcel constructor. Adding or moving a field here without the same
     * change there shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unsubscribeType)
        parcel.writeString(offerTitle)
        parcel.writeString(cartId)
        parcel.writeString(offerId)
        parcel.writeString(deactConfirmMsg)
        parcel.writeString(promotionId)
        parcel.writeString(dbssOfferCode)
        parcel.writeInt(if (isTrialVisible) 1 else 0)
        parcel.writeInt(if (isFixedLine) 1 else 0)
        parcel.writeInt(if (isGigaFamilyOffer) 1 else 0)
        parcel.writeInt(fromSection)
        parcel.writeInt(if (isFromService) 1 else 0)
        parcel.writeInt(if (isOtherContent) 1 else 0)
        parcel.writeInt(if (isDeactivateAddon) 1 else 0)
        parcel.writeString(deactivateNote)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Spaces are removed before a case-insensitive comparison, so "TIM Ricarica Automatica"
     * becomes "TIMRicaricaAutomatica" and matches.
     */
    val isAutoRechargeOffer: Boolean
        get() = offerTitle.replace(" ", "")
            .equals("timricaricaautomatica", ignoreCase = true)

    /**
     * Uses the same title test as isAutoRechargeOffer, but is also true whenever fromSection is 1,
     * whatever the title.
     */
    val isAutoTopUp: Boolean
        get() = offerTitle.replace(" ", "")
            .equals("timricaricaautomatica", ignoreCase = true)
                || fromSection == 1

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmUnsubscribeOfferUiModel> {
            override fun createFromParcel(parcel: Parcel): ConfirmUnsubscribeOfferUiModel {
                return ConfirmUnsubscribeOfferUiModel(parcel)
            }

            override fun newArray(size: Int): Array<ConfirmUnsubscribeOfferUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
