/*
 * Carries the state of a card payment flow (card data, billing and invoice identifiers, activation
 * flags, section and operation type) and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel writes each field in a fixed sequence, and ParcelCreator
 * rebuilds the model by reading the same fields in that same sequence. CREATOR exposes that
 * creator where the framework looks for it, so the write and read orders must change together.
 */
package it.tim.mytim.features.sca_payment_flow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class SCAPaymentFlowUiModel(
    var title: String? = null,
    var isEdit: Boolean = false,
    var cardExpirationDate: String? = null,
    var cardHolder: String? = null,
    var cardNumber: String? = null,
    var cardCvv: String? = null,
    var billingId: String? = null,
    var isActivatingAutoTopup: Boolean = false,
    var isActivatingRecursivePayment: Boolean = false,
    var invoiceNumber: String? = null,
    var isActivatingDomiciliation: Boolean = false,
    var paymentMethodSection: PaymentMethodSections? = null,
    var scaOperationType: SCAOperationType? = null,
    var scaOperationDetails: SCAOperationDetails? = null,
    var process: String? = null,
) : BaseUiModel {

    /**
     * Constants travel by name and are rebuilt with valueOf, so renaming one makes parcels that
     * hold the old name throw IllegalArgumentException on reading.
     */
    enum class SCAOperationType {
        PAYMENT, ADD, DOMICILIATION;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are stored as ints, for example isEdit = true writes 1, which the reader turns back
     * into true with != 0. Any new field must go at the same position here and in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        parcel.writeString(title)
        parcel.writeInt(if (isEdit) 1 else 0)
        parcel.writeString(cardExpirationDate)
        parcel.writeString(cardHolder)
        parcel.writeString(cardNumber)
        parcel.writeString(cardCvv)
        parcel.writeString(billingId)
        parcel.writeInt(if (isActivatingAutoTopup) 1 else 0)
        parcel.writeInt(if (isActivatingRecursivePayment) 1 else 0)
        parcel.writeString(invoiceNumber)
        parcel.writeInt(if (isActivatingDomiciliation) 1 else 0)
        // Nullable enums are written as a presence flag followed by the constant name
        if (paymentMethodSection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(paymentMethodSection?.name)
        }
        if (scaOperationType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(scaOperationType?.name)
        }
        // Written after the section and operation type; it is read with this class's class loader.
        parcel.writeParcelable(scaOperationDetails, flags)
        parcel.writeString(process)
    }

    class ParcelCreator : Parcelable.Creator<SCAPaymentFlowUiModel> {
        /**
         * Named arguments are evaluated in the order written, which makes this list the actual
         * read order.
         */
        override fun createFromParcel(parcel: Parcel): SCAPaymentFlowUiModel = with(parcel) {
            SCAPaymentFlowUiModel(
                title = parcel.readString(),
                isEdit = (parcel.readInt() != 0),
                cardExpirationDate = parcel.readString(),
                cardHolder = parcel.readString(),
                cardNumber = parcel.readString(),
                cardCvv = parcel.readString(),
                billingId = parcel.readString(),
                isActivatingAutoTopup = (parcel.readInt() != 0),
                isActivatingRecursivePayment = (parcel.readInt() != 0),
                invoiceNumber = parcel.readString(),
                isActivatingDomiciliation = (parcel.readInt() != 0),
                paymentMethodSection = if (parcel.readInt() == 0) null else PaymentMethodSections.valueOf(parcel.readString()!!),
                scaOperationType = if (parcel.readInt() == 0) null else SCAOperationType.valueOf(parcel.readString()!!),
                scaOperationDetails = parcel.readParcelable(SCAPaymentFlowUiModel::class.java.classLoader),
                process = parcel.readString()
            )
        }

        /**
         * Returns an array of the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<SCAPaymentFlowUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SCAPaymentFlowUiModel> = ParcelCreator()
    }
}
