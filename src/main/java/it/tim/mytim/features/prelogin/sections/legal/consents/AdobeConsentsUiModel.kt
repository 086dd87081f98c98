/*
 * Carries the navigation context handed to the consents screen and lets it travel in a Bundle as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the six fields in the same
 * order, with each boolean stored as an int of 1 or 0. CREATOR rebuilds instances from that Parcel
 * data.
 */
package it.tim.mytim.features.prelogin.sections.legal.consents

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class AdobeConsentsUiModel(
    val fromPage: String? = null,
    val isFromForceTouch: Boolean = false,
    val section: String? = "",
    val deepLinkUri: String? = "",
    val sectionLine: String? = "",
    val fromLogin: Boolean = false,
) : BaseUiModel, Parcelable {
    /**
     * The reads must follow the exact order of writeToParcel, or string values land in the wrong
     * fields. Any nonzero int reads back as true. A null string stays null, not the "" default.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt() != 0,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt() != 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.fromPage)
        parcel.writeInt(if (isFromForceTouch) 1 else 0)
        parcel.writeString(this.section)
        parcel.writeString(this.deepLinkUri)
        parcel.writeString(this.sectionLine)
        parcel.writeInt(if (fromLogin) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdobeConsentsUiModel> = object : Parcelable.Creator<AdobeConsentsUiModel> {
            override fun createFromParcel(source: Parcel): AdobeConsentsUiModel {
                return AdobeConsentsUiModel(source)
            }

            override fun newArray(size: Int): Array<AdobeConsentsUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
