/*
 * Holds one zone option and converts it to and from an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and createFromParcel reads them back in that same order. Any field that
 * is added, removed or reordered must therefore change both methods together.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class ZoneOptionUiModel(
    override val id: String = "",
    override val serviceName: String = "",
    val description: String = "",
    val details: String = "",
    val price: String = "",
    val duration: Int = 0,
    val smsText: String = "",
    val inputType: InputType = InputType.GENERIC
) : OptionDataUiModel(id, serviceName), Parcelable {

    companion object CREATOR : Parcelable.Creator<ZoneOptionUiModel> {
        /**
         * Each readString is forced non-null with !!, so a null string at any of these positions
         * throws instead of building the model.
         */
        override fun createFromParcel(parcel: Parcel): ZoneOptionUiModel =
            ZoneOptionUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                InputType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<ZoneOptionUiModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(serviceName)
            writeString(description)
            writeString(details)
            writeString(price)
            // duration is written as an Int between the price and smsText strings. The reader must
            // call readInt at this same position.
            writeInt(duration)
            writeString(smsText)
            // InputType is stored as its constant name and rebuilt with valueOf, which throws if
            // the name matches no constant.
            writeString(inputType.name)
        }
    }
}
