/*
 * Makes the single startup dialog object parcelable. It writes one int, and on reading it takes
 * that int back and returns the same object.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

object DisabledPushDialogUiModel: StartupDialogUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR: Parcelable.Creator<DisabledPushDialogUiModel> = Creator()

    class Creator : Parcelable.Creator<DisabledPushDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): DisabledPushDialogUiModel {
            // The value is thrown away. It is read only so that later reads from the same parcel
            // begin after it.
            parcel.readInt()
            return DisabledPushDialogUiModel
        }

        override fun newArray(size: Int): Array<DisabledPushDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
