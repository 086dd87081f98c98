/*
 * Groups a date range, a page size, a source service name and a list of traffic rows for display,
 * and parcels them by nesting each row's own encoding. The list is written as a count followed by
 * the rows. The Parcel constructor reads the count and then that many rows, so the field order in
 * both methods must match.
 */
package it.tim.domain.models.line.movements

import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class TrafficMovementsUiModel(
    val startDate: String,
    val endDate: String,
    val movementsPerPage: Int,
    val sourceService: String,
    val movements: List<TrafficItemUiModel>
) : BaseUiModel {
    constructor(parcel: android.os.Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        mutableListOf<TrafficItemUiModel>().apply {
            // The count comes first. With a count of 0 or less the loop does not run and the list
            // is empty.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(TrafficItemUiModel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeInt(movementsPerPage)
        parcel.writeString(sourceService)
        parcel.writeInt(movements.size)
        // Each row writes straight into the same parcel with no header of its own. That is why the
        // reader calls the row's Parcel constructor rather than a typed read.
        movements.forEach {it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrafficMovementsUiModel> {
        override fun createFromParcel(parcel: android.os.Parcel) = TrafficMovementsUiModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TrafficMovementsUiModel>(size)
    }
}
