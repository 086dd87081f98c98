/*
 * Holds the auto top-up configuration: current and default amount and threshold, the option lists,
 * a predictive flag, the phone number and three ids. It writes itself to an Android Parcel by
 * hand, and CREATOR rebuilds it from one. writeToParcel and createFromParcel must handle the same
 * fields in the same order, because the Parcel stores values by position.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class TopupAutoConfigurationUiModel(
    var currentAmount: String? = null,
    var currentThreshold: String? = null,
    var thresholdList: List<String>? = null,
    var amountList: List<String>? = null,
    var isPredictive: Boolean = false,
    var phoneNumber: String? = null,
    var defaultThresholdValue: String? = null,
    var defaultAmountValue: String? = null,
    var arOfferId: String? = null,
    var arId: String? = null,
    var arProductIdL0: String? = null,
) : BaseUiModel, Parcelable {

    /**
     * Whatever order is used here is the order createFromParcel reads in. Adding, removing or
     * reordering a property needs the same change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentAmount)
        parcel.writeString(currentThreshold)
        // writeStringList also accepts a null list, and createStringArrayList gives back null in
        // that case, so a missing list stays null after the round trip.
        parcel.writeStringList(thresholdList)
        parcel.writeStringList(amountList)
        // The flag is stored as an Int (true as 1, false as 0) and read back as true for any
        // nonzero value.
        parcel.writeInt(if (isPredictive) 1 else 0)
        parcel.writeString(phoneNumber)
        parcel.writeString(defaultThresholdValue)
        parcel.writeString(defaultAmountValue)
        parcel.writeString(arOfferId)
        parcel.writeString(arId)
        parcel.writeString(arProductIdL0)
    }

    /**
     * Returning 0 reports that none of the written contents are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopupAutoConfigurationUiModel> {
        override fun createFromParcel(parcel: Parcel): TopupAutoConfigurationUiModel {
            // These constructor arguments are positional, so their sequence must match the
            // property order and the write order above.
            return TopupAutoConfigurationUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<TopupAutoConfigurationUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
