/*
 * Parcelable model passed to the controller under the DATA argument; its single flag is written as
 * an int, 1 for true and 0 for false.
 */
package it.tim.mytim.features.locator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class StoreLocatorWebViewUiModel(
    val ignore: Boolean = false
)
    : BaseUiModel {

    /**
     * Must read in the same order writeToParcel writes; any non-zero int reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (ignore) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<StoreLocatorWebViewUiModel> {
        override fun createFromParcel(parcel: Parcel) = StoreLocatorWebViewUiModel(parcel)

        override fun newArray(size: Int): Array<StoreLocatorWebViewUiModel?> = arrayOfNulls(size)
    }
}
