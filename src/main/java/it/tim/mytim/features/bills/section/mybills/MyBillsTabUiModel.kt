/*
 * Holds the bill lists shown on a bills tab and lets them pass through an Android Parcel.
 * MyBillsTabUiModel carries two optional lists of BillsDetails and an int billSectionFrom, and
 * each BillsDetails carries optional Action and MoreInfo objects. Every writeToParcel writes its
 * fields in a fixed order, and the matching Creator reads them back in that same order. Nullable
 * lists and objects are preceded by a 0/1 presence int, and lists also by their size. The Action
 * paths decide whether a bill can be paid or reported.
 */
package it.tim.mytim.features.bills.section.mybills

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel
import java.util.Locale

@Keep
class MyBillsTabUiModel(
    val billsDetails: List<BillsDetails>? = null,
    val otherBills: List<BillsDetails>? = null,
    var billSectionFrom: Int = 0
) : BaseUiModel {

    /**
     * Starts with both lists null and then sets billSectionFrom.
     */
    constructor(billSectionFrom: Int) : this() {
        this.billSectionFrom = billSectionFrom
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list is written as a single 0. A non-null list is written as 1, then its size,
        // then each element. Two bills give 1, 2 and two records. An empty list gives 1, 0, so it
        // is read back as an empty list, not as null.
        if (billsDetails == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(billsDetails.size)
            billsDetails.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (otherBills == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(otherBills.size)
            otherBills.forEach {
                it.writeToParcel(out, flags)
            }
        }
        // This is written last because MyBillsTabUiModelCreator reads it last.
        out.writeInt(billSectionFrom)
    }

    @Keep
    data class BillsDetails(
        val billNumber: String? = null,
        var numLinea: String? = null,
        val billName: String? = null,
        val billPeriod: String? = null,
        val billExpirationDate: String? = null,
        val billCost: String? = null,
        val billResidualCredit: String? = null,
        val billState: String? = null,
        val billPaymentMethod: String? = null,
        val billIssueDate: String? = null,
        val billIssueYear: String? = null,
        val billIssuePeriod: String? = null,
        val billIssueMonth: String? = null,
        var msisdn: String? = null,
        val actionList: List<Action>? = null,
        val moreInfo: MoreInfo? = null,
        val openInWebView: Boolean = false,
        val downloadPDF: Boolean = false,
        val tipologia: String? = null,
        val billCustomType: Int = 0
    ) : Parcelable {

        /**
         * Returns the first action whose path, lowercased with Locale.ROOT, contains actionName as
         * a substring. For example, "/Conto/Paga" becomes "/conto/paga", which matches "paga".
         * Actions with a null path never match. A null or empty actionList gives null. Only the
         * path is lowercased, so actionName must already be lowercase.
         */
        private fun getAction(actionName: String): Action? {
            return actionList?.firstOrNull { it.path?.lowercase(Locale.ROOT)?.contains(actionName) == true }
        }

        fun isPayable(): Boolean {
            return getAction("paga") != null
        }

        fun isPartiallyPaid(): Boolean {
            // This is an exact, case-sensitive comparison, so a null billState or any other casing
            // returns false.
            return billState == "scoperta parzialmente"
        }

        fun isReportable(): Boolean {
            return getAction("segnala") != null
        }

        fun getPayActionLabel(): String {
            // Returns an empty string when there is no pay action or its label is null.
            return getAction("paga")?.label ?: ""
        }

        fun getReportActionLabel(): String {
            return getAction("segnala")?.label ?: ""
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order of these writes is the wire format. BillsDetailsCreator reads them
         * positionally in the same order, so a field added or moved here must be changed there
         * too.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(billNumber)
            out.writeString(numLinea)
            out.writeString(billName)
            out.writeString(billPeriod)
            out.writeString(billExpirationDate)
            out.writeString(billCost)
            out.writeString(billResidualCredit)
            out.writeString(billState)
            out.writeString(billPaymentMethod)
            out.writeString(billIssueDate)
            out.writeString(billIssueYear)
            out.writeString(billIssuePeriod)
            out.writeString(billIssueMonth)
            out.writeString(msisdn)
            // The action list uses the same 0/1 flag, size and elements layout as the outer lists.
            if (actionList == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(actionList.size)
                actionList.forEach {
                    it.writeToParcel(out, flags)
                }
            }
            // A present moreInfo is written as 1 followed by its title and message strings.
            if (moreInfo == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                moreInfo.writeToParcel(out, flags)
            }
            // The two booleans are stored as ints, 1 for true and 0 for false. They are read back
            // as != 0.
            out.writeInt(if (openInWebView) 1 else 0)
            out.writeInt(if (downloadPDF) 1 else 0)
            out.writeString(tipologia)
            out.writeInt(billCustomType)
        }

        class BillsDetailsCreator : Parcelable.Creator<BillsDetails> {
            override fun createFromParcel(parcel: Parcel): BillsDetails {
                // The arguments are positional and follow the constructor's order, which matches
                // the write order above. The reads themselves run left to right in the same
                // sequence as the writes.
                return BillsDetails(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // The size is read only after a presence flag of 1, mirroring
                        // writeToParcel.
                        val size = parcel.readInt()
                        val actionList = ArrayList<Action>(size)
                        for (i in 0 until size) {
                            actionList.add(Action.CREATOR.createFromParcel(parcel))
                        }
                        actionList
                    },
                    if (parcel.readInt() == 0) null else MoreInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<BillsDetails?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BillsDetails> = BillsDetailsCreator()
        }
    }

    @Keep
    data class MoreInfo(
        val title: String? = null,
        val message: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes title and then message, the order MoreInfoCreator reads them in.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(message)
        }

        class MoreInfoCreator : Parcelable.Creator<MoreInfo> {
            override fun createFromParcel(parcel: Parcel): MoreInfo {
                return MoreInfo(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MoreInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MoreInfo> = MoreInfoCreator()
        }
    }

    @Keep
    data class Action(
        val path: String? = null,
        val label: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes path and then label. getAction matches on path, and its label is shown for the
         * pay and report actions.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(path)
            out.writeString(label)
        }

        class ActionCreator : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                return Action(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Action?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Action> = ActionCreator()
        }
    }

    class MyBillsTabUiModelCreator : Parcelable.Creator<MyBillsTabUiModel> {
        override fun createFromParcel(parcel: Parcel): MyBillsTabUiModel {
            // Reads in the order the outer writeToParcel wrote: the billsDetails block, then the
            // otherBills block, then billSectionFrom.
            return MyBillsTabUiModel(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val billsDetails = ArrayList<BillsDetails>(size)
                    for (i in 0 until size) {
                        billsDetails.add(BillsDetails.CREATOR.createFromParcel(parcel))
                    }
                    billsDetails
                },
                if (parcel.readInt() == 0) null else {
                    // Each element is read by BillsDetails.CREATOR, which consumes exactly the
                    // fields that BillsDetails.writeToParcel wrote. The next element therefore
                    // starts at the right position.
                    val size = parcel.readInt()
                    val otherBills = ArrayList<BillsDetails>(size)
                    for (i in 0 until size) {
                        otherBills.add(BillsDetails.CREATOR.createFromParcel(parcel))
                    }
                    otherBills
                },
                parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator expects for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<MyBillsTabUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyBillsTabUiModel> = MyBillsTabUiModelCreator()
    }
}
