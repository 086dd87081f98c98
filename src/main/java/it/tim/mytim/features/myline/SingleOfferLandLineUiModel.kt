/*
 * Holds four optional text fields as a MyLineBaseItemUiModel and flattens them into a Parcel as
 * four strings in declaration order, which Creator reads back in the same order to rebuild an
 * equal instance.
 */
package it.tim.mytim.features.myline

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SingleOfferLandLineUiModel(
    val singleOfferLandLineTitle: String? = null,
    val singleOfferLandLineDescription: String? = null,
    val singleOfferLandLineActivationDate: String? = null,
    val singleOfferLandLineElementId: String? = null,
) : MyLineBaseItemUiModel(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleOfferLandLineUiModel> = Creator()
    }

    class Creator : Parcelable.Creator<SingleOfferLandLineUiModel> {
        /**
         * Reads must follow writeToParcel's order; swapping two reads would put the description
         * into the title.
         */
        override fun createFromParcel(source: Parcel) = SingleOfferLandLineUiModel(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )
        override fun newArray(size: Int): Array<SingleOfferLandLineUiModel?> =
            arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(singleOfferLandLineTitle)
        dest.writeString(singleOfferLandLineDescription)
        dest.writeString(singleOfferLandLineActivationDate)
        dest.writeString(singleOfferLandLineElementId)
    }
}
