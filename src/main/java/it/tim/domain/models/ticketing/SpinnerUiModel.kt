/*
 * Holds a spinner's choices, its selected choice and whether it is the main spinner, and parcels
 * them.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class SpinnerUiModel(
        val items: List<OptionDataUiModel>,
        val currentSelection: OptionDataUiModel?,
        val mainSpinner: Boolean
) : BaseUiModel {

    constructor(parcel: Parcel) : this(
            parcel.let {
                mutableListOf<OptionDataUiModel>().apply {
                    // Each item is read with readParcelable, which uses the class name that
                    // writeParcelable stored. This lets one list mix OptionDataUiModel subclasses
                    // such as RoutesUiModel and ServiceOptionUiModel.
                    for (i in 0 until parcel.readInt()) {
                        add(parcel.readParcelable(SpinnerUiModel::class.java.classLoader))
                    }
                }
            },
            parcel.readParcelable(SpinnerUiModel::class.java.classLoader),
            parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        items.forEach {
            parcel.writeParcelable(it, flags)
        }
        // A null selection is written as a null marker and read back as null.
        parcel.writeParcelable(currentSelection, flags)
        // The Boolean travels as 1 or 0, and the constructor treats any non-zero int as true.
        parcel.writeInt(if (mainSpinner) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SpinnerUiModel> {
        override fun createFromParcel(parcel: Parcel): SpinnerUiModel = SpinnerUiModel(parcel)

        override fun newArray(size: Int): Array<SpinnerUiModel?> = arrayOfNulls(size)
    }
}
