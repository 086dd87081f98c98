/*
 * Holds what is needed to open an offer in a web view: the URL, a cookie's key, value, domain,
 * path, max age and secure flag, a title, a CTA function and promotion details. It implements
 * Parcelable by hand, with writeToParcel and the Parcel constructor sharing one field order.
 */
package it.tim.mytim.features.myline.sections.webview

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class OfferWebviewUiModel (
    var url: String ?= null,
    var cookieKey: String ?= null,
    var cookieValue: String ?= null,
    var title: String ?= null,
    var domain: String ?= null,
    var maxAge: String ?= null,
    var secure: Boolean = false,
    var path: String ?= null,
    var ctaFunction: String ?= null,
    var promotionName: String ?= null,
    var promotionId: String ?= null
) : BaseUiModel {
    /**
     * Reads must follow writeToParcel exactly, field for field; adding or moving a field on only
     * one side shifts every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(cookieKey)
        parcel.writeString(cookieValue)
        parcel.writeString(title)
        parcel.writeString(domain)
        parcel.writeString(maxAge)
        // The flag travels as 1 or 0, and the reading constructor turns any nonzero int back into
        // true.
        parcel.writeInt(if (secure) 1 else 0)
        parcel.writeString(path)
        parcel.writeString(ctaFunction)
        parcel.writeString(promotionName)
        parcel.writeString(promotionId)
    }

    /**
     * Named CREATOR because Android looks up that static field to rebuild single instances and
     * arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OfferWebviewUiModel> {
        override fun createFromParcel(parcel: Parcel): OfferWebviewUiModel {
            return OfferWebviewUiModel(parcel)
        }

        override fun newArray(size: Int): Array<OfferWebviewUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
