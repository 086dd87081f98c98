/*
 * Holds the data for a bills tab: two lists of bill entries and the bill type the section comes
 * from, all carried across Android parcels. The outer model relies on generated parcel code, while
 * Action and BillDetails write and read their fields by hand, so each reader must take values in
 * exactly the order its writer put them. BillDetails nests a moreInfo value from a sealed
 * hierarchy, which is parcelled through writeParcelable and read back with the class loader of
 * BillDetails.
 */
package it.tim.domain.models.line.bills

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import kotlinx.parcelize.Parcelize

/**
 * Generated parcel code handles the two lists and the enum, and it uses the hand-written
 * BillDetails parcel methods for each list element.
 */
@Parcelize
data class MyBillsTabUiModel(
    val billsList: List<BillDetails> = emptyList(),
    val otherBillsList: List<BillDetails> = emptyList(),
    val billSectionFrom: BillType = BillType.MONTHLY_BILLS,
) : BaseUiModel {
    data class Action(
        val path: String,
        val label: String,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The order matters because createFromParcel reads path first, then label.
            parcel.writeString(path)
            parcel.writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
                override fun createFromParcel(parcel: Parcel): Action {
                    // The !! makes a null string in the parcel throw, so an Action is never built
                    // with a null path or label.
                    return Action(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Action?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class BillDetails(
        val number: String = "",
        val name: String = "",
        val period: String = "",
        val dueDate: String = "",
        val amount: String = "",
        val remainingAmount: String = "",
        val state: String = "",
        val msisdn: String = "",
        val type: String = "",
        val paymentMethod: String = "",
        val emissionDate: String = "",
        val emissionYear: String = "",
        val emissionSpan: String = "",
        val emissionMonth: String = "",
        val canOpenInWebView: Boolean = false,
        val canDownloadPDF: Boolean = false,
        val billCustomType: BillType = BillType.MONTHLY_BILLS,
        val isPayable: Boolean = false,
        val isReportable: Boolean = false,
        val payLabel: String = "",
        val reportLabel: String = "",
        val moreInfo: MoreInfoData = EmptyMoreInfo,
        val terminationSent: Boolean = false,
    ) : Parcelable {
        /**
         * This is true only when state equals the literal with case ignored, so "DA PAGARE" gives
         * true, while the empty default state gives false.
         */
        val isToBePaid: Boolean get() = state.equals("da pagare", ignoreCase = true)
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(number)
            dest.writeString(name)
            dest.writeString(period)
            dest.writeString(dueDate)
            dest.writeString(amount)
            dest.writeString(remainingAmount)
            dest.writeString(state)
            dest.writeString(msisdn)
            dest.writeString(type)
            dest.writeString(paymentMethod)
            dest.writeString(emissionDate)
            dest.writeString(emissionYear)
            dest.writeString(emissionSpan)
            dest.writeString(emissionMonth)
            // Booleans are written as the ints 1 or 0, and createFromParcel treats any nonzero int
            // as true.
            dest.writeInt(if (canOpenInWebView) 1 else 0)
            dest.writeInt(if (canDownloadPDF) 1 else 0)
            // The enum is stored by its name and read back with valueOf, which throws if the
            // stored name matches no BillType constant.
            dest.writeString(billCustomType.name)
            dest.writeInt(if (isPayable) 1 else 0)
            dest.writeInt(if (isReportable) 1 else 0)
            dest.writeString(payLabel)
            dest.writeString(reportLabel)
            // writeParcelable also stores the class name, so readParcelable can rebuild either
            // EmptyMoreInfo or MoreInfo.
            dest.writeParcelable(moreInfo, flags)
            dest.writeInt(if (terminationSent) 1 else 0)
        }

        /**
         * Naming the companion CREATOR gives BillDetails the static CREATOR field that Android
         * parcel code expects.
         */
        companion object CREATOR : Parcelable.Creator<BillDetails> {
            /**
             * Fields are read in the same order writeToParcel wrote them, so adding or moving a
             * field in only one of the two methods shifts every later read onto the wrong value.
             */
            override fun createFromParcel(parcel: Parcel): BillDetails =
                BillDetails(
                    number = parcel.readString()!!,
                    name = parcel.readString()!!,
                    period = parcel.readString()!!,
                    dueDate = parcel.readString()!!,
                    amount = parcel.readString()!!,
                    remainingAmount = parcel.readString()!!,
                    state = parcel.readString()!!,
                    msisdn = parcel.readString()!!,
                    type = parcel.readString()!!,
                    paymentMethod = parcel.readString()!!,
                    emissionDate = parcel.readString()!!,
                    emissionYear = parcel.readString()!!,
                    emissionSpan = parcel.readString()!!,
                    emissionMonth = parcel.readString()!!,
                    canOpenInWebView = parcel.readInt() != 0,
                    canDownloadPDF = parcel.readInt() != 0,
                    billCustomType = BillType.valueOf(parcel.readString()!!),
                    isPayable = parcel.readInt() != 0,
                    isReportable = parcel.readInt() != 0,
                    payLabel = parcel.readString()!!,
                    reportLabel = parcel.readString()!!,
                    moreInfo = parcel.readParcelable(BillDetails::class.java.classLoader)!!,
                    terminationSent = parcel.readInt() != 0,
                )

            /**
             * This returns an array of the requested size filled with nulls, for parcel code that
             * reads arrays of BillDetails.
             */
            override fun newArray(size: Int): Array<BillDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This interface is used to categorize the various object that will be managed in the
     * moreInfo field by being part of a common hierarchy:
     *
     * [BillDetails]
     * └── moreInfo
     *     ├── [EmptyMoreInfo] (default when no extra info is given)
     *     └── [MoreInfo] (for objects with `title` and `message` fields)
     */
    sealed interface MoreInfoData : Parcelable

    /**
     * Default value of [BillDetails.moreInfo].
     */
    @Parcelize
    object EmptyMoreInfo : MoreInfoData

    /**
     * Extra information of a bill, made of a title and a message.
     */
    @Parcelize
    data class MoreInfo(
        val title: String,
        val message: String,
    ) : MoreInfoData
}
