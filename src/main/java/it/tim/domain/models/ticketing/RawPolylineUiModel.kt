/*
 * Carries polyline metadata together with its list of map points across Android Parcels. The
 * parcel holds the info first, then a point count, then each point.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import it.tim.domain.models.BaseUiModel

data class RawPolylineUiModel(
    val info: PolylineInfoUiModel,
    val listLatLng: List<LatLng>,
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RawPolylineUiModel> {
            override fun createFromParcel(parcel: Parcel): RawPolylineUiModel {
                // Reads the info inline through its own creator, which matches the way
                // info.writeToParcel writes it with no class-name wrapper.
                val info = PolylineInfoUiModel.CREATOR.createFromParcel(parcel)
                // The count written by writeToParcel tells how many points follow.
                val count = parcel.readInt()
                // Entries are added as read, including nulls.
                val listLatLng =
                    ArrayList<LatLng?>(count).apply {
                        repeat(count) {
                            add(parcel.readParcelable(RawPolylineUiModel::class.java.classLoader))
                        }
                    }
                // Needed because the list was built as nullable LatLng entries.
                @Suppress("UNCHECKED_CAST")
                return RawPolylineUiModel(info, listLatLng as List<LatLng>)
            }

            override fun newArray(size: Int): Array<RawPolylineUiModel?> =
                arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        info.writeToParcel(parcel, flags)
        parcel.writeInt(listLatLng.size)
        // writeParcelable stores each point's class name, which readParcelable needs along with
        // the class loader.
        listLatLng.forEach { parcel.writeParcelable(it, flags) }
    }
}
