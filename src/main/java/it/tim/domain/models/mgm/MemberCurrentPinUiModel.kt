/*
 * Holds a maximum pin count, a current pin count and an optional category as a Parcelable data
 * model. writeToParcel writes the three strings in declaration order, and CREATOR reads them back
 * in that same order, so the two must always change together. equals and hashCode compare all
 * three fields, including the nullable category.
 */
package it.tim.domain.models.mgm

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class MemberCurrentPinUiModel(
    var maxPinCount: String = "10",
    var pinCount: String = "-1",
    var promoMobileCategory: String? = null
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberCurrentPinUiModel) return false

        if (maxPinCount != other.maxPinCount) return false
        if (pinCount != other.pinCount) return false
        if (promoMobileCategory != other.promoMobileCategory) return false

        return true
    }

    override fun hashCode(): Int {
        var result = maxPinCount.hashCode()
        result = 31 * result + pinCount.hashCode()
        // Each field is folded in with factor 31. A null category adds 0, so two models that
        // differ only in whether the category is null can share a hash, but equals still tells
        // them apart.
        result = 31 * result + (promoMobileCategory?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MemberCurrentPinUiModel(maxPinCount=$maxPinCount, pinCount=$pinCount, promoMobileCategory=$promoMobileCategory)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(maxPinCount)
        parcel.writeString(pinCount)
        parcel.writeString(promoMobileCategory)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MemberCurrentPinUiModel> {
            override fun createFromParcel(parcel: Parcel): MemberCurrentPinUiModel {
                // The two counts are non-null properties, so they are read with !!. A null string
                // in either of the first two slots makes this throw a NullPointerException. The
                // third slot may be null and is passed through as it is.
                return MemberCurrentPinUiModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MemberCurrentPinUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
