/*
 * A Parcelable UI model whose only state is a data-status integer, which defaults to the integer
 * form of NO_DATA. writeToParcel and CREATOR.createFromParcel must stay symmetric, writing and
 * reading that one int in the same order.
 */
package it.tim.mytim.features.dashboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.shared.interfaces.DataStatus

@Keep
data class DashboardUiModel(
    var dataStatus: Int = DataStatus.NO_DATA.toInt()
) : BaseUiModel {

    /**
     * Any field added later must also be read in createFromParcel, in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dataStatus)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<DashboardUiModel> {
        override fun createFromParcel(parcel: Parcel): DashboardUiModel =
            DashboardUiModel(parcel.readInt())

        /**
         * Returns an array filled with nulls, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<DashboardUiModel?> =
            arrayOfNulls(size)
    }
}
