/*
 * Carries the data for an info-message screen and lets it travel in a Parcel. writeToParcel
 * flattens the fields in a fixed order, and the CREATOR companion reads them back in that same
 * order to rebuild the model. The optional error details are written after a 0/1 marker.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.infomessage

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.prelogin.ResetPwdType
import it.tim.mytim.shared.model.ErrorStrings

@Keep
data class InfoMessageUiModel @JvmOverloads constructor(
    val type: Int = 0,
    var deepLinkUri: String? = null,
    val resetType: ResetPwdType = ResetPwdType.EMAIL,
    val email: String? = null,
    val isFromError: Boolean = false,
    val errorResponse: ErrorStrings? = null
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(deepLinkUri)
        parcel.writeString(resetType.name)
        parcel.writeString(email)
        parcel.writeInt(if (isFromError) 1 else 0)
        // When there is no error this writes marker 0. Otherwise takeIf yields null, so the with
        // block writes 1 and then the error's own fields.
        parcel.takeIf { errorResponse == null }?.writeInt(0) ?: with(parcel) {
            writeInt(1)
            errorResponse?.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InfoMessageUiModel> {
        override fun createFromParcel(parcel: Parcel): InfoMessageUiModel {
            // Reads in exactly the write order. resetType is restored from its enum name, and the
            // error is parsed only when its marker is non-zero.
            return InfoMessageUiModel(
                parcel.readInt(),
                parcel.readString(),
                ResetPwdType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt().takeIf { it != 0 }?.let { ErrorStrings.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<InfoMessageUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
