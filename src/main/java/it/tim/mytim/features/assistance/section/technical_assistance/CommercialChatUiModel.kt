/*
 * Holds a URL that carries a token and a deep-link URI, and packs them into a Parcel so they can
 * pass between Android components.
 */
package it.tim.mytim.features.assistance.section.technical_assistance

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class CommercialChatUiModel(
    var urlWithJwt: String? = null,
    var deepLinkUri: String? = null
): BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommercialChatUiModel> = object : Parcelable.Creator<CommercialChatUiModel> {
            // Fields are read in the order writeToParcel writes them, URL first, so changing
            // either side's order would swap the two values.
            override fun createFromParcel(parcel: Parcel) = CommercialChatUiModel(
                urlWithJwt = parcel.readString(),
                deepLinkUri = parcel.readString(),
            )

            override fun newArray(size: Int): Array<CommercialChatUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because neither field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.urlWithJwt)
        out.writeString(this.deepLinkUri)
    }
}
