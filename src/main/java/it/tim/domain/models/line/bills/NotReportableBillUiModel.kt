/*
 * Carries five texts (title, intro, email message, footer and button label) and moves them through
 * Android parcels by hand, writing and reading them as strings in one fixed order.
 */
package it.tim.domain.models.line.bills

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class NotReportableBillUiModel(
    val title: String = "",
    val introMessage: String = "",
    val emailMessage: String = "",
    val footerMessage: String = "",
    val buttonLabel: String = "",
) : BaseUiModel {
    override fun describeContents(): Int = 0

    /**
     * Strings are written in declaration order, and createFromParcel reads them back in that same
     * order, so both methods must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(introMessage)
        dest.writeString(emailMessage)
        dest.writeString(footerMessage)
        dest.writeString(buttonLabel)
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field that Android looks up when it
     * unparcels this model.
     */
    companion object CREATOR : Parcelable.Creator<NotReportableBillUiModel> {
        /**
         * Each !! throws if the parcel holds a null where a string is expected.
         */
        override fun createFromParcel(parcel: Parcel): NotReportableBillUiModel =
            NotReportableBillUiModel(
                title = parcel.readString()!!,
                introMessage = parcel.readString()!!,
                emailMessage = parcel.readString()!!,
                footerMessage = parcel.readString()!!,
                buttonLabel = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<NotReportableBillUiModel?> =
            arrayOfNulls(size)
    }
}
