/*
 * Pairs an attributes model with a geometry model and parcels them by handing the parcel to each
 * one's own writer and creator, attributes first. Neither part has a length prefix, so the
 * attributes reader must consume exactly what the attributes writer produced, or the geometry read
 * starts at the wrong place. toString builds a data-class-style string through property
 * references.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import kotlin.reflect.KProperty1

data class FeaturesUiModel(
    val attributes: AttributesUiModel = AttributesUiModel(),
    val geometry: GeometryUiModel = GeometryUiModel()
) : BaseUiModel {
    constructor(parcel: Parcel) : this(
        AttributesUiModel.CREATOR.createFromParcel(parcel),
        GeometryUiModel.CREATOR.createFromParcel(parcel)
    )

    // Lists each property as name=value, printing array contents instead of array identities
    override fun toString(): String {
        val properties = arrayOf<KProperty1<FeaturesUiModel, *>>(
            FeaturesUiModel::attributes,
            FeaturesUiModel::geometry
        )
        val builder = StringBuilder(32)
        builder.append(FeaturesUiModel::class.java.simpleName)
        builder.append("(")
        var separator = ""
        for (property in properties) {
            val value = property.get(this)
            builder.append(separator)
            builder.append(property.name)
            builder.append("=")
            if (value is Array<*>) {
                // Wrapping the array in another array lets contentDeepToString print the nested
                // contents, and cutting the first and last characters drops the outer brackets, so
                // [1, 2] is appended rather than [[1, 2]].
                val text = arrayOf(value).contentDeepToString()
                builder.append(text, 1, text.length - 1)
            } else {
                builder.append(value)
            }
            separator = ", "
        }
        return builder.append(")").toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        attributes.writeToParcel(this, flags)
        geometry.writeToParcel(this, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeaturesUiModel> {
        override fun createFromParcel(parcel: Parcel): FeaturesUiModel {
            return FeaturesUiModel(parcel)
        }

        override fun newArray(size: Int): Array<FeaturesUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
