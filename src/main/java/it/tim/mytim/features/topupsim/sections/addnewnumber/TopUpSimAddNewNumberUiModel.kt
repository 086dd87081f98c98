/*
 * Carries no data, yet writes and reads one int so that the parcel position stays in step between
 * writing and reading.
 */
package it.tim.mytim.features.topupsim.sections.addnewnumber

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
class TopUpSimAddNewNumberUiModel : BaseUiModel {
    companion object CREATOR : Parcelable.Creator<TopUpSimAddNewNumberUiModel> {
        override fun createFromParcel(parcel: Parcel): TopUpSimAddNewNumberUiModel {
            // Consumes the placeholder int from writeToParcel; the value itself is ignored.
            parcel.readInt()
            return TopUpSimAddNewNumberUiModel()
        }

        override fun newArray(size: Int): Array<TopUpSimAddNewNumberUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Placeholder value; the model carries no data
        parcel.writeInt(1)
    }
}
