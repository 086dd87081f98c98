/*
 * A Parcelable with no fields: createFromParcel reads and discards the one int that writeToParcel
 * writes, then returns a new instance.
 */
package it.tim.mytim.features.myline

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
class MyLineUiModel : BaseUiModel {
    constructor()

    // The model carries no state; a single marker int is written and read back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyLineUiModel> {
        override fun createFromParcel(parcel: Parcel): MyLineUiModel {
            // Reading this int keeps the parcel's read position in step with the writer.
            parcel.readInt()
            return MyLineUiModel()
        }

        override fun newArray(size: Int): Array<MyLineUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
