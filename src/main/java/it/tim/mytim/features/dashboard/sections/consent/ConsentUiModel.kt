/*
 * Describes one consent prompt with optional texts, identifiers, segment and a flag for whether it
 * came from a banner, and is parcelable for passing between screens. All strings may be null and
 * survive the parcel round trip as null.
 */
package it.tim.mytim.features.dashboard.sections.consent

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
data class ConsentUiModel(
    var title: String? = null,
    var description: String? = null,
    var type: String? = null,
    var typology: String? = null,
    var segment: String? = null,
    var isFromBanner: Boolean = false,
) : BaseUiModel, Parcelable {

    /**
     * Field order must mirror writeToParcel exactly, or values land in the wrong properties.
     */
    constructor (parcel: Parcel) : this (
        parcel.readString (),
        parcel.readString (),
        parcel.readString (),
        parcel.readString (),
        parcel.readString (),
        parcel.readInt () != 0,
    )

    override fun describeContents () = 0

    override fun writeToParcel (parcel: Parcel, flags: Int) {
        parcel.writeString (title)
        parcel.writeString (description)
        parcel.writeString (type)
        parcel.writeString (typology)
        parcel.writeString (segment)
        // The flag is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt (if (isFromBanner) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ConsentUiModel> {
        override fun createFromParcel (parcel: Parcel) = ConsentUiModel (parcel)

        override fun newArray (size: Int) = arrayOfNulls<ConsentUiModel?> (size)

    }

}
