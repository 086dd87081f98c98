/*
 * Parcelable row of a nullable title and value. writeToParcel writes title and then value, and the
 * Parcel constructor reads them back positionally, so the two orders must stay identical or the
 * fields come back swapped.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class TitleValueUiModel(
    var title: String? = null,
    var value: String? = null
) : BaseUiModel {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TitleValueUiModel> {
            override fun createFromParcel(parcel: Parcel): TitleValueUiModel {
                return TitleValueUiModel(parcel)
            }

            override fun newArray(size: Int): Array<TitleValueUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Positional read in the order title, value; a null string written is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) =
        with(parcel) {
            writeString(title)
            writeString(value)
        }

    override fun describeContents() =
        0
}
