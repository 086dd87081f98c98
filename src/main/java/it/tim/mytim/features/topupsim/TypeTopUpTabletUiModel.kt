/*
 * Carries a title, description and selected flag for one tablet top-up choice, written to a Parcel
 * field by field and rebuilt by CREATOR reading them back in that same order.
 */
package it.tim.mytim.features.topupsim

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class TypeTopUpTabletUiModel(
    var title: String? = null,
    var description: String? = null,
    var selected: Boolean = false
) : BaseUiModel {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        // The flag is stored as Int 1 or 0, and the reader takes any nonzero value as true.
        out.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TypeTopUpTabletUiModel> {
            // The read order must match writeToParcel, or the two strings come back swapped.
            override fun createFromParcel(parcel: Parcel): TypeTopUpTabletUiModel {
                return TypeTopUpTabletUiModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<TypeTopUpTabletUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
