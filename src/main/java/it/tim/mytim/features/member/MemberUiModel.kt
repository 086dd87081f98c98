/*
 * Holds three text fields, an Int id, three flags and a category string, and can travel through a
 * Parcel: writeToParcel stores them in a fixed order, and CREATOR reads them back in that order.
 */
package it.tim.mytim.features.member

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class MemberUiModel @JvmOverloads constructor(
    var titlePage: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var ResId: Int = 0,
    var isTitleView: Boolean = false,
    var promoView: Boolean = false,
    var isMobileLine: Boolean = false,
    var promoMobileCategory: String? = null
) : BaseUiModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(titlePage)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeInt(ResId)
        // Each Boolean is written as 1 or 0, and createFromParcel reads any nonzero Int back as
        // true.
        out.writeInt(if(isTitleView) 1 else 0)
        out.writeInt(if (promoView) 1 else 0)
        out.writeInt(if (isMobileLine) 1 else 0)
        out.writeString(promoMobileCategory)
    }


    class MemberUiModelCreator : Parcelable.Creator<MemberUiModel> {
        override fun createFromParcel(parcel: Parcel): MemberUiModel {
            // Values are read by position to match writeToParcel, so adding or reordering a field
            // means changing both, or values land in the wrong properties.
            return MemberUiModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<MemberUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberUiModel> = MemberUiModelCreator()
    }
}
