/*
 * Holds the Satispay number form's values (a dial prefix defaulting to "+39", a country name, from
 * and to msisdn strings and a recharge credit) and implements Parcelable by hand. writeToParcel
 * and the nested creator must handle the five strings in the same order.
 */
package it.tim.mytim.features.topupsim.sections.addsatispaypaymentmethod

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class TopUpAddSatispayNumberUIModel(
    var prefix: String = "+39",
    var countryName: String? = null,
    var fromMsisdn: String? = null,
    var toMsisdn: String? = null,
    var rechargeCredit: String? = null
) : BaseUiModel, Parcelable {

    /**
     * Starts from the all-default primary constructor, then overrides only prefix and countryName,
     * leaving fromMsisdn, toMsisdn and rechargeCredit null.
     */
    constructor(prefix: String, countryName: String) : this() {
        this.prefix = prefix
        this.countryName = countryName
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(prefix)
        out.writeString(countryName)
        out.writeString(fromMsisdn)
        out.writeString(toMsisdn)
        out.writeString(rechargeCredit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpAddSatispayNumberUIModel> =
            TopUpAddSatispayNumberUIModelCreator()
    }

    class TopUpAddSatispayNumberUIModelCreator :
        Parcelable.Creator<TopUpAddSatispayNumberUIModel> {
        override fun createFromParcel(parcel: Parcel): TopUpAddSatispayNumberUIModel =
            TopUpAddSatispayNumberUIModel(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<TopUpAddSatispayNumberUIModel?> =
            arrayOfNulls(size)
    }

}
