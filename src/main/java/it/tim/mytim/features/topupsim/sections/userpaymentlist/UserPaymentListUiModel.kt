/*
 * Holds the state for a list of the user's payment methods plus the flags and context around
 * choosing one, and flattens it into an Android Parcel by hand. writeToParcel emits every field in
 * a fixed sequence, and the private Parcel constructor reads them back positionally in that same
 * sequence. Adding, removing or reordering a property therefore means changing both methods
 * identically. Otherwise every later field is misread. Booleans travel as 1/0 ints, and most
 * nullable nested values carry a presence flag.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.sca_payment_flow.SCAOperationDetails
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.CartUiModel

/**
 * All properties are mutable with defaults, so an instance can be built empty and filled later.
 * Every property takes part in the parcel round trip.
 */
@Keep
data class UserPaymentListUiModel(
    var paymentUiModelList: List<PaymentUiModel>? = null,
    var dataStatus: Int = 0,
    var isPaymentMethodSelectable: Boolean = false,
    var enabledMethodsModel: EnabledMethodsModel? = null,
    var fromController: String? = null,
    var invoiceNumber: String? = null,
    var isActivatingDomiciliation: Boolean = false,
    var paymentMethodSection: PaymentMethodSections? = null,
    var cartUiModel: CartUiModel? = null,
    var scaOperationDetails: SCAOperationDetails? = null,
    var paymentMethodBillingIdToSelect: String? = null,
    var addPaymentMethodCta: String? = null,
    var isActivatingTopAuto: Boolean = false,
    var isActivatingRecursivePayment: Boolean = false,
    var isTopupAutoEnabled: Boolean = false,
    var isNumberInConsistence: Boolean = false,
    var process: String? = null
) : BaseUiModel, Parcelable {
    // Nullable nested values are preceded by a 0/1 presence flag in the parcel.
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> {
                    // The list form is flag, size, then that many PaymentUiModel records. For two
                    // items that is 1, 2, item, item, so the loop runs twice.
                    val size = parcel.readInt()
                    val list = ArrayList<PaymentUiModel>(size)
                    var index = 0
                    while (index != size) {
                        list.add(PaymentUiModel.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    list
                }
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> EnabledMethodsModel.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> PaymentMethodSections.valueOf(parcel.readString()!!)
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> CartUiModel.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readParcelable(UserPaymentListUiModel::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    )

    /**
     * run makes the parcel the receiver, so the bare writeInt and writeString calls target it.
     * Each write mirrors the read at the same position in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        paymentUiModelList.also {
            when (it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(it.size)
                    for (model in it) {
                        model.writeToParcel(this, flags)
                    }
                }
            }
        }
        // dataStatus is written raw with no flag, since it is a non-null Int.
        writeInt(dataStatus)
        // Written as 1 or 0, and read back as readInt() != 0.
        writeInt(if (isPaymentMethodSelectable) 1 else 0)
        enabledMethodsModel.also {
            when (it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
        }
        writeString(fromController)
        writeString(invoiceNumber)
        writeInt(if (isActivatingDomiciliation) 1 else 0)
        paymentMethodSection.also {
            when (it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // The name is written rather than the ordinal, so reordering the enum's
                    // constants does not alter what is read.
                    writeString(it.name)
                }
            }
        }
        cartUiModel.also {
            when (it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                }
            }
        }
        writeParcelable(scaOperationDetails, flags)
        writeString(paymentMethodBillingIdToSelect)
        writeString(addPaymentMethodCta)
        writeInt(if (isActivatingTopAuto) 1 else 0)
        writeInt(if (isActivatingRecursivePayment) 1 else 0)
        writeInt(if (isTopupAutoEnabled) 1 else 0)
        writeInt(if (isNumberInConsistence) 1 else 0)
        writeString(process)
        // The run block must evaluate to Unit so that the expression body matches the Unit return
        // type of the override.
        Unit
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPaymentListUiModel> = object : Parcelable.Creator<UserPaymentListUiModel> {
            override fun createFromParcel(parcel: Parcel): UserPaymentListUiModel {
                return UserPaymentListUiModel(parcel)
            }

            // Returns an all-null array of the requested size, for the framework to fill when
            // unparcelling arrays.
            override fun newArray(size: Int): Array<UserPaymentListUiModel?> {
                return arrayOfNulls<UserPaymentListUiModel?>(size)
            }
        }
    }
}
