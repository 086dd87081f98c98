/*
 * Describes what to show when a search finds nothing: an int icon, a title and a description. They
 * are written to a Parcel in that order and read back in the same order.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable

data class AppSearchEmptyResultsUiModel(
    val icon:Int = -1,
    val title:String = "",
    val description:String = "",
) : AppSearchDataUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppSearchEmptyResultsUiModel> = object : Parcelable.Creator<AppSearchEmptyResultsUiModel> {
            // The int icon comes first, then the two strings, matching writeToParcel.
            override fun createFromParcel(parcel: Parcel) = AppSearchEmptyResultsUiModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AppSearchEmptyResultsUiModel?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(icon)
        out.writeString(title)
        out.writeString(description)
    }
}
