/*
 * Carries the text of one order tracking card plus its status, and parcels all sixteen values as
 * strings in a fixed order. createFromParcel reads them in exactly the order writeToParcel writes
 * them. Moving one field on either side would shift every later value into the wrong property. The
 * status travels by its enum name.
 */
package it.tim.domain.models.dashboardnolines

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class DashboardTrackingUiModel(
    val titlePage: String = "",
    val title: String = "",
    val status: OrderTrackingStatus = OrderTrackingStatus.UNKNOWN,
    val subtitle: String = "",
    val orderState: String = "",
    val titleStep1: String = "",
    val subtitleStep1: String = "",
    val titleStep2: String = "",
    val subtitleStep2: String = "",
    val titleStep3: String = "",
    val subtitleStep3: String = "",
    val footer: String = "",
    val data: String = "",
    val orderId: String = "",
    val sCode: String = "",
    val aggregators: String = "",

    ) : BaseUiModel, Parcelable {

    companion object CREATOR : Parcelable.Creator<DashboardTrackingUiModel> {

        override fun createFromParcel(parcel: Parcel): DashboardTrackingUiModel {
            return parcel.run {
                // Each read uses !!, so a null string throws NullPointerException; writeToParcel
                // only writes non-null properties.
                DashboardTrackingUiModel(
                    titlePage = readString()!!,
                    title = readString()!!,
                    status = OrderTrackingStatus.valueOf(readString()!!),
                    subtitle = readString()!!,
                    orderState = readString()!!,
                    titleStep1 = readString()!!,
                    subtitleStep1 = readString()!!,
                    titleStep2 = readString()!!,
                    subtitleStep2 = readString()!!,
                    titleStep3 = readString()!!,
                    subtitleStep3 = readString()!!,
                    footer = readString()!!,
                    data = readString()!!,
                    orderId = readString()!!,
                    sCode = readString()!!,
                    aggregators = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<DashboardTrackingUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(titlePage)
        parcel.writeString(title)
        // Writing the name rather than the ordinal means reordering the enum constants keeps old
        // parcels readable, but renaming a constant does not.
        parcel.writeString(status.name)
        parcel.writeString(subtitle)
        parcel.writeString(orderState)
        parcel.writeString(titleStep1)
        parcel.writeString(subtitleStep1)
        parcel.writeString(titleStep2)
        parcel.writeString(subtitleStep2)
        parcel.writeString(titleStep3)
        parcel.writeString(subtitleStep3)
        parcel.writeString(footer)
        parcel.writeString(data)
        parcel.writeString(orderId)
        parcel.writeString(sCode)
        parcel.writeString(aggregators)
    }
}
