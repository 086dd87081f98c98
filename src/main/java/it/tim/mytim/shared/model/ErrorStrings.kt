/*
 * Carries the texts and actions of an error message, read from JSON through Gson keys that match
 * the property names, and passes it between Android components as a Parcelable. writeToParcel
 * writes the ten strings in declaration order, and CREATOR reads them back by position into the
 * constructor. The two orders must stay identical, or values land in the wrong fields.
 */
package it.tim.mytim.shared.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorStrings(
    @SerializedName("buttonTitle")
    var buttonTitle: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("ctaText")
    var ctaText: String? = null,

    @SerializedName("ctaLink")
    var ctaLink: String? = null,

    @SerializedName("ctaDeepLinkTitle")
    var ctaDeepLinkTitle: String? = null,

    @SerializedName("linkTitle")
    var linkTitle: String? = null,

    @SerializedName("linkAction")
    var linkAction: String? = null,

    @SerializedName("buttonAction")
    var buttonAction: String? = null,

    @SerializedName("wcbEnabledApp")
    var wcbEnabledApp: String? = null


) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ErrorStrings> {
        override fun createFromParcel(parcel: Parcel): ErrorStrings {
            // The reads follow the same order as the writes, so any new field must be added at the
            // same position in both places.
            return ErrorStrings(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                )
        }

        override fun newArray(size: Int): Array<ErrorStrings?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override
    fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonTitle)
        parcel.writeString(message)
        parcel.writeString(title)
        parcel.writeString(ctaText)
        parcel.writeString(ctaLink)
        parcel.writeString(ctaDeepLinkTitle)
        parcel.writeString(linkTitle)
        parcel.writeString(linkAction)
        parcel.writeString(buttonAction)
        parcel.writeString(wcbEnabledApp)
    }

    /**
     * Makes a copy holding the same ten values; reassigning a var on the copy leaves the original
     * unchanged, because the fields are immutable strings.
     */
    fun clone(): ErrorStrings = ErrorStrings(
        buttonTitle, message, title, ctaText, ctaLink, ctaDeepLinkTitle, linkTitle,
        linkAction,buttonAction, wcbEnabledApp
    )

}
