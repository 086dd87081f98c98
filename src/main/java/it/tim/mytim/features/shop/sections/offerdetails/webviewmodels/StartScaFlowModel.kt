/*
 * Gson-mapped payload for starting an SCA flow, holding four optional strings, that also
 * implements Parcelable by hand so it can travel inside an Intent or Bundle.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StartScaFlowModel(

    @SerializedName("billAccntId")
    var billAccntId: String? = null,
    @SerializedName("amount")
    var amount: String? = null,
    @SerializedName("process")
    var process: String? = null,
    @SerializedName("activateRecurringPayment")
    var activateRecurringPayment: String? = null,
) : Parcelable {

    /**
     * Writes the four fields in constructor order; createFromParcel reads them back by position,
     * so both must change together when a field is added or reordered.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(billAccntId)
        parcel.writeString(amount)
        parcel.writeString(process)
        parcel.writeString(activateRecurringPayment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StartScaFlowModel> {
        override fun createFromParcel(parcel: Parcel): StartScaFlowModel {
            return StartScaFlowModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<StartScaFlowModel?> {
            return arrayOfNulls(size)
        }
    }
}
