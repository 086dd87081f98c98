/*
 * Holds four integer limits and a list of AppSearchDataUiModel entries, and makes them Parcelable.
 * writeToParcel writes the limits in declaration order, then the list size, then each entry. The
 * Parcel constructor, which CREATOR calls, reads them back in exactly that order, so a new field
 * must go in at the same position on both sides.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable

data class AppSearchStartUiModel(
    val minimumChars: Int = 3,
    val maxLatestSearches: Int = 3,
    val maxResultsWhileWriting: Int = 5,
    val maxResults: Int = 10,
    val data: List<AppSearchDataUiModel> = emptyList()) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readInt(),
                                       parcel.readInt(),
                                       parcel.readInt(),
                                       parcel.readInt(),
                                       ArrayList<AppSearchDataUiModel>().also {
                                           // The size written before the entries sets how many
                                           // entries are read: a stored size of 2 gives two
                                           // readParcelable calls. A null entry makes !! throw
                                           // NullPointerException.
                                           repeat(parcel.readInt()) { _ ->
                                               it.add(parcel.readParcelable(AppSearchStartUiModel::class.java.classLoader)!!)
                                           }
                                       })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minimumChars)
        parcel.writeInt(maxLatestSearches)
        parcel.writeInt(maxResultsWhileWriting)
        parcel.writeInt(maxResults)
        // The count must come before the entries so the constructor knows how many to read.
        parcel.writeInt(data.size)
        data.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppSearchStartUiModel> {
        override fun createFromParcel(parcel: Parcel): AppSearchStartUiModel {
            return AppSearchStartUiModel(parcel)
        }

        override fun newArray(size: Int): Array<AppSearchStartUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
