/*
 * Writes an optional payment model and an icon flag into a Parcel and restores them.
 * PaymentTabletCreator reads the values in the order writeToParcel wrote them.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
data class PaymentTabletUiModel(
  var paymentUiModel: PaymentUiModel?  = null,
  var showActionsIcons: Boolean = false
) : BaseUiModel {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // A 1 is written before the nested model and a 0 in its place when it is null, so the reader
    // knows whether to call PaymentUiModel's creator.
    paymentUiModel?.run {
      out.writeInt(1)
      this.writeToParcel(out, flags)
    } ?: out.writeInt(0)
    out.writeInt(if(showActionsIcons) 1 else 0)
  }

  internal class PaymentTabletCreator : Parcelable.Creator<PaymentTabletUiModel> {
    override fun newArray(size: Int) = arrayOfNulls<PaymentTabletUiModel>(size)

    override fun createFromParcel(parcel: Parcel): PaymentTabletUiModel {
      // Kotlin evaluates arguments in the order they are written, so the null flag and the nested
      // model are read before the showActionsIcons int, matching the write order.
      return PaymentTabletUiModel(
        if (parcel.readInt() == 0) null else PaymentUiModel.CREATOR.createFromParcel(parcel),
        showActionsIcons = parcel.readInt() != 0
      )
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentTabletUiModel> = PaymentTabletCreator()
  }
}
