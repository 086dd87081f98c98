/*
 * Parcelable group of quick actions under a title. writeToParcel emits the title, then the action
 * count, then each action through writeParcelable. CREATOR reads them back in exactly that order,
 * because Parcel is read by position.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class QuickActionsUiModel(
    val title: String = "",
    val actions: List<QuickActionUiModel> = listOf()
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            val actionsSize = actions.size
            // The count tells the reader how many parcelables follow. An empty list writes 0 and
            // reads back as an empty list.
            writeInt(actionsSize)

            actions.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickActionsUiModel> {
            override fun createFromParcel(parcel: Parcel): QuickActionsUiModel {
                with(parcel) {
                    // title is non-null when written, so !! holds for parcels produced by
                    // writeToParcel.
                    val title = readString()!!
                    val actionsSize = readInt()
                    // Each element is read with this class's loader so its concrete
                    // QuickActionUiModel subclass can be resolved. This mirrors writeParcelable,
                    // which stored the class name.
                    val actions = (0 until actionsSize).map { readParcelable<QuickActionUiModel>(QuickActionsUiModel::class.java.classLoader) }
                    return QuickActionsUiModel(title, actions as List<QuickActionUiModel>)
                }
            }

            override fun newArray(i: Int): Array<QuickActionsUiModel?> = arrayOfNulls(i)
        }
    }
}
