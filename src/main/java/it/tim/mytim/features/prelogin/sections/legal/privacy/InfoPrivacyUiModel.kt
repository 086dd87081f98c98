/*
 * Parcelable model for the privacy step with one boolean, written as an int of 1 or 0 and read
 * back as true when nonzero. The named companion object is itself the CREATOR used to rebuild it.
 */
package it.tim.mytim.features.prelogin.sections.legal.privacy

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class InfoPrivacyUiModel(val ignore: Boolean = false) : BaseUiModel, Parcelable {
    constructor(source: Parcel) : this(
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (ignore) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InfoPrivacyUiModel> {
        override fun createFromParcel(parcel: Parcel) = InfoPrivacyUiModel(parcel)

        override fun newArray(size: Int) = arrayOfNulls<InfoPrivacyUiModel>(size)
    }
}
