/*
 * Wraps a single flag so it can pass through a Parcel: it is written as 1 for true and 0 for
 * false, and any non-zero int reads back as true, so CREATOR and writeToParcel must keep this
 * one-int format matching.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class MainTicketingUiModel(
    val ignore: Boolean = false
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MainTicketingUiModel> {
            override fun createFromParcel(source: Parcel): MainTicketingUiModel {
                return MainTicketingUiModel(
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MainTicketingUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (this.ignore) 1 else 0))
    }
}
