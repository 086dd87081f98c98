/*
 * Parcels one Boolean that controls whether link copying is enabled. It defaults to true when the
 * model is built without arguments.
 */
package it.tim.mytim.features.common.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class DialogOptionWebViewUiModel(
    val isCopyLinkEnabled: Boolean = true
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag travels as an Int. For example, false is written as 0 and read back as false,
        // because createFromParcel tests for non-zero.
        parcel.writeInt(if (isCopyLinkEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DialogOptionWebViewUiModel> {

        override fun createFromParcel(parcel: Parcel): DialogOptionWebViewUiModel =
            DialogOptionWebViewUiModel(
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<DialogOptionWebViewUiModel?> =
            arrayOfNulls(size)
    }
}
