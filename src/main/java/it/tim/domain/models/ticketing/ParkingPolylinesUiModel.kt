/*
 * Groups a list of feature models and writes them to a Parcel as a count followed by each
 * feature's own encoding. The constructor reads that count first and then decodes exactly that
 * many features, one after another. A reflective toString prints the listed properties.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class ParkingPolylinesUiModel(
    val features: List<FeaturesUiModel> = emptyList()
) : BaseUiModel {
    /**
     * With a count of 3, List(3) calls createFromParcel three times, and each call consumes one
     * feature's bytes in sequence from the same parcel.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { FeaturesUiModel.CREATOR.createFromParcel(parcel) }
    )

    // Builds "Name(prop=value)" from the listed properties; array values are printed by content.
    override fun toString(): String {
        val properties = arrayOf(ParkingPolylinesUiModel::features)
        val builder = StringBuilder(32)
        builder.append(ParkingPolylinesUiModel::class.java.simpleName)
        builder.append("(")
        properties.forEachIndexed { index, property ->
            val name = property.name
            val value: Any? = property.get(this)
            builder.append(if (index == 0) "" else ", ")
            builder.append(name)
            builder.append("=")
            // Wrapping the array in an outer array and trimming the outer brackets prints nested
            // contents: the text [[a, b]] becomes [a, b].
            if (value is Array<*>) {
                val text = arrayOf(value).contentDeepToString()
                builder.append(text, 1, text.length - 1)
            } else {
                builder.append(value)
            }
        }
        return builder.append(")").toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(features.size)
        features.forEach { features ->
            features.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParkingPolylinesUiModel> {
        override fun createFromParcel(parcel: Parcel): ParkingPolylinesUiModel =
            ParkingPolylinesUiModel(parcel)

        override fun newArray(size: Int): Array<ParkingPolylinesUiModel?> = arrayOfNulls(size)
    }
}
