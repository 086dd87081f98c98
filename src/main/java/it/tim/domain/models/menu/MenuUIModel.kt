/*
 * Carries one flag for the menu screen and parcels it as an int, with 1 for true and 0 for false.
 */
package it.tim.domain.models.menu

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class MenuUIModel(
    val userNative: Boolean = false,
) : BaseUiModel {

    /**
     * Any nonzero int becomes true, so only the values that writeToParcel writes round-trip
     * exactly.
     */
    constructor(source: Parcel) : this(
        source.readInt() != 0,
    )

    override fun writeToParcel(writeParcel: Parcel, flags: Int) {
        writeParcel.writeInt((if (userNative) 1 else 0))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MenuUIModel> {
        override fun createFromParcel(parcel: Parcel): MenuUIModel = MenuUIModel(parcel)
        override fun newArray(size: Int): Array<MenuUIModel?> = arrayOfNulls(size)
    }
}
