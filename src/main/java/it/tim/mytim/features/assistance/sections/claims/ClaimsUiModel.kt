/*
 * Carries the claims section's UI state, a line-selection flag and an optional redirect URL, and
 * writes it to and reads it from a Parcel.
 */
package it.tim.mytim.features.assistance.sections.claims

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class ClaimsUiModel(
    val selectLine: Boolean = false,
    val redirectUrl: String? = null
) : BaseUiModel {

    // region Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag goes out as an int, 1 or 0, and createFromParcel reads any nonzero value back
        // as true.
        out.writeInt(if (selectLine) 1 else 0)
        out.writeString(redirectUrl)
    }

    companion object CREATOR : Parcelable.Creator<ClaimsUiModel> {
        override fun createFromParcel(parcel: Parcel): ClaimsUiModel {
            return ClaimsUiModel(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<ClaimsUiModel?> {
            return arrayOfNulls(size)
        }
    }
    // endregion Parcelable
}
