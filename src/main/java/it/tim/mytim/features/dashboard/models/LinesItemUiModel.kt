/*
 * Holds the display state of one line entry in a dashboard list and lets it travel between Android
 * components as a Parcelable. writeToParcel flattens the twelve properties into a Parcel in
 * declaration order, and the CREATOR companion rebuilds an instance by reading them back in that
 * same order.
 */
package it.tim.mytim.features.dashboard.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class LinesItemUiModel(
    var type: String? = null,
    var ambito: String? = null,
    var lineNumber: String? = null,
    var state: String = "",
    var prefix: String? = null,
    var lineUserName: String? = null,
    var isStarred: Boolean = false,
    var isSelected: Boolean = false,
    var isLimited: Boolean = false,
    var flagFwaRicaricabile: String? = null,
    var isLeaveEditable: Boolean = false,
    var isEditable: Boolean = false
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel slot for slot, because
     * inserting or reordering one write shifts every later read onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(ambito)
        parcel.writeString(lineNumber)
        parcel.writeString(state)
        parcel.writeString(prefix)
        parcel.writeString(lineUserName)
        // Booleans are stored as 1 or 0 ints and read back as true for any nonzero value.
        parcel.writeInt(if (isStarred) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isLimited) 1 else 0)
        parcel.writeString(flagFwaRicaricabile)
        parcel.writeInt(if (isLeaveEditable) 1 else 0)
        parcel.writeInt(if (isEditable) 1 else 0)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<LinesItemUiModel> {
        override fun createFromParcel(parcel: Parcel): LinesItemUiModel {
            // state is non-nullable, so the !! on its read throws a NullPointerException if that
            // slot holds a null string.
            return LinesItemUiModel(
                type = parcel.readString(),
                ambito = parcel.readString(),
                lineNumber = parcel.readString(),
                state = parcel.readString()!!,
                prefix = parcel.readString(),
                lineUserName = parcel.readString(),
                isStarred = parcel.readInt() != 0,
                isSelected = parcel.readInt() != 0,
                isLimited = parcel.readInt() != 0,
                flagFwaRicaricabile = parcel.readString(),
                isLeaveEditable = parcel.readInt() != 0,
                isEditable = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LinesItemUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
