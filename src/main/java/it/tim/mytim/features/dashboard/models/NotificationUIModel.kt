/*
 * Holds the texts of a notification dialog along with its NotificationType, and can be passed
 * through a Parcel. The five strings are written in constructor order and then the enum constant's
 * name, and the creator reads them back in that same order.
 */
package it.tim.mytim.features.dashboard.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import notification.NotificationType
@Keep
data class NotificationUIModel(
    var title: String? = null,
    var desc: String? = null,
    var msisdn: String? = null,
    var btnConfirm: String? = null,
    var btnCancel: String? = null,
    var type: NotificationType = NotificationType.LIMITED_LINE
) : BaseUiModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(desc)
        out.writeString(msisdn)
        out.writeString(btnConfirm)
        out.writeString(btnCancel)
        // The enum is stored by name, not by ordinal, so reordering the constants leaves parcels
        // readable, but renaming one makes valueOf throw IllegalArgumentException.
        out.writeString(type.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationUIModel> = NotificationParcelCreator()
    }

    class NotificationParcelCreator : Parcelable.Creator<NotificationUIModel> {
        override fun createFromParcel(src: Parcel): NotificationUIModel {
            // Kotlin evaluates arguments left to right, so these reads match the order of the
            // writes.
            return NotificationUIModel(
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                NotificationType.valueOf(src.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<NotificationUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
