/*
 * A Parcelable model with no fields, carried in DomiciliationConfirmController's arguments.
 * writeToParcel writes one int, and the private Parcel constructor reads one int back and discards
 * it, so reads and writes stay aligned.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
class DomiciliationConfirmUiModel() : BaseUiModel {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {

    dest.writeInt(1)
  }

  private constructor(source: Parcel) : this() {

    source.readInt()

  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<DomiciliationConfirmUiModel> = object : Parcelable.Creator<DomiciliationConfirmUiModel> {
      override fun createFromParcel(`in`: Parcel): DomiciliationConfirmUiModel {
        return DomiciliationConfirmUiModel(`in`)
      }

      override fun newArray(size: Int): Array<DomiciliationConfirmUiModel?> {
        return arrayOfNulls(size)
      }
    }
  }

}
