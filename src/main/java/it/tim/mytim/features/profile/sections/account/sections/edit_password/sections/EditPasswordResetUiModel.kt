/*
 * UI model with no fields that can still travel through a Parcel. writeToParcel writes a single
 * int marker, and the creator reads that int and returns a new instance, so only the type itself
 * survives the round trip.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password.sections

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
class EditPasswordResetUiModel: BaseUiModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }


    class EditPasswordResetUiModelCreator : Parcelable.Creator<EditPasswordResetUiModel> {
        override fun createFromParcel(source: Parcel): EditPasswordResetUiModel {
            // Reads the int that writeToParcel wrote, so the parcel position stays aligned for
            // anything read after this object.
            source.readInt()
            return EditPasswordResetUiModel()
        }

        override fun newArray(size: Int): Array<EditPasswordResetUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditPasswordResetUiModel> = EditPasswordResetUiModelCreator()
    }
}
