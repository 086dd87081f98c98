/*
 * Holds an icon int, a message and two labels as a TopOffersUiModel, and flattens them into an
 * Android Parcel. The Parcel constructor reads the fields in the order writeToParcel writes them:
 * the icon int first, then message, buttonLabel and fallbackCtaLabel.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class PlaceHolderTopOffersUiModel(
    val icon: Int,
    val message: String,
    val buttonLabel: String,
    val fallbackCtaLabel: String
) :
    TopOffersUiModel,
    Parcelable {
    /**
     * Each readString is asserted non-null, so a parcel with a null in any string slot throws
     * instead of building the model.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(icon)
        parcel.writeString(message)
        parcel.writeString(buttonLabel)
        parcel.writeString(fallbackCtaLabel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaceHolderTopOffersUiModel> {
        override fun createFromParcel(parcel: Parcel): PlaceHolderTopOffersUiModel {
            return PlaceHolderTopOffersUiModel(parcel)
        }

        override fun newArray(size: Int): Array<PlaceHolderTopOffersUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
