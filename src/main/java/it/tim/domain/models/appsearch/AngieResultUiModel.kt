/*
 * Holds one search result that adds a deeplink to the shared result fields and can be written to
 * and rebuilt from an Android Parcel. writeToParcel and CREATOR must read and write fields in the
 * same order.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class AngieResultUiModel(
    override val id:String = "",
    override val label: String = "",
    override val snippet: CharSequence = "",
    override val icon: String = "",
    override val endIcon: Int = -1,
    override val startIcon: Int = -1,
    override val remember: Boolean = true,
    override val searched: Boolean = false,
    val deeplink:String,
) : AppSearchResultUiModel(id, label, snippet, icon, endIcon, startIcon, remember, searched) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AngieResultUiModel> = object : Parcelable.Creator<AngieResultUiModel> {
            // The read order is id, label, snippet, icon, endIcon, startIcon, remember, searched,
            // deeplink, the same order writeToParcel uses. Reordering one side without the other
            // shifts every later field onto the wrong bytes.
            override fun createFromParcel(parcel: Parcel) = AngieResultUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<AngieResultUiModel?> = arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(label)
        // TextUtils keeps the styling spans of the snippet, and CHAR_SEQUENCE_CREATOR reads them
        // back.
        TextUtils.writeToParcel(snippet, out, flags)
        out.writeString(icon)
        out.writeInt(endIcon)
        out.writeInt(startIcon)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if(remember) 1 else 0)
        out.writeInt(if(searched) 1 else 0)
        out.writeString(deeplink)
    }
}
