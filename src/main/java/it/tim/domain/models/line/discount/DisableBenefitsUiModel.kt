/*
 * A Parcelable UI model with no fields: writing puts one placeholder int into the parcel, and the
 * creator reads that int back and returns a new instance.
 */
package it.tim.domain.models.line.discount

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

class DisableBenefitsUiModel : BaseUiModel, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DisableBenefitsUiModel> {
            override fun createFromParcel(parcel: Parcel): DisableBenefitsUiModel {
                // The int written by writeToParcel must be read here so that the parcel position
                // stays in step for anything read after this model.
                parcel.readInt()
                return DisableBenefitsUiModel()
            }

            override fun newArray(size: Int): Array<DisableBenefitsUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
