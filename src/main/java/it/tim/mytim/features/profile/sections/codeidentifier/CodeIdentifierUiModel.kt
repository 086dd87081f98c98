/*
 * UI model that holds three nullable strings about a PIN and carries them through a Parcel.
 * writeToParcel writes pin, modifyTimestamp and pinStatus in that order. The creator reads three
 * strings back by position into the constructor, so the write order and the read order must always
 * be changed together.
 */
package it.tim.mytim.features.profile.sections.codeidentifier

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class CodeIdentifierUiModel(
    var pin: String? = null,
    var modifyTimestamp: String? = null,
    var pinStatus: String? = null
) : BaseUiModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pin)
        out.writeString(modifyTimestamp)
        out.writeString(pinStatus)
    }

    class CodeIdentifierUiModelCreator : Parcelable.Creator<CodeIdentifierUiModel> {
        override fun createFromParcel(source: Parcel): CodeIdentifierUiModel {
            // The arguments map by position to pin, modifyTimestamp and pinStatus, and a null
            // written earlier reads back as null.
            return CodeIdentifierUiModel(
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<CodeIdentifierUiModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodeIdentifierUiModel> = CodeIdentifierUiModelCreator()
    }
}
