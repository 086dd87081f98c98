/*
 * Holds the UI state for the disabled-domiciliation section and implements Parcelable by hand.
 * writeToParcel and CREATOR must stay in step: a toolbar int, then a presence int, then the enum
 * name only when that int is 1.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.disabled

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationDisabledPaymentListUIModel.PaymentMethodType

@Keep
data class DomiciliationDisabledUIModel(
    val showToolbar: Boolean = false,
    var paymentMethodType: PaymentMethodType? = null
) : BaseUiModel {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, true is written as 1 and read back as true through readInt() != 0.
        out.writeInt(if (showToolbar) 1 else 0)
        // A leading 0/1 marks whether the payment method type follows
        paymentMethodType.apply {
            if(this == null) out.writeInt(0) else {
                out.writeInt(1)
                // The enum is stored by its name, so renaming a constant breaks reading of
                // existing parcels.
                out.writeString(name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DomiciliationDisabledUIModel> {
        override fun createFromParcel(parcel: Parcel): DomiciliationDisabledUIModel {
            return DomiciliationDisabledUIModel(
                parcel.readInt() != 0,
                parcel.readInt().let { includes ->
                    if(includes == 0) null else {
                        // valueOf throws if the stored name matches no constant, and the !! throws
                        // if the string is null.
                        PaymentMethodType.valueOf(parcel.readString()!!)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DomiciliationDisabledUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
