/*
 * Carries one route option (destination city, price, duration, SMS text, input type) as a
 * Parcelable for passing between Android components. writeToParcel and the Parcel constructor must
 * keep the same field order, because a Parcel holds values by position with no field names.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class RoutesOptionsUiModel(
        override val id: String = "",
        val name: String = "",
        val duration: Int = 0,
        val cityTo: String = "",
        val price: String = "",
        val smsText: String = "",
        val description: String = "",
        val details: String = "",
        val inputType: InputType = InputType.GENERIC
) : OptionDataUiModel(id, cityTo), Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. The enum is restored from its name, so
     * valueOf throws IllegalArgumentException if the stored name matches no InputType constant.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            InputType.valueOf(parcel.readString()))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeInt(duration)
            writeString(cityTo)
            writeString(price)
            writeString(smsText)
            writeString(description)
            writeString(details)
            // The constant name is stored, not the ordinal, so reordering the InputType constants
            // does not change what is read back.
            writeString(inputType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoutesOptionsUiModel> {
        override fun createFromParcel(parcel: Parcel): RoutesOptionsUiModel =
                RoutesOptionsUiModel(parcel)

        override fun newArray(size: Int): Array<RoutesOptionsUiModel?> =
                arrayOfNulls(size)
    }
}
