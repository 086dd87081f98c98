/*
 * Parcelable UI model holding one reference id, which writeToParcel stores and CREATOR reads back.
 */
package it.tim.domain.models.ad

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class DmpProfilingUiModel(
    val referenceId: String = ""
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referenceId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DmpProfilingUiModel> {
            override fun createFromParcel(parcel: Parcel): DmpProfilingUiModel {
                // The writer always stores a non-null string, so the assertion holds for parcels
                // written above; a null entry throws.
                return DmpProfilingUiModel(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DmpProfilingUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
