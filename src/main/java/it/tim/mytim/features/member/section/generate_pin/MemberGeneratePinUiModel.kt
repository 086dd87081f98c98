/*
 * Carries a promoter pin limit, a pin count and an optional promo category, all as strings, and
 * parcels them in a fixed order. The defaults "10" and "-1" are the same as the fallbacks in
 * MemberGeneratePinResponseModel.Pin.
 */
package it.tim.mytim.features.member.section.generate_pin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class MemberGeneratePinUiModel(var max_pin_promotore: String = "10", var numero_pin: String = "-1", var promoMobileCategory: String? = null) : BaseUiModel, Parcelable {

    constructor(max_pin_promotore: String) : this(max_pin_promotore, "-1")

    constructor(max_pin_promotore: String, numero_pin: String) : this(max_pin_promotore, numero_pin, null)

    override fun writeToParcel(out: Parcel, i : Int) {
        out.writeString(max_pin_promotore)
        out.writeString(numero_pin)
        out.writeString(promoMobileCategory)
    }

    class MemberGeneratePinUiModelCreator : Parcelable.Creator<MemberGeneratePinUiModel> {
        override fun createFromParcel(parcel: Parcel): MemberGeneratePinUiModel {
            // The first two strings come from non-null properties, so !! holds for data written by
            // writeToParcel. promoMobileCategory may be null and is read without it.
            return MemberGeneratePinUiModel(parcel.readString()!!, parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<MemberGeneratePinUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberGeneratePinUiModel> = MemberGeneratePinUiModelCreator()
    }
}
