/*
 * Carries one third-party app-search result, made of the shared result fields plus clientName, and
 * flattens it into an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, because a Parcel is read back in sequence with no field names.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class ThirdPartResultUiModel(
    override val id: String = "",
    override val label: String = "",
    override val snippet: CharSequence = "",
    override val icon: String = "",
    override val endIcon: Int = -1,
    override val startIcon: Int = -1,
    override val remember: Boolean = true,
    override val searched: Boolean = false,
    val clientName: String = ""
) : AppSearchResultUiModel(id, label, snippet, icon, endIcon, startIcon, remember, searched), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        // The snippet is written through TextUtils so it keeps its CharSequence form, and
        // createFromParcel reads it back with the matching CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(snippet, parcel, flags)
        parcel.writeString(icon)
        parcel.writeInt(endIcon)
        parcel.writeInt(startIcon)
        // Booleans are stored as ints: true becomes 1 and false becomes 0. On reading, any
        // non-zero value counts as true.
        parcel.writeInt(if (remember) 1 else 0)
        parcel.writeInt(if (searched) 1 else 0)
        parcel.writeString(clientName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ThirdPartResultUiModel> {
        override fun createFromParcel(parcel: Parcel): ThirdPartResultUiModel {
            return ThirdPartResultUiModel(
                id = parcel.readString()!!,
                label = parcel.readString()!!,
                snippet = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                icon = parcel.readString()!!,
                endIcon = parcel.readInt(),
                startIcon = parcel.readInt(),
                remember = parcel.readInt() != 0,
                searched = parcel.readInt() != 0,
                clientName = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ThirdPartResultUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
