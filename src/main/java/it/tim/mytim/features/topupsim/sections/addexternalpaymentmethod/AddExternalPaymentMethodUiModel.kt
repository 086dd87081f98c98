/*
 * Holds the parameters for adding an external payment method and moves them across Android parcels
 * by hand. writeToParcel writes six nullable strings, the edit flag, the edit index, then each
 * optional nested value behind a 0/1 presence marker. createFromParcel reads them back in exactly
 * that order, so any added or reordered field must change both methods together.
 */
package it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel

@Keep
data class AddExternalPaymentMethodUiModel(
    var url: String? = null,
    var billingId: String? = null,
    var paymentId: String? = null,
    var txId: String? = null,
    var merId: String? = null,
    var pitype: String? = null,
    var edit: Boolean = false,
    var editIndex: Int = -1,
    var enabledMethodsModel: EnabledMethodsModel? = null,
    var paymentMethodSection: PaymentMethodSections? = null
) : BaseUiModel {
    /**
     * Android finds the creator through the companion named CREATOR when it rebuilds instances
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AddExternalPaymentMethodUiModel> {
        override fun createFromParcel(parcel: Parcel): AddExternalPaymentMethodUiModel {
            return AddExternalPaymentMethodUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    // A 0 marker means writeToParcel saw null and wrote nothing more for this
                    // field.
                    null
                } else {
                    EnabledMethodsModel.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The enum is restored by name, so a name with no matching constant makes
                    // valueOf throw, and the !! throws if the string read is null.
                    PaymentMethodSections.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<AddExternalPaymentMethodUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(billingId)
        parcel.writeString(paymentId)
        parcel.writeString(txId)
        parcel.writeString(merId)
        parcel.writeString(pitype)
        // Read back as true for any nonzero int, so 1 means true and 0 means false.
        parcel.writeInt(if (edit) 1 else 0)
        parcel.writeInt(editIndex)
        enabledMethodsModel.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The nested model writes its own fields inline after the marker, so its
                // createFromParcel must consume exactly that much or every later field is misread.
                it.writeToParcel(parcel, flags)
            }
        }
        paymentMethodSection.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
    }
}
