/*
 * Holds the state of the single-SIM top-up screen as a mutable data class and lets Android carry
 * it between components through Parcelable. The secondary constructors start from the defaults and
 * set only a few fields each. writeToParcel writes every field in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order straight into the primary
 * constructor, so the two must change together. Nullable non-string values carry a presence int
 * before the value, while strings rely on the Parcel's own null handling.
 */
package it.tim.mytim.features.topupsim.sections.single

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class TopUpSimSingleUiModel(
        var isLandlineSelectedFromHome: Boolean = false,
        var selectedConsistence: String? = null,
        var firstMobileConsistance: String? = null,
        var phoneNumberToTopup: String? = null,
        var amountUiModelList: List<AmountUiModel>? = null,
        var amountSelected: String = "",
        var paymentLogo: Int? = null,
        var paymentNumber: String? = null,
        var paymentDeadline: String? = null,
        var checkoutEnabled: Boolean? = null,
        var updatePaymentBox: Boolean? = null,
        var withRicaricard: Boolean? = null,
        var ricaricardCode: String? = null,
        var amount: Int? = null,
        var promoText: String? = null,
        var promoAmount: Int? = null,
        var promoImg: Int? = null,
        var showPromo: Boolean? = null,
        var withPromoCode: Boolean? = null,
        var withPayInShop: Boolean? = null,
        var secondLastSelectedAmountIndex: Int = 0,
        var restoreAmountListFromSecondLastSelectedIndex : Boolean? = null,
        var promoCode: String? = null,
        var dataStatus: Int? = null,
        var isFromChooseNumber: Boolean = false,
        var autoTopupActivated: Boolean = false,
        var autoTopupStringsDownloaded: Boolean = true
) : BaseUiModel, Parcelable {

    /**
     * This and the Boolean? constructor below both take one nullable argument, so a bare null
     * literal matches both and needs a cast to pick one.
     */
    constructor(phoneNumberToTopup: String?) : this() {
        this.phoneNumberToTopup = phoneNumberToTopup
    }

    constructor(withPayInShop: Boolean?) : this() {
        this.withPayInShop = withPayInShop
    }

    constructor(phoneNumberToTopup: String?, isFromChooseNumber: Boolean) : this() {
        this.phoneNumberToTopup = phoneNumberToTopup
        this.isFromChooseNumber = isFromChooseNumber
    }

    /**
     * Every field not set here keeps its default, for example autoTopupActivated stays false and
     * secondLastSelectedAmountIndex stays 0.
     */
    constructor(showPromo: Boolean?, dataStatus: Int?, promoImg:Int?, amountSelected:String, autoTopupStringsDownloaded: Boolean) : this() {
        this.showPromo = showPromo
        this.dataStatus = dataStatus
        this.promoImg = promoImg
        this.amountSelected = amountSelected
        this.autoTopupStringsDownloaded = autoTopupStringsDownloaded
    }

    constructor(ricaricardCode: String?, withRicaricard: Boolean?, updatePaymentBox: Boolean?, showPromo: Boolean?, restoreAmountListFromSecondLastSelectedIndex: Boolean ?) : this() {
        this.ricaricardCode = ricaricardCode
        this.withRicaricard = withRicaricard
        this.updatePaymentBox = updatePaymentBox
        this.showPromo = showPromo
        this.restoreAmountListFromSecondLastSelectedIndex = restoreAmountListFromSecondLastSelectedIndex
    }

    /**
     * Same as the five-argument constructor above, with a leading isLandlineSelectedFromHome flag
     * added.
     */
    constructor(isLandlineSelectedFromHome : Boolean, showPromo: Boolean?, dataStatus: Int?, promoImg:Int?, amountSelected:String, autoTopupStringsDownloaded: Boolean) : this() {
        this.isLandlineSelectedFromHome = isLandlineSelectedFromHome
        this.showPromo = showPromo
        this.dataStatus = dataStatus
        this.promoImg = promoImg
        this.amountSelected = amountSelected
        this.autoTopupStringsDownloaded = autoTopupStringsDownloaded
    }

    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (isLandlineSelectedFromHome) 1 else 0)
        writeString(selectedConsistence)
        writeString(firstMobileConsistance)
        writeString(phoneNumberToTopup)
        // The list is written as a presence flag, then its size, then each AmountUiModel through
        // its own writeToParcel. A list of 3 gives 1, 3 and three entries, and null gives a single
        // 0. The read side must use AmountUiModel.CREATOR to match.
        amountUiModelList?.let { listOfAmount ->
            writeInt(1)
            writeInt(listOfAmount.size)
            for (amountUiModel in listOfAmount) {
                amountUiModel.writeToParcel(parcel, flags)
            }
        } ?: writeInt(0)
        // amountSelected is non-null, so the string written here is never null and the !! on the
        // read side holds.
        writeString(amountSelected)
        paymentLogo?.let { paymentLogoNonNull ->
            writeInt(1)
            writeInt(paymentLogoNonNull)
        } ?: writeInt(0)
        writeString(paymentNumber)
        writeString(paymentDeadline)
        // A Boolean? takes two ints: null writes 0, true writes 1 then 1, false writes 1 then 0,
        // so all three states survive the round trip.
        checkoutEnabled?.let { checkoutEnabledNonNull ->
            writeInt(1)
            writeInt(if (checkoutEnabledNonNull) 1 else 0)
        } ?: writeInt(0)
        updatePaymentBox?.let { updatePaymentBoxNonNull ->
            writeInt(1)
            writeInt(if (updatePaymentBoxNonNull) 1 else 0)
        } ?: writeInt(0)
        withRicaricard?.let { withRicaricardNonNull ->
            writeInt(1)
            writeInt(if (withRicaricardNonNull) 1 else 0)
        } ?: writeInt(0)
        writeString(ricaricardCode)
        amount?.let { amountNonNull ->
            writeInt(1)
            writeInt(amountNonNull)
        } ?: writeInt(0)
        writeString(promoText)

        promoAmount?.let { promoAmountNonNull ->
            writeInt(1)
            writeInt(promoAmountNonNull)
        } ?: writeInt(0)

        promoImg?.let { promoImgNonNull ->
            writeInt(1)
            writeInt(promoImgNonNull)
        } ?: writeInt(0)

        showPromo?.let { showPromoNonNull ->
            writeInt(1)
            writeInt(if (showPromoNonNull) 1 else 0)
        } ?: writeInt(0)
        withPromoCode?.let { withPromoCodeNonNull ->
            writeInt(1)
            writeInt(if (withPromoCodeNonNull) 1 else 0)
        } ?: writeInt(0)

        withPayInShop?.let { withPayInShopNonNull ->
            writeInt(1)
            writeInt(if (withPayInShopNonNull) 1 else 0)
        } ?: writeInt(0)
        // Non-null Int, written directly with no presence flag.
        writeInt(secondLastSelectedAmountIndex)
        restoreAmountListFromSecondLastSelectedIndex?.let { restoreAmountListFromSecondLastSelectedIndexNonNull ->
            writeInt(1)
            writeInt(if (restoreAmountListFromSecondLastSelectedIndexNonNull) 1 else 0)
        } ?: writeInt(0)
        writeString(promoCode)
        // The lambda parameter shadows the property of the same name but holds the same value.
        dataStatus?.let { dataStatus ->
            writeInt(1)
            writeInt(dataStatus)
        } ?: writeInt(0)
        // The last three fields are non-null Booleans, each written as one int of 1 or 0.
        writeInt(if (isFromChooseNumber) 1 else 0)
        writeInt(if (autoTopupActivated) 1 else 0)
        writeInt(if (autoTopupStringsDownloaded) 1 else 0)
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopUpSimSingleUiModel> {
        override fun createFromParcel(parcel: Parcel): TopUpSimSingleUiModel {
			return with(parcel){
				// Arguments are positional and must follow the primary constructor's order. Each
				// readInt consumes the next value, so for a nullable Int the flag is read first
				// and the value only when the flag is nonzero. The bytes 1, 7 give 7, and a lone 0
				// gives null and leaves the next value for the following field.
				TopUpSimSingleUiModel(
						readInt() != 0,
						readString(),
						readString(),
						readString(),
						if (readInt() == 0)
							null
						else
							ArrayList(readInt().let { size ->
								List(size) {
									// Each call reads one AmountUiModel from the current parcel
									// position, so the size entries come out in the order they
									// were written.
									AmountUiModel.CREATOR.createFromParcel(parcel)
								}
							}),
						readString()!!,
						if (readInt() == 0) null else readInt(),
						readString(),
						readString(),
						if (readInt() == 0) null else readInt() != 0,
						if (readInt() == 0) null else readInt() != 0,
						if (readInt() == 0) null else readInt() != 0,
						readString(),
						if (readInt() == 0) null else readInt(),
						readString(),
						if (readInt() == 0) null else readInt(),
						if (readInt() == 0) null else readInt(),
						if (readInt() == 0) null else readInt() != 0,
						if (readInt() == 0) null else readInt() != 0,
						if (readInt() == 0) null else readInt() != 0,
						readInt(),
						if (readInt() == 0) null else readInt() != 0,
						readString(),
						if (readInt() == 0) null else readInt(),
						readInt() != 0,
						readInt() != 0,
						readInt() != 0
				)
			}
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<TopUpSimSingleUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
