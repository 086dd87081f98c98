/*
 * Holds the top-up screen's state, which is whether it was opened from a landline, the selected
 * value and the tab index, and lets it travel as a Parcelable. writeToParcel and createFromParcel
 * must keep the same field order: the flag as an int, then the string, then the tab int.
 */
package it.tim.mytim.features.topupsim

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class TopUpSimUiModel(var isFromLandLine: Boolean = false,
                           var selectedValue: String = "",
                           var tabSelected: Int = 0) : BaseUiModel {
    constructor(tabSelected: Int) : this() {
        this.tabSelected = tabSelected
    }

    /**
     * A null selectedValue becomes "", so the property never holds null and the !! in
     * createFromParcel cannot fail.
     */
    constructor(tabSelected: Int, selectedValue: String?) : this() {
        this.tabSelected = tabSelected
        this.selectedValue = selectedValue ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as 1 or 0 and read back with readInt() != 0. Changing the order
        // here breaks reading.
        parcel.writeInt(if (isFromLandLine) 1 else 0)
        parcel.writeString(selectedValue)
        parcel.writeInt(tabSelected)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<TopUpSimUiModel> {
        override fun createFromParcel(parcel: Parcel): TopUpSimUiModel {
            return TopUpSimUiModel(
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<TopUpSimUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
