/*
 * Parcelable model for one row of the widget line picker, holding a line, its type and whether it
 * is selected. writeToParcel and CREATOR must keep the same field order, or the fields are read
 * back into the wrong properties.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class LineItemUiModel(var line: String? = null, var type: String? = null, var isSelected: Boolean = false) : BaseUiModel {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(line)
        writeString(type)
        writeInt(if (isSelected) 1 else 0)
    }

    /**
     * Reads the two strings and the int in the order writeToParcel wrote them; any nonzero int
     * restores isSelected as true, so 1 round-trips to true and 0 to false.
     */
    companion object CREATOR : Parcelable.Creator<LineItemUiModel> {
        override fun createFromParcel(parcel: Parcel) = LineItemUiModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<LineItemUiModel>(size)
    }
}
