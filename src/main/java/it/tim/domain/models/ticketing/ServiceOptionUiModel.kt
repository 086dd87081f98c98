/*
 * Describes one service option, with price, duration, SMS text and validation text, as a
 * Parcelable. id and serviceName are also passed to OptionDataUiModel, so the option can sit in
 * lists of that type.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class ServiceOptionUiModel(
        override val id: String = "",
        override val serviceName: String = "",
        val inputType: InputType = InputType.GENERIC,
        val serviceOptionDescription: String = "",
        val serviceOptionInfo: String = "",
        val serviceOptionPrice: String = "",
        val duration: Int = 0,
        val smsText: String = "",
        val ticketValidationText: String = ""
) : OptionDataUiModel(id, serviceName), Parcelable {

    /**
     * The order mirrors writeToParcel: id, name, input type by constant name, three text fields,
     * duration as an int, then smsText and ticketValidationText. A new field must be inserted at
     * the same position on both sides.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            InputType.valueOf(parcel.readString()),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(serviceName)
            writeString(inputType.name)
            writeString(serviceOptionDescription)
            writeString(serviceOptionInfo)
            writeString(serviceOptionPrice)
            writeInt(duration)
            writeString(smsText)
            writeString(ticketValidationText)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ServiceOptionUiModel> {
        override fun createFromParcel(parcel: Parcel) = ServiceOptionUiModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ServiceOptionUiModel?>(size)
    }
}
