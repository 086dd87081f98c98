/*
 * Holds one top-up history entry, or a title row, as an int type, six nullable strings and a flag,
 * and moves it through a Parcel. writeToParcel writes the int, then the strings in declaration
 * order, then the flag. TopUpBaseItemParcelCreator reads them back in that same sequence, so a new
 * field must go at the same position in both.
 */
package it.tim.mytim.features.movements.sections.historytopup

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class FwaHistoryTopUpBaseItem @JvmOverloads constructor(
    var topUpType: Int = 0,
    var title: String? = null,
    var description: String? = null,
    var idRecharge: String? = null,
    var state: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var isTitleType: Boolean = false
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.topUpType)
        out.writeString(this.title)
        out.writeString(this.description)
        out.writeString(this.idRecharge)
        out.writeString(this.state)
        out.writeString(this.startDate)
        out.writeString(this.endDate)
        // The flag goes last as 1 or 0. For example, a title row with only title set writes int 0,
        // the title, five nulls, then int 1.
        out.writeInt(if (isTitleType) 1 else 0)
    }

    class TopUpBaseItemParcelCreator : Parcelable.Creator<FwaHistoryTopUpBaseItem> {
        override fun createFromParcel(parcel: Parcel): FwaHistoryTopUpBaseItem {
            // This mirrors writeToParcel: topUpType, title, description, idRecharge, state,
            // startDate, endDate, then isTitleType, which is true for any nonzero int.
            return FwaHistoryTopUpBaseItem(
                topUpType = parcel.readInt(),
                title = parcel.readString(),
                description = parcel.readString(),
                idRecharge = parcel.readString(),
                state = parcel.readString(),
                startDate = parcel.readString(),
                endDate = parcel.readString(),
                isTitleType = parcel.readInt() != 0
            )
        }

        /**
         * Returns a null-filled array of the requested size, which the caller fills when
         * unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<FwaHistoryTopUpBaseItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FwaHistoryTopUpBaseItem> = TopUpBaseItemParcelCreator()
    }
}
