/*
 * Holds the state of an enabled automatic top-up: the number, the editable flags, the threshold
 * and amount choices, and the payment details. It is passed through an Android Parcel.
 * writeToParcel emits thirteen values in constructor order, and TopupAutoEnabledCreator reads them
 * back positionally into the same constructor. Both sides therefore have to keep the same order
 * and types. A mismatch would not throw but would shift values into the wrong fields.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class TopupAutoEnabledUiModel(
    var currentNumber: String? = null,
    var paymentMethodAdded: Boolean = false,
    var paymentMethodEditable: Boolean = false,
    var thresholdEditable: Boolean = false,
    var predictiveEditable: Boolean = false,
    var predictive: Boolean = false,
    var actualThreshold: String? = null,
    var thresholdList: List<String> = ArrayList(),
    var actualAmount: String? = null,
    var amountList: List<String>? = null,
    var paymentMethod: String? = null,
    var cdc: String? = null,
    var papalEmailAssociated: String? = null
) : BaseUiModel {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentNumber)
        // Each Boolean is written as 1 or 0 and read back as readInt() != 0, so any non-zero int
        // restores true.
        out.writeInt(if (paymentMethodAdded) 1 else 0)
        out.writeInt(if (paymentMethodEditable) 1 else 0)
        out.writeInt(if (thresholdEditable) 1 else 0)
        out.writeInt(if (predictiveEditable) 1 else 0)
        out.writeInt(if (predictive) 1 else 0)
        out.writeString(actualThreshold)
        out.writeStringList(thresholdList)
        out.writeString(actualAmount)
        // amountList may be null, and writeStringList records a null list so that
        // createStringArrayList returns null on the reading side.
        out.writeStringList(amountList)
        out.writeString(paymentMethod)
        out.writeString(cdc)
        out.writeString(papalEmailAssociated)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupAutoEnabledUiModel> = TopupAutoEnabledCreator()
    }

    class TopupAutoEnabledCreator : Parcelable.Creator<TopupAutoEnabledUiModel> {
        override fun createFromParcel(source: Parcel): TopupAutoEnabledUiModel {
            // The constructor arguments are positional. The five readInt calls map to
            // paymentMethodAdded, paymentMethodEditable, thresholdEditable, predictiveEditable and
            // predictive in that order, so swapping two of them would silently swap those flags.
            val model = TopupAutoEnabledUiModel(
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString(),
                source.createStringArrayList(),
                source.readString(),
                source.createStringArrayList(),
                source.readString(),
                source.readString(),
                source.readString()
            )
            return model
        }

        /**
         * Returns a typed array of the requested size filled with nulls, as the Parcelable
         * framework expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<TopupAutoEnabledUiModel>(size)
    }
}
