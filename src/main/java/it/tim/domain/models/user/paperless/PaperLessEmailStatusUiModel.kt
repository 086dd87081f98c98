/*
 * Holds a primary email, whether it is certified, and a secondary email, and can cross Android
 * component boundaries as a Parcelable. writeToParcel and createFromParcel must keep the same
 * field order: string, int flag, string.
 */
package it.tim.domain.models.user.paperless

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class PaperLessEmailStatusUiModel @JvmOverloads constructor(
    var emailPrimaria: String? = null,
    var isEmailPrimariaCertificata: Boolean = false,
    var emailSecondaria: String? = null
) : BaseUiModel, Parcelable {
    companion object CREATOR :
        Parcelable.Creator<PaperLessEmailStatusUiModel> {
        override fun createFromParcel(parcel: Parcel): PaperLessEmailStatusUiModel {
            return PaperLessEmailStatusUiModel(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaperLessEmailStatusUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailPrimaria)
        // The Boolean is written as 1 or 0, and createFromParcel turns any nonzero int back into
        // true.
        parcel.writeInt(if (isEmailPrimariaCertificata) 1 else 0)
        parcel.writeString(emailSecondaria)
    }

}
