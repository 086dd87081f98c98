/*
 * Holds an optional list of amount models, a promo amount, two flags, a promo code and an amount,
 * and converts them to and from an Android Parcel. writeToParcel writes the fields in a fixed
 * order. For the list it writes a presence flag, a count, and then each item through the item's
 * own writeToParcel. TopUpPromoCodeCreator.createFromParcel reads the values back in that same
 * order and builds a new instance. The creator is exposed to the platform as CREATOR.
 */
package it.tim.mytim.features.topupsim.sections.promocode

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel

@Keep
data class TopUpPromoCodeUiModel(
    var amountUiModelList: MutableList<AmountUiModel>? = null,
    var promoAmount: String? = null,
    var showAmountList: Boolean = false,
    var confirmButtonEnabled: Boolean = false,
    var promoCode: String? = null,
    var amount: String? = null
) : BaseUiModel {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 1/0 flag records whether the list is null, so null and empty stay distinct: an empty
        // list writes 1 then 0 and is read back as an empty ArrayList, not null.
        amountUiModelList?.run {
            out.writeInt(1)
            out.writeInt(this.size)
            if(isNotEmpty()) {
                this.forEach { item ->
                    item.writeToParcel(out,flags)
                }
            }
        } ?: out.writeInt(0)
        out.writeString(promoAmount)
        // Booleans are written as ints, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        out.writeInt(if(showAmountList) 1 else 0)
        out.writeInt(if(confirmButtonEnabled) 1 else 0)
        out.writeString(promoCode)
        out.writeString(amount)
    }

    internal class TopUpPromoCodeCreator : Parcelable.Creator<TopUpPromoCodeUiModel> {
        override fun newArray(size: Int) = arrayOfNulls<TopUpPromoCodeUiModel>(size)

        override fun createFromParcel(parcel: Parcel): TopUpPromoCodeUiModel {
            // Reads must follow writeToParcel's order exactly, because reordering any step shifts
            // every later field.
            val amountListUiModel = if (parcel.readInt() == 0) {
                null
            } else {
                val amountListUiMoSize = parcel.readInt()
                val amountListUi = ArrayList<AmountUiModel>(amountListUiMoSize)
                if (amountListUiMoSize > 0) {
                    for (i in 0 until amountListUiMoSize) {
                        // Each item is read with AmountUiModel's creator, which consumes what that
                        // item's writeToParcel wrote.
                        amountListUi.add(AmountUiModel.CREATOR.createFromParcel(parcel))
                    }
                }
                amountListUi
            }
            val promoAmount = parcel.readString()
            val showList = parcel.readInt() != 0
            val confirmB = parcel.readInt() != 0
            val promoCode = parcel.readString()
            val amount = parcel.readString()

            return TopUpPromoCodeUiModel(amountListUiModel,promoAmount,showList,confirmB,promoCode,amount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpPromoCodeUiModel> = TopUpPromoCodeCreator()
    }
}
