/*
 * A stateless singleton notification entry whose parcel form is a single marker int.
 */
package it.tim.domain.models.notifications

import android.os.Parcel
import android.os.Parcelable

data object NoPreviewNotificationUiModel : AppNotificationUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Marker only: the single instance carries no state
        parcel.writeInt(1)

    }

    override fun describeContents(): Int {
        return 0
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NoPreviewNotificationUiModel> = Creator()

    class Creator : Parcelable.Creator<NoPreviewNotificationUiModel> {
        override fun createFromParcel(parcel: Parcel): NoPreviewNotificationUiModel {
            // Reading the marker keeps the parcel position aligned for whatever follows, and the
            // same instance is always returned.
            parcel.readInt()
            return NoPreviewNotificationUiModel
        }

        override fun newArray(size: Int): Array<NoPreviewNotificationUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
