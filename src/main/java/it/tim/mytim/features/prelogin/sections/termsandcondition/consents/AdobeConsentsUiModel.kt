/*
 * Carries six navigation values into the consents screen and packs them into a Parcel.
 * writeToParcel and the creator must keep the same field order, since a Parcel stores no field
 * names.
 */
package it.tim.mytim.features.prelogin.sections.termsandcondition.consents

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class AdobeConsentsUiModel @JvmOverloads constructor(val fromPage: String? = null,
                                val isFromForceTouch: Boolean = false,
                                val section: String? = "",
                                val deepLinkUri: String? = "",
                                val sectionLine: String? = "",
                                val fromLogin: Boolean = false): BaseUiModel, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fromPage)
        out.writeInt(if(isFromForceTouch) 1 else 0)
        out.writeString(section)
        out.writeString(deepLinkUri)
        out.writeString(sectionLine)
        out.writeInt(if(fromLogin) 1 else 0)
    }

    class AdobeConsentsCreator : Parcelable.Creator<AdobeConsentsUiModel> {
        /**
         * Reads string, flag, three strings, flag, matching the write order; any nonzero int
         * becomes true.
         */
        override fun createFromParcel(parcel: Parcel): AdobeConsentsUiModel =
            AdobeConsentsUiModel(parcel.readString(), parcel.readInt() != 0, parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<AdobeConsentsUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdobeConsentsUiModel> = AdobeConsentsCreator()
    }
}
