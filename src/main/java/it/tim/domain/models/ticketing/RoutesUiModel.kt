/*
 * Groups the route options that leave one origin city and parcels them together: id, origin, then
 * a count followed by each option written inline.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class RoutesUiModel(
        override val id: String = "",
        val cityFrom: String = "",
        val routesOptions: List<RoutesOptionsUiModel> = emptyList()
) : OptionDataUiModel(id, cityFrom), Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.let { it ->
                mutableListOf<RoutesOptionsUiModel>().apply {
                    // The count is read once as the range bound. Each option is then rebuilt
                    // straight from the Parcel through RoutesOptionsUiModel's creator, with no
                    // class name in between. An empty list writes 0 and reads nothing back.
                    for (i in 0 until parcel.readInt()) {
                        this.add(RoutesOptionsUiModel.CREATOR.createFromParcel(it))
                    }
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cityFrom)
        parcel.writeInt(routesOptions.size)
        routesOptions.forEach {
            it.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RoutesUiModel> {
        override fun createFromParcel(parcel: Parcel): RoutesUiModel = RoutesUiModel(parcel)

        override fun newArray(size: Int): Array<RoutesUiModel?> = arrayOfNulls(size)
    }
}
