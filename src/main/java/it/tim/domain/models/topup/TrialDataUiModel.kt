/*
 * Holds the banner, totals, recap rows and footer text for a trial top-up and passes them through
 * a Parcel. writeToParcel writes three strings, the row count, each row, then two strings, and the
 * parcel constructor must read them back in that exact order.
 */
package it.tim.domain.models.topup

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.recapPayment.RecapDataUiModel

data class TrialDataUiModel(
    val bannerMessage: String = "",
    val bannerCTA: String = "",
    val totalToTopUp: String = "",
    val recapPaymentList: List<RecapDataUiModel> = listOf(),
    val selectedAmountToTopUp: String = "",
    val footerMessage: String = ""
) : TrialLineUIModel {
    /**
     * Strings are read with !!, so a null there throws. The row list is built as nullable and cast
     * to List unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<RecapDataUiModel?>().apply {
            // The count written before the rows bounds this loop; a count of zero gives an empty
            // list.
            for (i in 0 until parcel.readInt()) {
                add(parcel.readParcelable<RecapDataUiModel>(TrialDataUiModel::class.java.classLoader))
            }
        } as List<RecapDataUiModel>,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bannerMessage)
        parcel.writeString(bannerCTA)
        parcel.writeString(totalToTopUp)
        parcel.writeInt(recapPaymentList.size)
        recapPaymentList.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(selectedAmountToTopUp)
        parcel.writeString(footerMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrialDataUiModel> {
        override fun createFromParcel(parcel: Parcel): TrialDataUiModel {
            return TrialDataUiModel(parcel)
        }

        override fun newArray(size: Int): Array<TrialDataUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
