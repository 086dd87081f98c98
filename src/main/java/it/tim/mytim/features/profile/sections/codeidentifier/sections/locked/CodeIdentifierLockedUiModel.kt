/*
 * Gives a field-less UI model Parcelable support. The companion named CREATOR acts as the creator
 * Android looks up. It pairs the one int written in writeToParcel with the one int read in
 * createFromParcel.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.locked

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
class CodeIdentifierLockedUiModel : BaseUiModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<CodeIdentifierLockedUiModel> {
        override fun createFromParcel(parcel: Parcel): CodeIdentifierLockedUiModel {
            // Read only to keep later parcel reads in step; the result is discarded.
            parcel.readInt()
            return CodeIdentifierLockedUiModel()
        }

        override fun newArray(size: Int): Array<CodeIdentifierLockedUiModel?> {
            return arrayOfNulls(size)
        }

    }
}
