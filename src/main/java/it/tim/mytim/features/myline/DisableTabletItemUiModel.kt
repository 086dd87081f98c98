/*
 * Item model for the my-line lists that carries three optional offer texts and is made Parcelable
 * by hand. Only these three strings go through the parcel. The fields inherited from
 * MyLineBaseItemUiModel are not written, so a parceled copy gets their constructor defaults.
 */
package it.tim.mytim.features.myline

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DisableTabletItemUiModel(
    var titleOffer: String? = null,
    var subtitleOffer: String? = null,
    var descriptionOffer: String? = null
) : MyLineBaseItemUiModel() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisableTabletItemUiModel> =
            object : Parcelable.Creator<DisableTabletItemUiModel> {
                // Reads title, subtitle and description in the same order writeToParcel writes
                // them, and a null string that was written comes back as null.
                override fun createFromParcel(parcel: Parcel): DisableTabletItemUiModel {
                    return DisableTabletItemUiModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<DisableTabletItemUiModel?> {
                    return arrayOfNulls(size)
                }
            }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(titleOffer)
        dest.writeString(subtitleOffer)
        dest.writeString(descriptionOffer)
    }
}
