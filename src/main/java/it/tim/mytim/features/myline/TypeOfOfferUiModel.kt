/*
 * Carries an offer-type string and an integer title type as a MyLineBaseItemUiModel, written to a
 * Parcel as a string followed by an int.
 */
package it.tim.mytim.features.myline

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TypeOfOfferUiModel(
    var typeOffer: String? = null,
    var titleType: Int = 0
) : MyLineBaseItemUiModel(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeOfOfferUiModel> = Creator()
    }

    class Creator : Parcelable.Creator<TypeOfOfferUiModel> {
        /**
         * Reads the string before the int to mirror writeToParcel; reading the int first would
         * misalign every later value.
         */
        override fun createFromParcel(source: Parcel) =
            TypeOfOfferUiModel(source.readString(), source.readInt())
        override fun newArray(size: Int): Array<TypeOfOfferUiModel?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(typeOffer)
        dest.writeInt(titleType)
    }
}
