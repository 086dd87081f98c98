/*
 * Parcelable model for the info popup. It stores the wave enum by constant name and rebuilds it
 * with valueOf, while the other fields are written and read in declaration order.
 */
package it.tim.mytim.features.common.dialog.info_popup

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class InfoPopupDialogUiModel @JvmOverloads constructor(
    val title: String = "",
    val description: String = "",
    val imageIconResource: Int = -1,
    val backgroundWaveResource: InfoPopupDialogController.BackgroundWave = InfoPopupDialogController.BackgroundWave.TIM_BLUE,
    val btnConfirmMessage: String? = null,
    val linkBtnMessage: String? = null
) : BaseUiModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // title and description are non-null Strings, so a non-null value is always written for
        // them. The reader's !! relies on that.
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(imageIconResource)
        parcel.writeString(backgroundWaveResource.name)
        parcel.writeString(btnConfirmMessage)
        parcel.writeString(linkBtnMessage)
    }

    companion object CREATOR : Parcelable.Creator<InfoPopupDialogUiModel> {
        override fun createFromParcel(parcel: Parcel): InfoPopupDialogUiModel {
            return InfoPopupDialogUiModel(
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                imageIconResource = parcel.readInt(),
                backgroundWaveResource = InfoPopupDialogController.BackgroundWave.valueOf(parcel.readString()!!),
                btnConfirmMessage = parcel.readString(),
                linkBtnMessage = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InfoPopupDialogUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
