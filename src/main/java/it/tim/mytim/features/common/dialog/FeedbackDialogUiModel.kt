/*
 * Gives the feedback dialog a model with no fields that can still pass through a Parcel:
 * writeToParcel writes the constant 1, and createFromParcel reads and drops it.
 */
package it.tim.mytim.features.common.dialog

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
class FeedbackDialogUiModel : BaseUiModel {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedbackDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): FeedbackDialogUiModel {
            // Reading the int keeps the Parcel's position in step with what writeToParcel wrote,
            // so any data after this object reads correctly.
            parcel.readInt()
            return FeedbackDialogUiModel()
        }

        override fun newArray(size: Int): Array<FeedbackDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
