/*
 * Holds the display state of one credits-and-debits summary row and copies it into and out of an
 * Android Parcel by hand. The state is two optional icon ids, two texts, a type, an id and a
 * selection flag. writeToParcel writes the fields in a fixed order, and ItemUiModelCreator reads
 * them back in that same order, so adding or reordering a field means changing both together.
 * Android finds the creator through the static CREATOR field that @JvmField exposes.
 */
package it.tim.mytim.features.movements.sections.creditsanddebits

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class CreditsAndDebitsSummaryItemUiModel(
    var iconLeft: Int? = null,
    var iconRight: Int? = null,
    var txtLeft: String? = null,
    var txtRight: String? = null,
    var type: String? = null,
    var id: String? = null,
    var selected: Boolean = false
) : BaseUiModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copied to a local so the smart cast to Int holds on a mutable property. A nullable Int
        // is written as a presence flag, then the value: 7 writes 1 then 7, and null writes only
        // 0.
        val iconLeft = this.iconLeft
        when (iconLeft) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(iconLeft)
            }
        }
        val iconRight = this.iconRight
        when (iconRight) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(iconRight)
            }
        }
        out.writeString(txtLeft)
        out.writeString(txtRight)
        out.writeString(type)
        out.writeString(id)
        // Written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (selected) 1 else 0)
    }

    class ItemUiModelCreator : Parcelable.Creator<CreditsAndDebitsSummaryItemUiModel> {
        override fun createFromParcel(parcel: Parcel): CreditsAndDebitsSummaryItemUiModel {
            return CreditsAndDebitsSummaryItemUiModel(
                iconLeft = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                iconRight = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                txtLeft = parcel.readString(),
                txtRight = parcel.readString(),
                type = parcel.readString(),
                id = parcel.readString(),
                selected = parcel.readInt() != 0
            )
        }

        /**
         * Lets the framework allocate typed arrays when it unparcels lists of these items.
         */
        override fun newArray(size: Int): Array<CreditsAndDebitsSummaryItemUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CreditsAndDebitsSummaryItemUiModel> = ItemUiModelCreator()
    }
}
