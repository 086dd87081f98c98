/*
 * Holds the mutable state of the add-payment-method step in the SIM top-up flow and implements
 * Parcelable by hand so the state can pass through a Parcel. writeToParcel writes every field in
 * constructor order. Creator.createFromParcel reads the fields back in that same order and passes
 * them to the constructor by position. The constructor parameters, the writes and the reads must
 * therefore be changed together.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.sca_payment_flow.SCAOperationDetails
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel

@Keep
data class AddPaymentMethodUiModel(
    var cta: String? = null,
    var url: String? = null,
    var billingId: String? = null,
    var holderName: String? = null,
    var holderSurname: String? = null,
    var cardNumber: String? = null,
    var cardLogo: Int? = null,
    var txId: String? = null,
    var merId: String? = null,
    var paymentId: String? = null,
    var isActivatingAutoTopup: Boolean = false,
    var isActivatingRecursivePayment: Boolean = false,
    var invoiceNumber: String? = null,
    var isActivatingDomiciliation: Boolean = false,
    var isTopupAutoEnabled: Boolean = false,
    var isEdit: Boolean = false,
    var editIndex: Int? = -1,
    var enabledMethodsModel: EnabledMethodsModel? = null,
    var paymentMethodSection: PaymentMethodSections? = null,
    var cartUiModel: CartUiModel? = null,
    var process: String? = null,
    var scaOperationDetails: SCAOperationDetails? = null
) : BaseUiModel, Parcelable {

    class Creator : Parcelable.Creator<AddPaymentMethodUiModel> {
        override fun createFromParcel(parcel: Parcel): AddPaymentMethodUiModel {
            // Each read matches one write in writeToParcel. For a flagged field, a flag of 0 gives
            // null without reading anything more. For example, a cardLogo of 5 is written as 1
            // then 5, and it reads back as 5.
            return AddPaymentMethodUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else EnabledMethodsModel.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else PaymentMethodSections.valueOf(parcel.readString()!!) },
                parcel.readInt().let { if (it == 0) null else CartUiModel.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readParcelable(AddPaymentMethodUiModel::class.java.classLoader)
            )
        }

        /**
         * This is used by the Parcelable framework to allocate typed arrays. Every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<AddPaymentMethodUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddPaymentMethodUiModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cta)
        parcel.writeString(url)
        parcel.writeString(billingId)
        parcel.writeString(holderName)
        parcel.writeString(holderSurname)
        parcel.writeString(cardNumber)
        // The int flag lets the reader tell a null value apart from any real int. A 0 flag means
        // null, and a 1 flag is followed by the value.
        cardLogo?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(txId)
        parcel.writeString(merId)
        parcel.writeString(paymentId)
        // Booleans are stored as 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (isActivatingAutoTopup) 1 else 0)
        parcel.writeInt(if (isActivatingRecursivePayment) 1 else 0)
        parcel.writeString(invoiceNumber)
        parcel.writeInt(if (isActivatingDomiciliation) 1 else 0)
        parcel.writeInt(if (isTopupAutoEnabled) 1 else 0)
        parcel.writeInt(if (isEdit) 1 else 0)
        // The default is -1, not null. So -1 is written as flag 1 followed by -1, and only an
        // explicit null writes flag 0.
        editIndex?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        // The nested model writes its fields inline, right after the flag. No class name is
        // written, because the reader calls EnabledMethodsModel.CREATOR directly.
        enabledMethodsModel?.let {
            parcel.writeInt(1)
            enabledMethodsModel?.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        paymentMethodSection?.let {
            parcel.writeInt(1)
            // The enum is stored by its name. On reading, valueOf throws if the name no longer
            // matches a constant.
            parcel.writeString(paymentMethodSection?.name)
        } ?: run {
            parcel.writeInt(0)
        }
        cartUiModel?.let {
            parcel.writeInt(1)
            cartUiModel?.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(process)
        // Unlike the nested models above, writeParcelable handles null itself and records the
        // class. The reader resolves that class with this class's class loader.
        parcel.writeParcelable(scaOperationDetails, flags)
    }

}
