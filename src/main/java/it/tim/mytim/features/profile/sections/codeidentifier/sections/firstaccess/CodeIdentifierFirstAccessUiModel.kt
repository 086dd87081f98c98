/*
 * Makes a field-less UI model parcelable. writeToParcel emits one int, and the companion is named
 * CREATOR so Android finds it as the static creator field. The companion reads that int back and
 * returns a new instance.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.firstaccess

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
class CodeIdentifierFirstAccessUiModel: BaseUiModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<CodeIdentifierFirstAccessUiModel> {
        override fun createFromParcel(parcel: Parcel): CodeIdentifierFirstAccessUiModel {
            // The value is ignored, but it must still be read so the parcel stays aligned with the
            // single int written.
            parcel.readInt()
            return CodeIdentifierFirstAccessUiModel()
        }

        override fun newArray(size: Int): Array<CodeIdentifierFirstAccessUiModel?> {
            return arrayOfNulls(size)
        }

    }
}
