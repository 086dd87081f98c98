/*
 * Describes one list entry with an optional page title, title and subtitle, an int resource id and
 * an MgmType that defaults to ITEM. writeToParcel flattens the enum to its name, and CREATOR
 * restores it with valueOf. The enum's constant names must therefore match between writing and
 * reading. equals, hashCode and toString cover all five fields.
 */
package it.tim.domain.models.mgm

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class MemberGetMemberListUIModel(
    var titlePage: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var ResId: Int = 0,
    val itemType: MgmType = MgmType.ITEM
): BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberGetMemberListUIModel) return false

        if (titlePage != other.titlePage) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (ResId != other.ResId) return false
        if (itemType != other.itemType) return false

        return true
    }

    override fun hashCode(): Int {
        // titlePage is nullable, and Kotlin's hashCode on a null reference returns 0. This gives
        // the same result as the explicit ?: 0 on the next fields.
        var result = titlePage.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + ResId
        result = 31 * result + itemType.hashCode()
        return result
    }

    override fun toString(): String {
        return "MemberGetMemberListUIModel(titlePage=$titlePage, title=$title, subtitle=$subtitle, ResId=$ResId, itemType=$itemType)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titlePage)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeInt(ResId)
        // The enum is stored by name rather than by ordinal. valueOf in createFromParcel throws
        // IllegalArgumentException if the name matches no MgmType constant.
        parcel.writeString(itemType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberGetMemberListUIModel> {
            override fun createFromParcel(parcel: Parcel): MemberGetMemberListUIModel {
                return MemberGetMemberListUIModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    MgmType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<MemberGetMemberListUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
