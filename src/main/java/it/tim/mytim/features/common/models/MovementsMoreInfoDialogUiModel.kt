/*
 * Holds an optional title and body text for a dialog and lets Android pass it between components
 * as a Parcel. The Parcel constructor reads both strings back in the order writeToParcel writes
 * them, and CREATOR builds single instances and typed arrays for the framework.
 */
package it.tim.mytim.features.common.models

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class MovementsMoreInfoDialogUiModel(
    val title: String? = null,
    var centerText: String? = null
): BaseUiModel, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(centerText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovementsMoreInfoDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): MovementsMoreInfoDialogUiModel {
            return MovementsMoreInfoDialogUiModel(parcel)
        }

        override fun newArray(size: Int): Array<MovementsMoreInfoDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
