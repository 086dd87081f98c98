/*
 * Result model that adds a section string to the eight shared fields it passes to
 * AppSearchResultUiModel, and makes them Parcelable. writeToParcel writes id, label, snippet,
 * icon, the two icon ints and the two flags, then section. The Parcel constructor, which CREATOR
 * calls, reads them in the identical order, so the two must change together. snippet is written
 * and read through TextUtils so a CharSequence, not just a String, makes the round trip.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class InternalSectionResultUiModel(
    override val id: String = "",
    override val label: String = "",
    override val snippet: CharSequence = "",
    override val icon: String = "",
    override val endIcon: Int = -1,
    override val startIcon: Int = -1,
    override val remember: Boolean = true,
    override val searched: Boolean = false,

    val section: String = ""
) : AppSearchResultUiModel(id = id,
                           label = label,
                           snippet = snippet,
                           icon = icon,
                           endIcon = endIcon,
                           startIcon = startIcon,
                           remember = remember,
                           searched = searched) {
    /**
     * Each string read is asserted non-null with !!, so a parcel that holds a null in any string
     * slot throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(id = parcel.readString()!!,
                                       label = parcel.readString()!!,
                                       snippet = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                                       icon = parcel.readString()!!,
                                       endIcon = parcel.readInt(),
                                       startIcon = parcel.readInt(),
                                       remember = parcel.readInt() != 0,
                                       searched = parcel.readInt() != 0,

                                       section = parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        // Pairs with TextUtils.CHAR_SEQUENCE_CREATOR in the constructor, which keeps the snippet's
        // text and its parcelable spans.
        TextUtils.writeToParcel(snippet, parcel, flags)
        parcel.writeString(icon)
        parcel.writeInt(endIcon)
        parcel.writeInt(startIcon)
        // remember and searched are stored as 1 or 0. The constructor maps any non-zero int back
        // to true.
        parcel.writeInt(if (remember) 1 else 0)
        parcel.writeInt(if (searched) 1 else 0)

        // section is written after the shared block, matching the order of the reads.
        parcel.writeString(section)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InternalSectionResultUiModel> {
        override fun createFromParcel(parcel: Parcel): InternalSectionResultUiModel {
            return InternalSectionResultUiModel(parcel)
        }

        override fun newArray(size: Int): Array<InternalSectionResultUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
