/*
 * Moves a plate's id, license text and optional description through a Parcel as one long and two
 * strings, which CREATOR reads back in the same order.
 */
package it.tim.domain.models.ticketing

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class LicensePlateUiModel(
    val id: Long = 0,
    val license: String = "",
    val description: String? = null
) : BaseUiModel {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LicensePlateUiModel> {
            override fun createFromParcel(source: Parcel): LicensePlateUiModel {
                return LicensePlateUiModel(
                    source.readLong(),
                    source.readString()!!,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<LicensePlateUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.license)
        dest.writeString(this.description)
    }
}
