/*
 * Carries four strings, cityID, toponimo, zona and tariffa, written to a Parcel in that
 * declaration order, and joins three of them into one description line.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class PolylineInfoUiModel(
    val cityID: String,
    val toponimo: String,
    val zona: String,
    val tariffa: String
) : BaseUiModel {
    /**
     * Reads the four strings in the order writeToParcel writes them; swapping any two would
     * silently mix the fields, and a null fails the assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(cityID)
            writeString(toponimo)
            writeString(zona)
            writeString(tariffa)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Leaves cityID out; for toponimo "X", zona "2" and tariffa "1.50" it returns "X - 2 - 1.50".
     */
    fun getFullDescription(): String {
        return "$toponimo - $zona - $tariffa"
    }

    companion object CREATOR : Parcelable.Creator<PolylineInfoUiModel> {
        override fun createFromParcel(parcel: Parcel): PolylineInfoUiModel {
            return PolylineInfoUiModel(parcel)
        }

        override fun newArray(size: Int): Array<PolylineInfoUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
