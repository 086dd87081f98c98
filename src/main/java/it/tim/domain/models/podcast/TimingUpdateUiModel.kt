/*
 * A playback timing snapshot holding the current, duration and remaining values as Longs,
 * parcelled as three longs in that order.
 */
package it.tim.domain.models.podcast

import android.os.Parcel
import android.os.Parcelable

data class TimingUpdateUiModel(
    val current: Long = -1,
    // -9223372036854775807 marks an unset time
    val duration: Long = -9223372036854775807L,
    val remaining: Long = -9223372036854775807L
) : TimerInfoUiModel, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimingUpdateUiModel> {
            override fun createFromParcel(parcel: Parcel): TimingUpdateUiModel {
                // Reads the three longs in the same order writeToParcel writes them. current
                // defaults to -1, not the sentinel that duration and remaining use, so a check for
                // an unset value differs between these fields.
                return TimingUpdateUiModel(
                    current = parcel.readLong(),
                    duration = parcel.readLong(),
                    remaining = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<TimingUpdateUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(current)
        parcel.writeLong(duration)
        parcel.writeLong(remaining)
    }

    override fun describeContents(): Int {
        return 0
    }
}
