/*
 * Holds whether login is handled from a widget and that widget's id, and passes both through a
 * Parcel as two ints.
 */
package it.tim.mytim.features.prelogin.sections.onboarding

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
/**
 * OnBoardingUiModel configurazione tutorial
 *  loginFromWidget per abilitare la gestione del login dal widget
 * */
data class OnBoardingUiModel(
    val loginFromWidget : Boolean = false,
    val appWidgetId: Int = 0
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnBoardingUiModel> = OnBoardingCreator
    }

    object OnBoardingCreator :Parcelable.Creator<OnBoardingUiModel> {
        /**
         * Any nonzero first int reads as true, and writeToParcel writes only 1 or 0, so the flag
         * round-trips exactly. appWidgetId must be read second.
         */
        override fun createFromParcel(parcel: Parcel) = OnBoardingUiModel(
            loginFromWidget = (parcel.readInt() != 0),
            appWidgetId = parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<OnBoardingUiModel>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if(loginFromWidget) 1 else 0)
        out.writeInt(appWidgetId)
    }
}
