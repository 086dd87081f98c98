/*
 * Holds a no-lines dashboard screen's load status and optional tracking data, and converts it to
 * and from an Android Parcel. Each nullable field is written as a 0/1 presence flag, then its
 * value only when present; createFromParcel reads the same flags in the same order, so the two
 * methods must change together.
 */
package it.tim.mytim.features.dashboardnolines

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.dashboard.network.models.response.DashboardTrackingResponseModel
import it.tim.mytim.shared.interfaces.DataStatus

@Keep
data class DashboardNoLinesUiModel(
    var dataStatus: Int? = DataStatus.PENDING,
    var orderItems: DashboardTrackingResponseModel? = null
) : BaseUiModel {

    companion object CREATOR : Parcelable.Creator<DashboardNoLinesUiModel> {
        /**
         * Reads fields in write order. A flag of 0 gives null, so a null dataStatus comes back
         * null, not PENDING.
         */
        override fun createFromParcel(parcel: Parcel): DashboardNoLinesUiModel {
            return DashboardNoLinesUiModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else DashboardTrackingResponseModel.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<DashboardNoLinesUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (this.dataStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.dataStatus!!)
        }

        if (this.orderItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested model writes into the same parcel, so its layout must match what its
            // CREATOR reads back.
            this.orderItems!!.writeToParcel(parcel, flags)
        }
    }

}
