/*
 * Wraps a single result description string as a Parcelable so a web callback outcome can be handed
 * between Android components. The nested Creator, published through CREATOR, restores the model
 * from that one string.
 */
package it.tim.domain.models.webcallback

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class WebCallbackResultUiModel(
    val resultDescription: String,
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This is the only field written, so the parcel holds exactly one string.
        parcel.writeString(resultDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WebCallbackResultUiModel> {
        /**
         * !! matches the non-null property, since a parcel from writeToParcel always holds a value
         * here.
         */
        override fun createFromParcel(parcel: Parcel): WebCallbackResultUiModel {
            return WebCallbackResultUiModel(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WebCallbackResultUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebCallbackResultUiModel> = Creator()
    }
}
