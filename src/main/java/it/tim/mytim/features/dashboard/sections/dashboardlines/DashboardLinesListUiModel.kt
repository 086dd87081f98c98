/*
 * A stateless Parcelable model. writeToParcel writes a single int 1, and the creator reads and
 * discards one int before returning a fresh instance.
 */
package it.tim.mytim.features.dashboard.sections.dashboardlines

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
class DashboardLinesListUiModel() : BaseUiModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The value is never inspected on read. It only keeps the writes and reads matched, so
        // data placed after this object in the same Parcel stays aligned.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardLinesListUiModel> = DashboardLinesListUiModelParcelCreator()
    }


    class DashboardLinesListUiModelParcelCreator: Parcelable.Creator<DashboardLinesListUiModel> {
        override fun createFromParcel(source: Parcel): DashboardLinesListUiModel {
            // Read the required value and return the constructed object
            source.readInt()
            return DashboardLinesListUiModel()
        }

        override fun newArray(size: Int): Array<DashboardLinesListUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
