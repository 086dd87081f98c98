/*
 * Maps the contact-number reply from JSON with Gson and lets it travel in a Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle the same fields in the same order, because both move
 * one cursor through the same Parcel.
 */
package it.tim.mytim.features.dashboard.network.models.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class DashboardContactNumberResponseModel(
    @SerializedName("certificationStatus")
    var certificationStatus: Boolean? = null,
    @SerializedName("mobileNumber")
    var mobileNumber: String? = null
) : BaseResponseModel(), Parcelable
{
    companion object CREATOR : Parcelable.Creator<DashboardContactNumberResponseModel> {
        /**
         * The first int is a presence flag. A value of 0 means the status was null and no second
         * int follows. Otherwise a second int gives the value, 1 for true. For example, null
         * writes just 0, and false writes 1 then 0.
         */
        override fun createFromParcel(parcel: Parcel): DashboardContactNumberResponseModel = with(parcel) {
            DashboardContactNumberResponseModel(
                if (readInt() == 0) null else readInt()!=0,
                readString()
            )
        }

        override fun newArray(size: Int): Array<DashboardContactNumberResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null status writes only the flag, so the reader skips straight to the mobile number
        // string.
        out.writeInt(if (certificationStatus == null) 0 else 1)
        certificationStatus?.let { out.writeInt(if (it) 1 else 0) }
        out.writeString(mobileNumber)
    }


}
