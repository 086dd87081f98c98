/*
 * Carries one shop offer's display and tracking fields between Android components through a
 * hand-written Parcelable. writeToParcel flattens the ten fields in declaration order, and the
 * nested Creator, exposed as the static CREATOR, rebuilds them in that same order.
 */
package it.tim.mytim.features.shop.sections.angie

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class AngieOfferDetailsUiModel(
    var redirectUrl: String? = null,
    var offerId: String? = null,
    var macroAreaJson: String? = null,
    var technicalDetailsJson: String? = null,
    var offerName: String? = null,
    var idMeta: String? = null,
    var offerSectionType: String? = "",
    var isLandLine: Boolean = false,
    var trIdTrt: String? = "",
    var campaignType: String? = ""
) : BaseUiModel, Parcelable {

    /**
     * The order here must match createFromParcel exactly, because adding, removing or swapping a
     * field on one side only shifts every later read. Null strings come back as null, so the ""
     * defaults apply only when a constructor call omits those arguments.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redirectUrl)
        parcel.writeString(offerId)
        parcel.writeString(macroAreaJson)
        parcel.writeString(technicalDetailsJson)
        parcel.writeString(offerName)
        parcel.writeString(idMeta)
        parcel.writeString(offerSectionType)
        // The boolean is stored as an int, 1 for true and 0 for false, and any non-zero value
        // reads back as true.
        parcel.writeInt(if (isLandLine) 1 else 0)
        parcel.writeString(trIdTrt)
        parcel.writeString(campaignType)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the flattened data holds no file descriptors.
        return 0
    }

    class Creator : Parcelable.Creator<AngieOfferDetailsUiModel> {
        override fun createFromParcel(parcel: Parcel): AngieOfferDetailsUiModel {
            return AngieOfferDetailsUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AngieOfferDetailsUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AngieOfferDetailsUiModel> = Creator()
    }
}
