/*
 * Wraps a single label string as search data, so it travels through a Parcel as one string. It is
 * read back with a non-null assertion.
 */
package it.tim.domain.models.appsearch

import android.os.Parcel
import android.os.Parcelable

data class AppSearchLabelUiModel(
    val label:String
) : AppSearchDataUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppSearchLabelUiModel> = object : Parcelable.Creator<AppSearchLabelUiModel> {
            override fun createFromParcel(parcel: Parcel) = AppSearchLabelUiModel(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<AppSearchLabelUiModel?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
    }
}
