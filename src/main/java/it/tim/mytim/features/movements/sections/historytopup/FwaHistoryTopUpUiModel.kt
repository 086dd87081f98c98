/*
 * Carries the single isRechargeFromDeepLink flag through an Android Parcel. writeToParcel stores
 * it as one int, and the nested Creator, exposed as the static CREATOR field, rebuilds the model
 * from that int.
 */
package it.tim.mytim.features.movements.sections.historytopup

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class FwaHistoryTopUpUiModel(val isRechargeFromDeepLink: Boolean = false): BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and createFromParcel treats any non-zero int as true, so
        // both sides must keep to this single int field.
        out.writeInt(if(isRechargeFromDeepLink) 1 else 0)
    }

    class Creator : Parcelable.Creator<FwaHistoryTopUpUiModel> {
        override fun createFromParcel(parcel: Parcel) : FwaHistoryTopUpUiModel {
            return FwaHistoryTopUpUiModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int) : Array<FwaHistoryTopUpUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FwaHistoryTopUpUiModel> = Creator()

    }
}
