/*
 * Describes whether the web callback service is available, together with an optional placeholder
 * message, offer, originating page and error code, and moves that state through a Parcel. Every
 * property has a default, so callers can build partial instances. offerName and offerId are var
 * and may change after construction. writeToParcel and the nested Creator keep six values in one
 * fixed order.
 */
package it.tim.domain.models.webcallback

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class AvailabilityWebCallbackUiModel(
    val placeholderMessage: String? = null,
    val isServiceAvailable: Boolean = false,
    var offerName: String? = null,
    var offerId: String? = null,
    val fromPage: Int = 0,
    val errorCode: String? = null
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeholderMessage)
        // The Boolean is stored as an Int, with 1 for true and 0 for false. On reading, any
        // non-zero value maps back to true.
        parcel.writeInt(if (isServiceAvailable) 1 else 0)
        // Nullable strings are written as they are, so a null survives the round trip unchanged.
        parcel.writeString(offerName)
        parcel.writeString(offerId)
        parcel.writeInt(fromPage)
        parcel.writeString(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<AvailabilityWebCallbackUiModel> {
        /**
         * Arguments are positional and mirror the write order: message, flag, offerName, offerId,
         * fromPage, errorCode.
         */
        override fun createFromParcel(parcel: Parcel): AvailabilityWebCallbackUiModel {
            return AvailabilityWebCallbackUiModel(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AvailabilityWebCallbackUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailabilityWebCallbackUiModel> = Creator()
    }
}
