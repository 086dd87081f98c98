/*
 * Parcelable list row holding a reload flag and optional text; writeToParcel and the Parcel
 * constructor must use the same field order, flag then text.
 */
package it.tim.mytim.features.myline.sections.myserviceslist

import android.os.Parcel
import android.os.Parcelable

import it.tim.mytim.features.myline.MyLineBaseItemUiModel

data class MoreServicesInfoItemView(
    val tapToReload: Boolean = false,
    val textToShow: String? = null
) : MyLineBaseItemUiModel(), Parcelable {
    /**
     * A nonzero int decodes as true, matching the 1 or 0 written below, and a null text reads back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (tapToReload) 1 else 0)
        dest.writeString(textToShow)
    }

    companion object CREATOR : Parcelable.Creator<MoreServicesInfoItemView> {
        override fun createFromParcel(parcel: Parcel): MoreServicesInfoItemView {
            return MoreServicesInfoItemView(parcel)
        }

        override fun newArray(size: Int): Array<MoreServicesInfoItemView?> {
            return arrayOfNulls(size)
        }
    }

}
