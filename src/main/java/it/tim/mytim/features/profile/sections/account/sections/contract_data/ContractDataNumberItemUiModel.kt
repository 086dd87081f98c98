/*
 * Row model for the contact phone number: a label, an optional alert used when the number still
 * needs verifying, and the number itself. It writes itself to a Parcel by hand, so the inherited
 * isToVerify and otp are never written and keep their defaults after a round trip.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContractDataNumberItemUiModel (
        override val label: String? = null,
        override val alertMessage: String?= null,
        var number: String? = null ): ContractDataItemUiModel(),Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(alertMessage)
        parcel.writeString(number)
    }


    companion object CREATOR : Parcelable.Creator<ContractDataNumberItemUiModel> {
        override fun createFromParcel(parcel: Parcel):
                ContractDataNumberItemUiModel {
            // Reads the three strings in the same order writeToParcel wrote them, so reordering
            // either side would swap label, alert and number.
            return ContractDataNumberItemUiModel(parcel.readString(),parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<ContractDataNumberItemUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
