/*
 * Holds the details of a service offer being modified and parcels them for passing between Android
 * components. The two-argument constructor sets only id and title, leaving the rest at their
 * defaults (null, 0, false).
 */
package it.tim.mytim.features.myline.sections.modifyservice

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class ModifyMmeOfferUiModel(var serviceId: String? = null, var serviceTitle: String? = null, var serviceDetail: String? = null, var serviceAuthorizationId: String? = null,
                                 var serviceCategory: String? = null, var dbssOfferCode: String? = null, var cic: String? = null, var cardType: Int = 0, var isLandLine: Boolean = false) : BaseUiModel {

    constructor(serviceId: String?, serviceTitle: String?) : this() {
        this.serviceId = serviceId
        this.serviceTitle = serviceTitle
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceId)
        dest.writeString(serviceTitle)
        dest.writeString(serviceDetail)
        dest.writeString(serviceAuthorizationId)
        dest.writeString(serviceCategory)
        dest.writeString(dbssOfferCode)
        dest.writeString(cic)
        dest.writeInt(cardType)
        // isLandLine is stored as 1 or 0 and restored by the != 0 test, so true → 1 → true.
        dest.writeInt(if (isLandLine) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModifyMmeOfferUiModel> {
        override fun createFromParcel(parcel: Parcel): ModifyMmeOfferUiModel {
            // Values are read in write order, seven strings then two ints, and bind by position to
            // the primary constructor's parameters. A new field must go in at the same position in
            // both methods.
            return ModifyMmeOfferUiModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ModifyMmeOfferUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
