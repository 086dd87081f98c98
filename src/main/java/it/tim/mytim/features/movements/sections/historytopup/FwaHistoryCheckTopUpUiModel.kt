/*
 * Carries a boolean flag and three nullable strings (a deep link, an error code and an error
 * description) between Android components as a Parcelable. writeToParcel and
 * CheckTopUpUiModelParcelCreator must use the same field order, and the companion CREATOR is how
 * the framework finds the creator.
 */
package it.tim.mytim.features.movements.sections.historytopup

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class FwaHistoryCheckTopUpUiModel(
    var canRecharge: Boolean = false,
    var deepLink: String? = null,
    var errorCode: String? = null,
    var errorDescription: String? = null
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is written as an int, 1 for true and 0 for false, and createFromParcel reads
        // any nonzero value back as true.
        out.writeInt(if (canRecharge) 1 else 0)
        out.writeString(this.deepLink)
        out.writeString(this.errorCode)
        out.writeString(this.errorDescription)
    }

    class CheckTopUpUiModelParcelCreator : Parcelable.Creator<FwaHistoryCheckTopUpUiModel> {
        override fun createFromParcel(parcel: Parcel): FwaHistoryCheckTopUpUiModel {
            // Fields are read in exactly the order writeToParcel writes them: int, deepLink,
            // errorCode, errorDescription. Reordering either side would shift every value into the
            // wrong field.
            return FwaHistoryCheckTopUpUiModel(
                canRecharge = parcel.readInt() != 0,
                deepLink = parcel.readString(),
                errorCode = parcel.readString(),
                errorDescription = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FwaHistoryCheckTopUpUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FwaHistoryCheckTopUpUiModel> = CheckTopUpUiModelParcelCreator()
    }
}
