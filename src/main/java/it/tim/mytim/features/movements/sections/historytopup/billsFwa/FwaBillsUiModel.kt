/*
 * A bills tab model with no fields of its own. Its parcel form is a single int marker:
 * writeToParcel writes 1, and the creator reads it and then builds a fresh instance.
 */
package it.tim.mytim.features.movements.sections.historytopup.billsFwa

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel

@Keep
class FwaBillsUiModel() : MyBillsTabUiModel() {
    class FwaBillsCreator : Parcelable.Creator<FwaBillsUiModel> {
        override fun createFromParcel(parcel: Parcel): FwaBillsUiModel {
            // Consumes the marker int so the parcel position stays in step with what writeToParcel
            // wrote; its value is never checked.
            parcel.readInt()
            return FwaBillsUiModel()
        }

        override fun newArray(size: Int): Array<FwaBillsUiModel?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
       out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FwaBillsUiModel> = FwaBillsCreator()
    }
}
