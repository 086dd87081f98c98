/*
 * Holds a zone's identity, its openDataZONA string and its zone options, and parcels them as one
 * block. The options follow a count, and each is written by ZoneOptionUiModel's own writeToParcel.
 * createFromParcel reads that count and rebuilds that many options through the option creator, so
 * both sides must keep the same order.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class ZonesUiModel(
    override val id: String = "",
    override val serviceName: String = "",
    val openDataZONA: String = "",
    val zoneOptions: List<ZoneOptionUiModel> = emptyList()
) : OptionDataUiModel(id, serviceName), Parcelable {

    companion object CREATOR : Parcelable.Creator<ZonesUiModel> {
        override fun createFromParcel(parcel: Parcel): ZonesUiModel =
            ZonesUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<ZoneOptionUiModel>().also { list ->
                    repeat(parcel.readInt()) {
                        list.add(ZoneOptionUiModel.createFromParcel(parcel))
                    }
                }

            )

        override fun newArray(size: Int): Array<ZonesUiModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(serviceName)
            writeString(openDataZONA)
            writeInt(zoneOptions.size)
            zoneOptions.forEach { it.writeToParcel(this, flags) }
        }
    }
}
