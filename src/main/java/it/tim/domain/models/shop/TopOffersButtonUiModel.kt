/*
 * Describes one top-offers button and copies it to and from an Android Parcel as four strings in a
 * fixed order: icon, label, service type name and new-offers label. Both directions must keep that
 * order.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class TopOffersButtonUiModel(
    val icon: String = "",
    val label: String = "",
    val serviceType: ServiceType = ServiceType.GENERIC,
    val newOffersLabel: String = ""
) : Parcelable, BaseUiModel {
    /**
     * Reads in the order writeToParcel wrote. A null string fails its cast, and a name that
     * matches no ServiceType constant makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        icon = parcel.readString() as String,
        label = parcel.readString() as String,
        serviceType = ServiceType.valueOf(parcel.readString() as String),
        newOffersLabel = parcel.readString() as String
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(icon)
            writeString(label)
            writeString(serviceType.name)
            writeString(newOffersLabel)
        }
    }

    companion object CREATOR : Parcelable.Creator<TopOffersButtonUiModel> {
        override fun createFromParcel(parcel: Parcel): TopOffersButtonUiModel {
            return TopOffersButtonUiModel(parcel)
        }

        override fun newArray(size: Int): Array<TopOffersButtonUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
