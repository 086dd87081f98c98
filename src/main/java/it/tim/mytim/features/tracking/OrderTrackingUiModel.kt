/*
 * Carries fromPage to the tracking screen. Its hand-written Parcelable writes and reads only that
 * one int.
 */
package it.tim.mytim.features.tracking

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class OrderTrackingUiModel(
    val fromPage: Int = 0
) : BaseUiModel, Parcelable {

    /**
     * Any field added later must be written here and read in createFromParcel in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fromPage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderTrackingUiModel> {
        override fun createFromParcel(parcel: Parcel): OrderTrackingUiModel {
            return OrderTrackingUiModel(parcel.readInt())
        }

        override fun newArray(size: Int): Array<OrderTrackingUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
