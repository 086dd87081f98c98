/*
 * Carries the title of the landline move screen through an Android Parcel as a single string.
 * writeToParcel writes the title, and the creator reads it back into a new instance.
 */
package it.tim.mytim.features.myline.sections.move.model

import android.os.Parcel
import android.os.Parcelable
import it.tim.mytim.core.BaseUiModel

data class LandLineMoveUIModel(val title: String) : BaseUiModel {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = LandLineMoveUIModelCreator()
    }

    class LandLineMoveUIModelCreator : Parcelable.Creator<LandLineMoveUIModel> {
        override fun createFromParcel(parcel: Parcel): LandLineMoveUIModel {
            return LandLineMoveUIModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<LandLineMoveUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
