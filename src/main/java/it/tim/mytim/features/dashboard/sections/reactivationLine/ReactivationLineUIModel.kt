/*
 * Carries the reactivation page URL, the line number and the single-line flag between screens as a
 * Parcelable. The parcel constructor reads the fields in the same order writeToParcel writes them:
 * url, line, then the flag as an int.
 */
package it.tim.mytim.features.dashboard.sections.reactivationLine

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class ReactivationLineUIModel(
    val url: String = "",
    val line: String = "",
    val isMonoLine: Boolean = false
) : BaseUiModel {
    /**
     * readString()!! throws if a string comes back null; any nonzero int is read back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(line)
        parcel.writeInt(if (isMonoLine) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReactivationLineUIModel> {
        override fun createFromParcel(parcel: Parcel): ReactivationLineUIModel {
            return ReactivationLineUIModel(parcel)
        }

        override fun newArray(size: Int): Array<ReactivationLineUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
