/*
 * A selectable amount option for topping up a SIM, which can be passed through a Parcel. Each
 * nullable field is written as a presence int followed by its value, and the creator reads the
 * values back in the same order.
 */
package it.tim.mytim.features.topupsim.sections.single

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class AmountUiModel(
    val value: String = "",
    var selected: Boolean = false,
    val type: AmountType? = null,
    val hasPromo: Boolean? = null,
    val customDrawable: Int? = null
) : BaseUiModel, Parcelable {
    enum class AmountType {
        NUMERIC, RICARICARD, CODE
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeInt(if (selected) 1 else 0)
        // Each nullable field gets a 0 flag when null, or a 1 flag followed by its value. For
        // example, hasPromo = false writes 1 then 0, and null writes only 0.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by its name and rebuilt with valueOf, which throws if a constant
            // has been renamed.
            out.writeString(type.name)
        }
        if (hasPromo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasPromo) 1 else 0)
        }
        if (customDrawable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(customDrawable)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountUiModel> = AmountUiModelCreator()
    }

    class AmountUiModelCreator : Parcelable.Creator<AmountUiModel> {
        override fun createFromParcel(`in`: Parcel): AmountUiModel {
            // Kotlin evaluates these arguments left to right, so the reads follow the order in
            // writeToParcel. In each conditional, the flag is read first, and the value is read
            // only when the flag is non-zero.
            return AmountUiModel(
                `in`.readString()!!,
                `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else AmountType.valueOf(`in`.readString()!!),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else `in`.readInt()
            )
        }

        override fun newArray(size: Int): Array<AmountUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
