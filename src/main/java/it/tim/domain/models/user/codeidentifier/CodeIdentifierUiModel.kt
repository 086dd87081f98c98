/*
 * Holds the pin and its modify timestamp for the code identifier flow and moves them through a
 * Parcel. writeToParcel and CREATOR must use the same two-string order.
 */
package it.tim.domain.models.user.codeidentifier

import android.os.Parcel
import android.os.Parcelable

data class CodeIdentifierUiModel(val pin: String = "", val modifyTimestamp: String = ""): CodeIdentifierBaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pin)
        parcel.writeString(modifyTimestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CodeIdentifierUiModel> {
        override fun createFromParcel(parcel: Parcel): CodeIdentifierUiModel {
            // The reads follow the write order, pin first and then modifyTimestamp. Swapping
            // either side would silently exchange the two values.
            return CodeIdentifierUiModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CodeIdentifierUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
