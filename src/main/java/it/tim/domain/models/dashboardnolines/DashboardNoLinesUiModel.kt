/*
 * Holds a data status code and a list of order tracking items, and moves them through an Android
 * Parcel by hand. writeToParcel writes the status, then the item count, then each item using the
 * item's own writer. createFromParcel reads them back in that same order, so any change to one
 * side must be made on the other.
 */
package it.tim.domain.models.dashboardnolines

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.shared.interfaces.DataStatus

data class DashboardNoLinesUiModel(
    var dataStatus: Int = DataStatus.NO_DATA,
    val orderItems: List<DashboardTrackingUiModel> = emptyList()

) : BaseUiModel, Parcelable {
    companion object CREATOR : Parcelable.Creator<DashboardNoLinesUiModel> {
        override fun createFromParcel(parcel: Parcel): DashboardNoLinesUiModel {
            return parcel.run {

                val dataStatus = readInt()
                val orderItems = arrayListOf<DashboardTrackingUiModel>().apply {
                    // The count written by writeToParcel tells how many items follow; a count of
                    // zero yields an empty list.
                    val size = readInt()
                    for(i in 0 until size) {
                        // Items are written inline with no null marker or class name, so they are
                        // read back directly instead of through readParcelable.
                        add(DashboardTrackingUiModel.createFromParcel(parcel))
                    }
                }

                DashboardNoLinesUiModel(dataStatus, orderItems)
            }
        }

        override fun newArray(size: Int): Array<DashboardNoLinesUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dataStatus)
        parcel.writeInt(orderItems.size)
        orderItems.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }

}
