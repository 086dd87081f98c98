/*
 * Carries whether the pre-onboarding screen was opened from an app widget, and that widget's id,
 * through a Parcel. writeToParcel writes the flag as 1 or 0 and then the id, and the creator reads
 * them in that same order.
 */
package it.tim.mytim.features.prelogin.sections.preonboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class PreOnBoardingUiModel @JvmOverloads constructor(var loginFromWidget: Boolean = false, var appWidgetId: Int = 0) : BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loginFromWidget) 1 else 0)
        dest.writeInt(appWidgetId)
    }

    class PreOnBoardingUiModelCreator : Parcelable.Creator<PreOnBoardingUiModel> {
        override fun createFromParcel(source: Parcel) = PreOnBoardingUiModel(source.readInt() != 0 ,source.readInt())

        override fun newArray(size: Int): Array<PreOnBoardingUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreOnBoardingUiModel> = PreOnBoardingUiModelCreator()
    }
}
