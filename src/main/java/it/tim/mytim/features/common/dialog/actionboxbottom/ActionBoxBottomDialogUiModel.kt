/*
 * Holds the title, message and optional button actions of a bottom action-box dialog, and writes
 * them to a Parcel by hand. Each nullable list or Boolean is stored as an int flag, 0 for null and
 * 1 otherwise, followed by its value. The Parcel constructors read fields back in exactly the
 * order writeToParcel writes them: list flag, size, each BtnAction, title, then message. Any
 * change to one side must be made on the other as well.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class ActionBoxBottomDialogUiModel(
    val btnActions: List<BtnAction>? = null,
    val title: String? = null,
    val message: String? = null
) : BaseUiModel {

    @Keep
    data class BtnAction(
        val btnLabel: String?,
        val operation: String?,
        val isWhiteBlueOutline : Boolean?
    ) : Parcelable {
        /**
         * Reads label, then operation, then the flag. A flag of 0 gives null; otherwise a second
         * int is read where 0 means false and any other value true, so ints 1,0 give false.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(btnLabel)
            parcel.writeString(operation)
            when (isWhiteBlueOutline) {
                null -> parcel.writeInt(0)
                else -> {
                    parcel.writeInt(1)
                    // The null case is handled by the branch above, so the !! here only runs on a
                    // non-null value.
                    parcel.writeInt(if (isWhiteBlueOutline!!) 1 else 0)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BtnAction> {
            override fun createFromParcel(parcel: Parcel): BtnAction {
                return BtnAction(parcel)
            }

            override fun newArray(size: Int): Array<BtnAction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A flag of 0 restores a null list, while flag 1 with size 0 restores an empty list. Otherwise
     * the count is read, then that many BtnActions are read in sequence into a new mutable list.
     */
    constructor(parcel: Parcel) : this(
        when (parcel.readInt()) {
            0 -> null
            else -> mutableListOf<BtnAction>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    this.add(BtnAction.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (btnActions) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(btnActions.size)
                btnActions.forEach {
                    // Each item is written inline, without a per-item flag, so the constructor
                    // must read exactly size items with BtnAction.createFromParcel before it reads
                    // title.
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(title)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionBoxBottomDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): ActionBoxBottomDialogUiModel {
            return ActionBoxBottomDialogUiModel(parcel)
        }

        override fun newArray(size: Int): Array<ActionBoxBottomDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
