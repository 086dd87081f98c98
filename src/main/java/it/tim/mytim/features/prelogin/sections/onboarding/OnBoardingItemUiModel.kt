/*
 * Carries one onboarding page's optional icon and image resource ids and its two optional texts
 * through an Android Parcel. writeToParcel and OnBoardingItemCreator.createFromParcel must agree
 * field for field: each nullable Int is written as a 0/1 presence flag, followed by the value only
 * when present, and then the two strings.
 */
package it.tim.mytim.features.prelogin.sections.onboarding

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class OnBoardingItemUiModel(
    val icon: Int? = null,
    val image: Int? = null,
    val textBig: String? = null,
    val textSmall: String? = null
): BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingItemUiModel> = OnBoardingItemCreator
    }

    object OnBoardingItemCreator : Parcelable.Creator<OnBoardingItemUiModel> {
        /**
         * Reads in the order writeToParcel wrote. For example, a null icon with image 7 is read as
         * flag 0, then flag 1, then 7.
         */
        override fun createFromParcel(parcel: Parcel) = OnBoardingItemUiModel(
            icon = if(parcel.readInt() == 0) null else parcel.readInt(),
            image = if(parcel.readInt() == 0) null else parcel.readInt(),
            textBig = parcel.readString(),
            textSmall = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<OnBoardingItemUiModel>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(icon) {
            if (this == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        with(image) {
            if (this == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        out.writeString(textBig)
        out.writeString(textSmall)
    }
}
