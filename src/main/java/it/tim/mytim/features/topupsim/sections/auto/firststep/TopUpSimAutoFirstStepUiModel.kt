/*
 * Carries one optional dataStatus integer and parcels it by hand, writing a presence flag first so
 * that a null status survives the round trip.
 */
package it.tim.mytim.features.topupsim.sections.auto.firststep

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class TopUpSimAutoFirstStepUiModel(
    var dataStatus: Int? = null
) : BaseUiModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag means null and 1 means a value follows; for example, dataStatus 3 is written as
        // 1 then 3, and null is written as just 0.
        if (dataStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dataStatus!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpSimAutoFirstStepUiModel> =
            TopUpSimAutoFirstStepUiModelCreator()
    }

    class TopUpSimAutoFirstStepUiModelCreator :
        Parcelable.Creator<TopUpSimAutoFirstStepUiModel> {
        override fun createFromParcel(parcel: Parcel): TopUpSimAutoFirstStepUiModel =
            TopUpSimAutoFirstStepUiModel(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

        override fun newArray(size: Int): Array<TopUpSimAutoFirstStepUiModel?> =
            arrayOfNulls(size)
    }

}
