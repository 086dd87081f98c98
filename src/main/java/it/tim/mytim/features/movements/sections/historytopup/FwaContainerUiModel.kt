/*
 * A Parcelable model with no fields. It writes a single int, and createFromParcel reads that int
 * back and discards it, so a round trip always yields a new, empty instance.
 */
package it.tim.mytim.features.movements.sections.historytopup

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
class FwaContainerUiModel : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<FwaContainerUiModel> {
        override fun createFromParcel(parcel: Parcel): FwaContainerUiModel {
            // This read must stay paired with the single writeInt in writeToParcel.
            parcel.readInt()
            return FwaContainerUiModel()
        }

        override fun newArray(size: Int): Array<FwaContainerUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
