/*
 * Pairs a polygon's nome and zona, written to a Parcel as two strings with nome first.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable

data class PolygonInfo(
    val nome: String,
    val zona: String
) : Parcelable {
    /**
     * Computed on each access rather than stored or parcelled; for nome "Centro" and zona "A" it
     * gives "Ambito A - Centro".
     */
    val displayName: String
        get() = "Ambito $zona - $nome"

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nome)
        parcel.writeString(zona)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PolygonInfo> {
        override fun createFromParcel(parcel: Parcel): PolygonInfo = PolygonInfo(parcel)
        override fun newArray(size: Int): Array<PolygonInfo?> = arrayOfNulls(size)
    }
}
