/*
 * Holds an optional pending action id for the feedback-store dialog and writes it to a Parcel as a
 * presence flag, followed by the int value only when one is present.
 */
package it.tim.mytim.features.common.dialog.FeedbackStore

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class FeedbackStoreDialogUiModel(val pendingAction: Int? = null) : BaseUiModel,
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val pendingAction = pendingAction
        if (pendingAction == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pendingAction)
        }
    }

    companion object CREATOR : Parcelable.Creator<FeedbackStoreDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): FeedbackStoreDialogUiModel {
            // The flag is read first, and a 0 flag yields null without reading a second int. For
            // example, pendingAction 5 is written as 1,5 and read back as 5, while null is written
            // as a lone 0.
            return FeedbackStoreDialogUiModel(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<FeedbackStoreDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
