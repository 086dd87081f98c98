/*
 * A traffic list row that travels as a Parcelable. writeToParcel and TrafficItemCreator must keep
 * the same order: four strings, then the nullable icon as a presence flag followed by its value,
 * then selected as an int.
 */
package it.tim.mytim.features.movements.sections.traffic

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class TrafficItemUiModel @JvmOverloads constructor(
    val id: String? = null,
    val leftText: String? = null,
    val rightTopText: String? = null,
    val rightBottomText: String? = null,
    var leftIcon: Int? = null,
    var selected: Boolean = false
) : BaseUiModel {
    class TrafficItemCreator : Parcelable.Creator<TrafficItemUiModel> {
        override fun createFromParcel(parcel: Parcel): TrafficItemUiModel = TrafficItemUiModel(
            id = parcel.readString(),
            leftText = parcel.readString(),
            rightTopText = parcel.readString(),
            rightBottomText = parcel.readString(),
            leftIcon = if (parcel.readInt() == 0) null else parcel.readInt(),
            selected = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<TrafficItemUiModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(leftText)
        out.writeString(rightTopText)
        out.writeString(rightBottomText)
        if (leftIcon == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            leftIcon?.let {
                out.writeInt(it)
            }
        }
        // selected is written as 1 or 0, and any nonzero int is read back as true.
        out.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrafficItemUiModel> = TrafficItemCreator()
    }
}
