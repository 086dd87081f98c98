/*
 * Describes one profile row (label and value texts, image path, colours, type, action and several
 * display flags) and copies it through a Parcel. All properties are mutable, so a row can be
 * adjusted after creation. writeToParcel and CREATOR use the same twelve-slot order, which also
 * equals the primary constructor's parameter order; createFromParcel passes values positionally,
 * so these three orders must stay aligned.
 */
package it.tim.domain.models.profile

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class ProfileItemUiModel(
        var label: String? = null,
        var value: String? = null,
        var isTappable: Boolean = false,
        var isArrowIconVisible: Boolean = false,
        var imagePath: String? = null,
        var bottomTextColor: Int = 0,
        var type: String? = null,
        var profileType: String? = null,
        var showBottomText: Boolean = false,
        var showTopText: Boolean = true,
        var topTextColor: Int = 0,
        var action: String? = null
) : BaseUiModel, Parcelable {
    /**
     * Passes only value to the primary constructor, then assigns four more properties; everything
     * else keeps its default, so showTopText stays true and both colours stay 0.
     */
    constructor(isArrowIconVisible: Boolean,
    isTappable: Boolean,
    profileType: String?,
    label: String?,
    value: String?) : this(value = value) {
        this.isArrowIconVisible = isArrowIconVisible
        this.isTappable = isTappable
        this.profileType = profileType
        this.label = label
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileItemUiModel> = object : Parcelable.Creator<ProfileItemUiModel> {
            // Arguments are positional: reading int, int, string maps to isTappable,
            // isArrowIconVisible, imagePath only because the constructor declares them in the
            // write order.
            override fun createFromParcel(source: Parcel) = ProfileItemUiModel(
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt(),
                    source.readString())

            override fun newArray(size: Int): Array<ProfileItemUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        dest.writeInt((if(isTappable) 1 else 0))
        dest.writeInt((if(isArrowIconVisible) 1 else 0))
        dest.writeString(imagePath)
        // Colours travel as raw ints with no marker, so an unset colour arrives as 0.
        dest.writeInt(bottomTextColor)
        dest.writeString(type)
        dest.writeString(profileType)
        dest.writeInt((if(showBottomText) 1 else 0))
        dest.writeInt((if(showTopText) 1 else 0))
        dest.writeInt(topTextColor)
        dest.writeString(action)
    }
}
