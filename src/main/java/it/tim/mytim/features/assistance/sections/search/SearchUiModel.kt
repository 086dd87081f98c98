/*
 * Holds a single path string for the search section and writes it to a Parcel and reads it back.
 */
package it.tim.mytim.features.assistance.sections.search

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class SearchUiModel(
    val path: String = ""
) : BaseUiModel {

    // region Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
    }

    companion object CREATOR : Parcelable.Creator<SearchUiModel> {
        override fun createFromParcel(parcel: Parcel): SearchUiModel {
            // path is non-null, so the string read back is asserted with !!, and a null in the
            // parcel would throw here.
            return SearchUiModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SearchUiModel?> {
            return arrayOfNulls(size)
        }
    }

    // endregion Parcelable

}
