/*
 * Result model that adds a url string to the eight shared fields it passes to
 * AppSearchResultUiModel, and makes them Parcelable. writeToParcel writes the shared fields in a
 * fixed order and url last. The Parcel constructor, which CREATOR calls, reads them back in that
 * same order. snippet is written and read through TextUtils so a CharSequence, not only a String,
 * makes the round trip.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class GenericUrlResultUiModel(
    override val id: String = "",
    override val label: String = "",
    override val snippet: CharSequence = "",
    override val icon: String = "",
    override val endIcon: Int = -1,
    override val startIcon: Int = -1,
    override val remember: Boolean = true,
    override val searched: Boolean = false,

    val url: String = ""
) : AppSearchResultUiModel(id = id,
                           label = label,
                           snippet = snippet,
                           icon = icon,
                           endIcon = endIcon,
                           startIcon = startIcon,
                           remember = remember,
                           searched = searched) {
    /**
     * The reads mirror writeToParcel one for one. Every string is forced non-null with !!, so a
     * null in the parcel throws NullPointerException instead of giving "".
     */
    constructor(parcel: Parcel) : this(id = parcel.readString()!!,
                                       label = parcel.readString()!!,
                                       snippet = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                                       icon = parcel.readString()!!,
                                       endIcon = parcel.readInt(),
                                       startIcon = parcel.readInt(),
                                       remember = parcel.readInt() != 0,
                                       searched = parcel.readInt() != 0,

                                       url = parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        // Must stay paired with TextUtils.CHAR_SEQUENCE_CREATOR in the constructor, because the
        // two agree on how the CharSequence and its parcelable spans are laid out.
        TextUtils.writeToParcel(snippet, parcel, flags)
        parcel.writeString(icon)
        parcel.writeInt(endIcon)
        parcel.writeInt(startIcon)
        // Booleans travel as 1 or 0. On reading, any non-zero value becomes true.
        parcel.writeInt(if (remember) 1 else 0)
        parcel.writeInt(if (searched) 1 else 0)

        // url is written last, matching its last-place read in the constructor.
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GenericUrlResultUiModel> {
        override fun createFromParcel(parcel: Parcel): GenericUrlResultUiModel {
            return GenericUrlResultUiModel(parcel)
        }

        override fun newArray(size: Int): Array<GenericUrlResultUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
