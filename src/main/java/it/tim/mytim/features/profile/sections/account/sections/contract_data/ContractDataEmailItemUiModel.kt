/*
 * Carries one email row of the contact-data list. It writes itself to a Parcel and is read back
 * from one by hand, with the fields in a fixed order.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data

import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ContractDataEmailItemUiModel(
    override val label: String? = null,
    override val alertMessage: String? = null,
    var email: String? = null,
) : ContractDataItemUiModel() {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContractDataEmailItemUiModel> = object : Parcelable.Creator<ContractDataEmailItemUiModel> {

            override fun createFromParcel(parcel: android.os.Parcel): ContractDataEmailItemUiModel {
                return ContractDataEmailItemUiModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<ContractDataEmailItemUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.run {
            // createFromParcel reads the three strings back by position, so this order must match
            // the constructor order there.
            writeString(label)
            writeString(alertMessage)
            writeString(email)
        }
    }
}
