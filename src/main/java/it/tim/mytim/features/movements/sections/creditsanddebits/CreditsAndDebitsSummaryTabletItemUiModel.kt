/*
 * Holds the display state of one credits-and-debits summary entry in its tablet layout and copies
 * it into and out of an Android Parcel by hand. Besides the fields of the phone item, it adds
 * selectConsumption and rotate flags. The parcel order here is the three booleans with id between
 * them, then the icons, then the texts. That differs from CreditsAndDebitsSummaryItemUiModel, so
 * the two byte layouts cannot be read with each other's creator. writeToParcel and
 * TabletItemUiModelCreator must keep the same field order.
 */
package it.tim.mytim.features.movements.sections.creditsanddebits

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class CreditsAndDebitsSummaryTabletItemUiModel(
    var selected: Boolean = false,
    var selectConsumption: Boolean = false,
    var id: String? = null,
    var rotate: Boolean = false,
    var iconLeft: Int? = null,
    var iconRight: Int? = null,
    var txtLeft: String? = null,
    var txtRight: String? = null,
    var type: String? = null
) : BaseUiModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans become 1 or 0. On reading, any nonzero value is true.
        out.writeInt(if (selected) 1 else 0)
        out.writeInt(if (selectConsumption) 1 else 0)
        out.writeString(id)
        out.writeInt(if (rotate) 1 else 0)
        // Each nullable icon is written as a 0 flag when null, or as 1 and then the value. For
        // example, iconRight = 3 writes 1 then 3.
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
    }

    class TabletItemUiModelCreator : Parcelable.Creator<CreditsAndDebitsSummaryTabletItemUiModel> {
        override fun createFromParcel(parcel: Parcel): CreditsAndDebitsSummaryTabletItemUiModel {
            // Reads are in the write order: selected, selectConsumption, id, rotate, the flagged
            // icons, then the three strings.
            return CreditsAndDebitsSummaryTabletItemUiModel(
                selected = parcel.readInt() != 0,
                selectConsumption = parcel.readInt() != 0,
                id = parcel.readString(),
                rotate = parcel.readInt() != 0,
                iconLeft = when (parcel.readInt()) {
                    // A 0 flag means no value follows, so the next int belongs to the next field.
                    0 -> null
                    else -> parcel.readInt()
                },
                iconRight = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                txtLeft = parcel.readString(),
                txtRight = parcel.readString(),
                type = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreditsAndDebitsSummaryTabletItemUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CreditsAndDebitsSummaryTabletItemUiModel> =
            TabletItemUiModelCreator()
    }
}
