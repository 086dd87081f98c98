/*
 * Holds two launch values, whether login came from a widget and that widget's id, and moves them
 * through an Android Parcel by writing and reading the fields in one fixed order.
 */
package it.tim.mytim.features.prelogin.sections.termsandcondition

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class TermsAndConditionUiModel(val loginFromWidget: Boolean = false,
                                    val appWidgetId: Int = 0): BaseUiModel, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is written as an int, so the creator must read it first, before the id.
        out.writeInt(if (loginFromWidget) 1 else 0)
        out.writeInt(appWidgetId)
    }

    class TermsAndConditionCreator : Parcelable.Creator<TermsAndConditionUiModel> {
        override fun createFromParcel(parcel: Parcel): TermsAndConditionUiModel =
            TermsAndConditionUiModel(parcel.readInt() != 0, parcel.readInt())

        override fun newArray(size: Int): Array<TermsAndConditionUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<TermsAndConditionUiModel> = TermsAndConditionCreator()
    }

}
