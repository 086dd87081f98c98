/*
 * Parcelable UI model for one radio-style payment-method row. writeToParcel flattens it, and the
 * nested Creator rebuilds it by reading the same slots in the same order. Each nullable enum is
 * stored as an int presence flag followed by its constant name.
 */
package it.tim.mytim.features.bills.section.domiciliation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class DomiciliationDisabledPaymentListUIModel @JvmOverloads constructor(
    val viewType: ViewType? = null,
    val paymentMethodType: PaymentMethodType? = null,
    val textDescription: String? = null,
    var isSelected: Boolean = false
) : BaseUiModel {

    enum class PaymentMethodType {
        IBAN,
        CDC
    }

    enum class ViewType {
        RADIO_METHOD
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag comes before the name so a null enum takes up one int slot and no string slot.
        // createFromParcel reads the flag first to know whether a name follows.
        if (viewType != null) {
            out.writeInt(1)
            out.writeString(viewType.name)
        } else {
            out.writeInt(0)
        }
        if (paymentMethodType != null) {
            out.writeInt(1)
            out.writeString(paymentMethodType.name)
        } else {
            out.writeInt(0)
        }
        out.writeString(textDescription)
        // For example, true is written as 1, and any nonzero int reads back as true.
        out.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<DomiciliationDisabledPaymentListUIModel> {
        /**
         * The arguments are evaluated top to bottom, which matches the write order. valueOf throws
         * IllegalArgumentException if a stored name is not a current constant.
         */
        override fun createFromParcel(`in`: Parcel) = DomiciliationDisabledPaymentListUIModel(
            if (`in`.readInt() != 0)
                ViewType.valueOf(`in`.readString()!!)
            else null,
            if (`in`.readInt() != 0)
                PaymentMethodType.valueOf(`in`.readString()!!)
            else null,
            `in`.readString(),
            `in`.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<DomiciliationDisabledPaymentListUIModel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DomiciliationDisabledPaymentListUIModel> = Creator()
    }
}
