/*
 * Parcels a card's type and category as two strings so the model can be passed between Android
 * components. The nested Creator reads them back in write order, and CREATOR exposes it as the
 * static field Android expects.
 */
package it.tim.domain.models.wallet

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class CardInformationUiModel(
    val type: String,
    val category: String
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // category follows type, and createFromParcel depends on this order.
        parcel.writeString(category)
    }

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CardInformationUiModel> {
        override fun createFromParcel(parcel: Parcel): CardInformationUiModel {
            return CardInformationUiModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CardInformationUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardInformationUiModel> = Creator()
    }
}
