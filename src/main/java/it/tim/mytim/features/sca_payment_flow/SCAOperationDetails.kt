/*
 * Base Parcelable for SCA operation details, holding the sender number that Gson maps to the
 * fromMsisdn JSON key. Subclasses inherit describeContents of 0, and each one overrides
 * writeToParcel with its own parcel layout.
 */
package it.tim.mytim.features.sca_payment_flow

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
open class SCAOperationDetails(
    @SerializedName("fromMsisdn")
    open var fromMsisdn: String? = null,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SCAOperationDetails> {
        override fun createFromParcel(parcel: Parcel): SCAOperationDetails = SCAOperationDetails(parcel.readString())

        override fun newArray(size: Int): Array<SCAOperationDetails?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fromMsisdn)
    }
}
