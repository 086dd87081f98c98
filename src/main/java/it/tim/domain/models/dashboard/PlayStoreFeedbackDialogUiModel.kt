/*
 * Singleton startup-dialog case with no fields that can still be parceled. writeToParcel emits one
 * int and createFromParcel consumes it, so reads stay in step with writes. Unparceling hands back
 * the same object rather than a new instance.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable

object PlayStoreFeedbackDialogUiModel : StartupDialogUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<PlayStoreFeedbackDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): PlayStoreFeedbackDialogUiModel =
            PlayStoreFeedbackDialogUiModel.apply { parcel.readInt() }

        override fun newArray(i: Int): Array<PlayStoreFeedbackDialogUiModel?> = arrayOfNulls(i)
    }
}
