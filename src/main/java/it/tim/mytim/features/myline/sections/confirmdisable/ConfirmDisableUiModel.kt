/*
 * Holds four nullable texts describing a service to be disabled and makes them Parcelable, so the
 * model can travel between Android components and be rebuilt field by field.
 */
package it.tim.mytim.features.myline.sections.confirmdisable

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class ConfirmDisableUiModel(
    var serviceName: String? = null,
    var serviceAuthorizationId: String? = null,
    var serviceDescription: String? = null,
    var serviceCategory: String? = null
) : BaseUiModel, Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position,
     * so both orders must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(serviceName)
        out.writeString(serviceAuthorizationId)
        out.writeString(serviceDescription)
        out.writeString(serviceCategory)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<ConfirmDisableUiModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmDisableUiModel {
            return ConfirmDisableUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ConfirmDisableUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
