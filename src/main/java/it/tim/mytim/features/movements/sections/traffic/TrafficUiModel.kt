/*
 * Holds the state of one traffic movements page and writes it to, and rebuilds it from, an Android
 * Parcel by hand. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order, or every later read lands on the wrong value. Each nullable Int and the list are preceded
 * by a 1/0 presence flag, while the strings rely on Parcel's own null handling.
 */
package it.tim.mytim.features.movements.sections.traffic

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.line.movements.TrafficItemUiModel

@Keep
data class TrafficUiModel @JvmOverloads constructor(
    var pageType: Int = 0,
    var dataStatus: Int? = null,
    var trafficUiModelList: List<TrafficItemUiModel>? = null,
    var period: String? = null,
    var title: String? = null,

    var periodTrackingString: String? = null,
    var typeTrackingString: String? = null,
    var movementsPerPage: Int? = null,
    var periodId: String? = null,
    var sourceService: String? = null
) : BaseUiModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageType)
        // Writes 1 and then the value when dataStatus is set, otherwise a single 0. For example,
        // null gives [0] and 5 gives [1, 5].
        dataStatus?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)
        trafficUiModelList?.run {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many TrafficItemUiModel
            // records to decode, and each item writes itself inline.
            parcel.writeInt(size)
            forEach { movement ->
                movement.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(period)
        parcel.writeString(title)
        parcel.writeString(periodTrackingString)
        parcel.writeString(typeTrackingString)
        movementsPerPage?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        } ?: parcel.writeInt(0)
        parcel.writeString(periodId)
        parcel.writeString(sourceService)
    }

    class Creator : Parcelable.Creator<TrafficUiModel> {

        override fun createFromParcel(parcel: Parcel) = TrafficUiModel(
            pageType = parcel.readInt(),
            dataStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
            trafficUiModelList = if (parcel.readInt() == 0) null else {
                // Reads the count written after the presence flag, then decodes that many items in
                // order from the current parcel position.
                val size = parcel.readInt()
                ArrayList<TrafficItemUiModel>(size).apply {
                    for (i in 0 until size) {
                        add(TrafficItemUiModel.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            period = parcel.readString(),
            title = parcel.readString(),
            periodTrackingString = parcel.readString(),
            typeTrackingString = parcel.readString(),
            movementsPerPage = if (parcel.readInt() == 0) null else parcel.readInt(),
            periodId = parcel.readString(),
            sourceService = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<TrafficUiModel>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrafficUiModel> = Creator()
    }
}
