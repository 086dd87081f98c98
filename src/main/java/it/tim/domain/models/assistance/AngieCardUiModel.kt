/*
 * Models an assistance card that links somewhere through a deeplink. It writes its six String
 * fields to a Parcel in declaration order and reads them back in the same order.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable

data class AngieCardUiModel(
    override val id: String = "",
    override val title: String = "",
    override val icon: String = "",
    override val description: String = "",
    override val linkLabel: String = "",
    val deeplink: String
) : AssistanceCardUiModel(id, title, icon, description, linkLabel), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // With apply, each write is a call on dest, and the order matches the constructor's
        // parameter order.
        dest.apply {
            writeString(id)
            writeString(title)
            writeString(icon)
            writeString(description)
            writeString(linkLabel)
            writeString(deeplink)
        }
    }

    /**
     * Zero means the Parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AngieCardUiModel> {
        override fun createFromParcel(parcel: Parcel): AngieCardUiModel {
            return AngieCardUiModel(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                icon = parcel.readString()!!,
                description = parcel.readString()!!,
                linkLabel = parcel.readString()!!,
                deeplink = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AngieCardUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
