/*
 * Carries a dialog's optional title and message and writes them to a Parcel by hand so the model
 * can travel inside a Bundle; Creator rebuilds it from that Parcel.
 */
package it.tim.mytim.features.common.dialog.moreInfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class MoreInfoDialogUiModel @JvmOverloads constructor(var title: String? = null, var message: String? = null) : BaseUiModel {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The title is written before the message because createFromParcel reads two strings in
        // that order; changing either side would swap the fields.
        parcel.writeString(title)
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoreInfoDialogUiModel> = Creator()
    }

    class Creator : Parcelable.Creator<MoreInfoDialogUiModel> {
        override fun createFromParcel(parcel: Parcel) =
            MoreInfoDialogUiModel(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<MoreInfoDialogUiModel?> = arrayOfNulls(size)
    }
}
