/*
 * Holds a dialog title, a message and an HTML flag, and makes them Parcelable by hand, so
 * writeToParcel and createFromParcel must agree on field order.
 */
package it.tim.mytim.features.member.section.generate_pin

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class MemberGeneratePinDialogUiModel(var title: String? = null, var message: String? = null, var isHtml: Boolean = false) : BaseUiModel, Parcelable {

    override fun writeToParcel(out: Parcel, i : Int) {
        out.writeString(title)
        out.writeString(message)
        // The Boolean travels as an int: true writes 1, and any non-zero int reads back as true.
        out.writeInt(if (isHtml) 1 else 0)
    }

    class MemberGeneratePinDialogUiModelCreator : Parcelable.Creator<MemberGeneratePinDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): MemberGeneratePinDialogUiModel {
            // Reads in the same order as writeToParcel: title, message, then the flag.
            return MemberGeneratePinDialogUiModel(parcel.readString(), parcel.readString(), (parcel.readInt() != 0))
        }

        override fun newArray(size: Int): Array<MemberGeneratePinDialogUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MemberGeneratePinDialogUiModel> = MemberGeneratePinDialogUiModelCreator()
    }
}
