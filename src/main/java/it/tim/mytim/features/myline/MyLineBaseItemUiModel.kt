/*
 * Base item model for the my-line lists, holding an offer type, selection and action flags and a
 * section name, flattened by hand into a Parcel. writeToParcel and the CREATOR must keep the same
 * field order, with the two booleans stored as the ints 1 or 0 and read back as "not 0".
 */
package it.tim.mytim.features.myline

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
open class MyLineBaseItemUiModel(
    var offerType: Int = 0,
    var isSelected: Boolean = false,
    var isAction: Boolean = false,
    open var sectionType: String? = null
) : BaseUiModel, Parcelable {

    /**
     * Derived on each read, not stored: an offerType of 0 means not selectable, and any other
     * value, such as 2, means selectable.
     */
    val isSelectable: Boolean
        get() = offerType != 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyLineBaseItemUiModel> =
            object : Parcelable.Creator<MyLineBaseItemUiModel> {
                override fun createFromParcel(parcel: Parcel): MyLineBaseItemUiModel {
                    return MyLineBaseItemUiModel(
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<MyLineBaseItemUiModel?> {
                    return arrayOfNulls(size)
                }
            }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offerType)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isAction) 1 else 0)
        dest.writeString(sectionType)
    }
}
