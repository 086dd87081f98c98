/*
 * Describes one bottom-menu entry and flattens it to a Parcel by hand so Android components can
 * pass it between them. writeToParcel writes the fields in a fixed order, and ParcelCreator reads
 * them back in that same order. Any change to one side must be mirrored on the other, or later
 * fields will be read from the wrong slots.
 */
package it.tim.mytim.shared.view.bottommenu

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class BottomMenuItemUiModel @JvmOverloads constructor(
    var text: String? = null,
    var drawableSelector: Int? = null,
    var trackingButtonName: String? = null,
    var visibility: Int = 0,
    var isActive: Boolean = false,
    var isSelected: Boolean = false,
    var isNotificationBadgeVisible: Boolean = false
) : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)

        // A nullable Int is written as a flag followed by the value. Null writes only 0, while 7
        // writes 1 then 7. createFromParcel reads the flag first to know whether a value follows.
        if (drawableSelector == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            drawableSelector?.let { out.writeInt(it) }
        }

        out.writeString(this.trackingButtonName)
        out.writeInt(this.visibility)
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        out.writeInt(if (this.isActive) 1 else 0)
        out.writeInt(if (this.isSelected) 1 else 0)
        out.writeInt(if (this.isNotificationBadgeVisible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BottomMenuItemUiModel> = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<BottomMenuItemUiModel> {
        override fun createFromParcel(parcel: Parcel): BottomMenuItemUiModel {
            return BottomMenuItemUiModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BottomMenuItemUiModel?> {
            return arrayOfNulls(size)
        }

    }

}
