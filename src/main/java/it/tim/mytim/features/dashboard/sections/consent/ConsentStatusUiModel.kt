/*
 * Holds one consent's type, typology and accepted flag as a parcelable UI model whose equality,
 * hash and text form all use those three fields. Parcel writing and reading must keep the same
 * order: two strings, then an int that stores the flag as 1 or 0.
 */
package it.tim.mytim.features.dashboard.sections.consent

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

class ConsentStatusUiModel (
    val type: String,
    val typology: String,
    val accepted: Boolean,
) : BaseUiModel, Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them; the non-null assertions throw if a
     * null string was parceled.
     */
    constructor (parcel: Parcel) : this (
        parcel.readString ()!!,
        parcel.readString ()!!,
        parcel.readInt () != 0,
    )

    override fun describeContents (): Int {
        return 0
    }

    override fun equals (other: Any?): Boolean {
        if (this === other) return true

        if (other !is ConsentStatusUiModel) return false

        if (type != other.type) return false
        if (typology != other.typology) return false
        if (accepted != other.accepted) return false

        return true
    }

    /**
     * Combines the same fields equals compares, each step multiplying by 31, so equal models
     * always hash alike.
     */
    override fun hashCode (): Int {
        var result = type.hashCode ()
        result = 31 * result + typology.hashCode ()
        result = 31 * result + accepted.hashCode ()
        return result
    }

    override fun writeToParcel (parcel: Parcel, flags: Int) {
        parcel.writeString (type)
        parcel.writeString (typology)
        parcel.writeInt (if (accepted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ConsentStatusUiModel> {
        override fun createFromParcel (parcel: Parcel) = ConsentStatusUiModel (parcel)

        override fun newArray (size: Int) = arrayOfNulls<ConsentStatusUiModel?> (size)

    }

    override fun toString (): String {
        return "ConsentStatusUiModel(type=$type, typology=$typology, accepted=$accepted)"
    }
}
