/*
 * Parcelable list item for a landline technology entry with four optional text fields, passed
 * around as a MyLineBaseItemUiModel.
 */
package it.tim.mytim.features.myline.sections.mylinelist

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.features.myline.MyLineBaseItemUiModel

@Keep
data class MyLineTechnologyLandline @JvmOverloads constructor(
        var icon: String? = null,
        var label: String? = null,
        var description: String? = null,
        var paramList: String? = null

) : MyLineBaseItemUiModel(), Parcelable {
    /**
     * Fields are written in a fixed order that `createFromParcel` reads back positionally, so
     * adding or reordering a field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(label)
        dest.writeString(description)
        dest.writeString(paramList)
    }

    /**
     * The companion is named CREATOR so Android can find the static creator field it requires for
     * Parcelable types.
     */
    companion object CREATOR : Parcelable.Creator<MyLineTechnologyLandline> {
        override fun createFromParcel(parcel: Parcel): MyLineTechnologyLandline {
            return MyLineTechnologyLandline(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MyLineTechnologyLandline?> {
            return arrayOfNulls(size)
        }
    }
}
