/*
 * A model with no fields whose parcel form is a single int, written as 1; WidgetCreator reads and
 * discards it.
 */
package it.tim.mytim.features.widget

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.mytim.core.BaseUiModel

@Keep
class WidgetUiModel : BaseUiModel {
  override fun describeContents() = 0
  override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeInt(1)
  }

  internal class WidgetCreator : Parcelable.Creator<WidgetUiModel> {
    override fun newArray(size: Int) = arrayOfNulls<WidgetUiModel>(size)

    override fun createFromParcel(parcel: Parcel): WidgetUiModel {
      // The value is read only to keep the parcel position in step with writeToParcel; it is never
      // checked.
      parcel.readInt()
      return WidgetUiModel()
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WidgetUiModel> = WidgetCreator()
  }
}
