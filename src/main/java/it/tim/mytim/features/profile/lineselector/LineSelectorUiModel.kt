/*
 * Carries the line items handed to the line selector through its arguments bundle.
 */
package it.tim.mytim.features.profile.lineselector

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.dashboard.models.LinesItemUiModel

@Keep
data class LineSelectorUiModel(
    var items: List<LinesItemUiModel>? = null
) : BaseUiModel {

    // Reads a presence flag, then the item count, then each item
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null
        else List(parcel.readInt()) { LinesItemUiModel.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Writes 1, the size, then each item, or only 0 when items is null. Two items give 1, 2, item,
     * item, and an empty list gives 1, 0, so null and empty stay distinct. The parcel constructor
     * must read in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        items?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LineSelectorUiModel> {
        override fun createFromParcel(parcel: Parcel) = LineSelectorUiModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<LineSelectorUiModel>(size)
    }

}
