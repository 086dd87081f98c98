/*
 * Holds the search presenter's model, a single ignore flag, and makes it Parcelable by hand
 * through its CREATOR companion.
 */
package it.tim.mytim.features.search

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class AppSearchUiModel(
    val ignore: Boolean = false
) : BaseUiModel {

    companion object CREATOR : Parcelable.Creator<AppSearchUiModel> {
        override fun createFromParcel(parcel: Parcel): AppSearchUiModel {
            return AppSearchUiModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AppSearchUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and createFromParcel treats any nonzero int as true, so
        // both sides must keep this single-int layout.
        parcel.writeInt(if (ignore) 1 else 0)
    }
}
