/*
 * Holds one stored payment method for the payment list screen: display data (logo resource, masked
 * number), selection flags, account and holder details, and a brand. It can be passed through a
 * Parcel: writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * Each nullable Int or Boolean is written with a leading presence int.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.wallet.PaymentBrand
import java.util.Comparator

@Keep
data class PaymentUiModel(
  var paymentLogo: Int? = null,
  var paymentNumber: String? = null,
  var choosen: Boolean? = null,
  var billAccntId: String? = null,
  var pitype: String? = null,
  var expDateCdc: String? = null,
  var holderName: String? = null,
  var holderSurname: String? = null,
  var merCustId: String? = null,
  var accountSatispay: String? = null,
  var eligible: Boolean = true,
  var selectable: Boolean = true,
  var brand: PaymentBrand = PaymentBrand.CREDIT_CARD
) : BaseUiModel, Parcelable {

  /**
   * Starts from the all-default primary constructor, then sets only logo, number and brand, so
   * choosen stays null and eligible and selectable stay true.
   */
  constructor(
    paymentLogo: Int?,
    paymentNumber: String?,
    brand: PaymentBrand = PaymentBrand.CREDIT_CARD
  ) : this() {
    this.paymentLogo = paymentLogo
    this.paymentNumber = paymentNumber
    this.brand = brand
  }

  /**
   * Any field added here must be written and read at the same position in createFromParcel. The
   * brand goes in by enum name, so renaming a PaymentBrand constant makes valueOf throw when
   * reading.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Nullable values are prefixed with a presence flag
    val paymentLogo = this.paymentLogo
    if (paymentLogo == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(paymentLogo)
    }
    parcel.writeString(paymentNumber)
    val choosen = this.choosen
    // choosen becomes one or two ints: null gives 0; false gives 1 then 0; true gives 1 then 1.
    if (choosen == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (choosen) 1 else 0)
    }
    parcel.writeString(billAccntId)
    parcel.writeString(pitype)
    parcel.writeString(expDateCdc)
    parcel.writeString(holderName)
    parcel.writeString(holderSurname)
    parcel.writeString(merCustId)
    parcel.writeString(accountSatispay)
    parcel.writeInt(if (eligible) 1 else 0)
    parcel.writeInt(if (selectable) 1 else 0)
    parcel.writeString(brand.name)
  }

  class PaymentUiModelComparator : Comparator<PaymentUiModel> {
    /**
     * Returns -1 only when o1.choosen is exactly true. A null or false o1 returns 0 whatever o2
     * holds.
     */
    override fun compare(o1: PaymentUiModel, o2: PaymentUiModel): Int {
      return if (o1.choosen == true) -1 else 0
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PaymentUiModel> {
    override fun createFromParcel(parcel: Parcel): PaymentUiModel {
      // Arguments are evaluated left to right in primary-constructor order, which matches the
      // write order. A null logo uses one int and a present logo uses two, so later reads stay
      // aligned.
      return PaymentUiModel(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        PaymentBrand.valueOf(parcel.readString()!!)
      )
    }

    /**
     * Gives a null-filled array of the requested size for the Parcelable framework.
     */
    override fun newArray(size: Int): Array<PaymentUiModel?> {
      return arrayOfNulls(size)
    }
  }
}
