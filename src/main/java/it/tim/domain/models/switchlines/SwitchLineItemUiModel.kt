/*
 * Describes one row of a line-switching list: a label, an optional line model, its row type, and
 * whether it is being edited or should show the keyboard. It is flattened into a Parcel field by
 * field, and CREATOR reads the same sequence back.
 */
package it.tim.domain.models.switchlines

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.common.ConsistenceLineUiModel

data class SwitchLineItemUiModel(
    val label: String = "",
    val consistenceLineUiModel: ConsistenceLineUiModel? = null,
    val itemType: ItemType,
    var inEditing: Boolean = false,
    var showKeyboard: Boolean = false
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchLineItemUiModel> = object : Parcelable.Creator<SwitchLineItemUiModel> {
            // The nested line model is rebuilt through the Parcelize-generated creator. Label and
            // item type are forced non-null, and an unknown type name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel?): SwitchLineItemUiModel {
                return SwitchLineItemUiModel(
                    label = parcel!!.readString()!!,
                    consistenceLineUiModel = if (parcel.readInt() == 0) null else parcelableCreator<ConsistenceLineUiModel>().createFromParcel(parcel),
                    itemType = ItemType.valueOf(parcel.readString()!!),
                    inEditing = parcel.readInt() != 0,
                    showKeyboard = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SwitchLineItemUiModel?> = Array(size) { null }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(label)
            // A 0 or 1 marker tells the reader whether line model data follows.
            if (consistenceLineUiModel == null) writeInt(0)
            else {
                writeInt(1)
                consistenceLineUiModel.writeToParcel(parcel, flags)
            }
            // The enum is stored by name, so renaming a constant breaks reading parcels written
            // before the rename.
            writeString(itemType.name)
            writeInt(if (inEditing) 1 else 0)
            writeInt(if (showKeyboard) 1 else 0)
        }
    }
}
