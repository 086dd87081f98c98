/*
 * Holds an optional dataStatus and the firstNumberMobileForLandlineSelected string, parcelled by
 * hand with the same presence-flag scheme for the integer and a plain string after it.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.disabled

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class TopupAutoDisabledUiModel(
    var dataStatus: Int? = null,
    var firstNumberMobileForLandlineSelected: String? = null
) : BaseUiModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (dataStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dataStatus!!)
        }
        // Written after the one- or two-int status block, so the reader must consume that block
        // completely before reading this string.
        out.writeString(firstNumberMobileForLandlineSelected)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupAutoDisabledUiModel> =
            TopupAutoDisabledUiModelCreator()
    }

    class TopupAutoDisabledUiModelCreator :
        Parcelable.Creator<TopupAutoDisabledUiModel> {
        override fun createFromParcel(parcel: Parcel): TopupAutoDisabledUiModel =
            TopupAutoDisabledUiModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<TopupAutoDisabledUiModel?> =
            arrayOfNulls(size)
    }


}
