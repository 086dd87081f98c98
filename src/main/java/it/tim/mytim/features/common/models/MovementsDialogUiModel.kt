/*
 * Parcels four optional strings, a key and value pair plus a total key and value, for a movements
 * dialog. All four default to null.
 */
package it.tim.mytim.features.common.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class MovementsDialogUiModel(
    val key: String? = null,
    val value: String? = null,
    val totalKey: String? = null,
    val totalValue: String? = null
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order key, value, totalKey, totalValue must match the read order in
        // createFromParcel.
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(totalKey)
        parcel.writeString(totalValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MovementsDialogUiModel> {
        /**
         * No !! is used here, so any field written as null reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): MovementsDialogUiModel = MovementsDialogUiModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<MovementsDialogUiModel?> = arrayOfNulls(size)
    }
}
