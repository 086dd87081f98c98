/*
 * Result model that adds deeplink, packageName and storeLink to the eight shared fields it passes
 * to AppSearchResultUiModel, and makes all eleven Parcelable. writeToParcel writes the shared
 * fields first and the three extra strings last. The Parcel constructor, which CREATOR calls,
 * reads them in the same order. snippet goes through TextUtils so a CharSequence can make the
 * round trip, and the booleans travel as ints.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class ExternalAppResultUiModel(
    override val id: String = "",
    override val label: String = "",
    override val snippet: CharSequence = "",
    override val icon: String = "",
    override val endIcon: Int = -1,
    override val startIcon: Int = -1,
    override val remember: Boolean = true,
    override val searched: Boolean = false,

    val deeplink: String = "",
    val packageName: String = "",
    val storeLink: String = ""
) : AppSearchResultUiModel(id = id,
                           label = label,
                           snippet = snippet,
                           icon = icon,
                           endIcon = endIcon,
                           startIcon = startIcon,
                           remember = remember,
                           searched = searched) {
    /**
     * Each readString() is asserted non-null with !!. A null string in any slot throws
     * NullPointerException instead of falling back to the default "".
     */
    constructor(parcel: Parcel) : this(id = parcel.readString()!!,
                                       label = parcel.readString()!!,
                                       snippet = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                                       icon = parcel.readString()!!,
                                       endIcon = parcel.readInt(),
                                       startIcon = parcel.readInt(),
                                       remember = parcel.readInt() != 0,
                                       searched = parcel.readInt() != 0,

                                       deeplink = parcel.readString()!!,
                                       packageName = parcel.readString()!!,
                                       storeLink = parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        // TextUtils.writeToParcel pairs with TextUtils.CHAR_SEQUENCE_CREATOR in the constructor,
        // and keeps the text along with any parcelable spans.
        TextUtils.writeToParcel(snippet, parcel, flags)
        parcel.writeString(icon)
        parcel.writeInt(endIcon)
        parcel.writeInt(startIcon)
        // True is written as 1 and false as 0. The reader treats any non-zero int as true.
        parcel.writeInt(if (remember) 1 else 0)
        parcel.writeInt(if (searched) 1 else 0)

        // The subclass-only strings follow the shared block. A new field must go in at the same
        // position here and in the constructor, or every later read shifts.
        parcel.writeString(deeplink)
        parcel.writeString(packageName)
        parcel.writeString(storeLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExternalAppResultUiModel> {
        override fun createFromParcel(parcel: Parcel): ExternalAppResultUiModel {
            return ExternalAppResultUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ExternalAppResultUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
