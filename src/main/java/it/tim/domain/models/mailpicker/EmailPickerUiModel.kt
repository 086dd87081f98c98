/*
 * Carries a title for the email picker and parcels it as a single string.
 */
package it.tim.domain.models.mailpicker

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class EmailPickerUiModel(val title: String = "") : BaseUiModel {

    /**
     * The !! makes a null title in the parcel throw rather than produce a model.
     */
    constructor(source: Parcel) : this(source.readString()!!)

    override fun writeToParcel(writeParcel: Parcel, flags: Int) {
        writeParcel.writeString(title)
    }

    /**
     * Returning 0 marks the parceled contents as having no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmailPickerUiModel> {
        override fun createFromParcel(parcel: Parcel): EmailPickerUiModel = EmailPickerUiModel(parcel)
        override fun newArray(size: Int): Array<EmailPickerUiModel?> = arrayOfNulls(size)
    }
}
