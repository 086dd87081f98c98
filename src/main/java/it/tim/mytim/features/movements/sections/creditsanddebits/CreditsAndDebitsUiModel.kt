/*
 * Makes a field-less UI model Parcelable. writeToParcel writes a single int, and Creator reads
 * that int back before building a new empty instance, so writes and reads stay in step. CREATOR is
 * exposed as a static field through JvmField, as Android's Parcelable convention requires.
 */
package it.tim.mytim.features.movements.sections.creditsanddebits

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
class CreditsAndDebitsUiModel : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<CreditsAndDebitsUiModel> {
        override fun createFromParcel(parcel: Parcel): CreditsAndDebitsUiModel {
            // The value is discarded, but reading it keeps the parcel position matched to
            // writeToParcel.
            parcel.readInt()
            return CreditsAndDebitsUiModel()
        }

        override fun newArray(size: Int): Array<CreditsAndDebitsUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditsAndDebitsUiModel> = Creator()
    }
}
