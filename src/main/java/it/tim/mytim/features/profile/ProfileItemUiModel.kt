/*
 * Holds one profile row's display data and flattens it into a Parcel as strings and ints, with
 * booleans written as 1 or 0. The creator reads the values back by position, so writes and reads
 * must match in order and type.
 */
package it.tim.mytim.features.profile

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class ProfileItemUiModel(
        var label: String? = null,
        var value: String? = null,
        var isTappable: Boolean = false,
        var isArrowIconVisible : Boolean = false,
        var imagePath : String? = null,
        var bottomTextColor : Int = 0,
        var type : String? = null,
        var profileType : String? = null,
        var showBottomText: Boolean = false,
        var showTopText: Boolean = true,
        var topTextColor : Int = 0
) : BaseUiModel, Parcelable {

    /**
     * Starts from all defaults (showTopText true, colors 0, everything else null or false) and
     * sets only these five fields.
     */
    constructor(isArrowIconVisible: Boolean, isTappable: Boolean, profileType : String?, label: String?, value: String?) : this() {
        this.isArrowIconVisible = isArrowIconVisible
        this.isTappable = isTappable
        this.profileType = profileType
        this.label = label
        this.value = value
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Eleven values are written in total; inserting or reordering one shifts every later read
        // in the creator.
        out.writeString(label)
        out.writeString(value)
        out.writeInt(if (isTappable) 1 else 0)
        out.writeInt(if (isArrowIconVisible) 1 else 0)
        out.writeString(imagePath)
        out.writeInt(bottomTextColor)
        out.writeString(type)
        out.writeString(profileType)
        out.writeInt(if (showBottomText) 1 else 0)
        out.writeInt(if (showTopText) 1 else 0)
        out.writeInt(topTextColor)
    }

    companion object {

        @JvmField
val CREATOR: Parcelable.Creator<ProfileItemUiModel> = ProfileItemUiModelCreator()
    }
}
