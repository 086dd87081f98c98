/*
 * Holds the label of a title entry among the top-offers actions and copies it to and from an
 * Android Parcel as one string. That string must be non-null when read back, or the cast in the
 * Parcel constructor throws.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

data class TopOffersActionTitleUiModel(
    val label: String = ""
) : Parcelable, TopOffersActionUiModel {

    constructor(parcel: Parcel) : this(
        label = parcel.readString() as String
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
        }
    }

    companion object CREATOR : Parcelable.Creator<TopOffersActionTitleUiModel> {
        override fun createFromParcel(parcel: Parcel): TopOffersActionTitleUiModel {
            return TopOffersActionTitleUiModel(parcel)
        }

        override fun newArray(size: Int): Array<TopOffersActionTitleUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
