/*
 * Holds the texts of an order-tracking card as a Parcelable model, and each model can hold child
 * models of the same type as its steps. writeToParcel writes sixteen strings, the type int, then a
 * presence flag, a count and every child. TrackingParcelCreator reads these back in the same order
 * and calls itself through CREATOR for the children. A field that is added, removed or moved must
 * change on both sides together, or every later read lands on the wrong value.
 */
package it.tim.mytim.features.dashboard.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class DashboardTrackingUiModel(
    var title: String? = null,
    var description: String? = null,
    var titleStep1: String? = null,
    var descStep1: String? = null,
    var titleStep2: String? = null,
    var descStep2: String? = null,
    var titleStep3: String? = null,
    var descStep3: String? = null,
    var descFooter: String? = null,
    var data: String? = null,
    var orderN: String? = null,
    var statoOrdine: String? = null,
    var sCode: String? = null,
    var aggregatore: String? = null,
    var firstLabel: String? = null,
    var secondLabel: String? = null,
    var type: Int = 0,
    var itemStep: List<DashboardTrackingUiModel>? = null
) : BaseUiModel {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in constructor order, and createFromParcel reads them back in exactly this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeString(titleStep1)
        out.writeString(descStep1)
        out.writeString(titleStep2)
        out.writeString(descStep2)
        out.writeString(titleStep3)
        out.writeString(descStep3)
        out.writeString(descFooter)
        out.writeString(data)
        out.writeString(orderN)
        out.writeString(statoOrdine)
        out.writeString(sCode)
        out.writeString(aggregatore)
        out.writeString(firstLabel)
        out.writeString(secondLabel)
        out.writeInt(type)
        // Presence flag for the list, then its size and the nested items written inline
        if (itemStep == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            val size: Int = itemStep!!.size
            out.writeInt(size)
            // Each child writes its own flag and list, so a tree of any depth is flattened
            // depth-first; for example, a root with two leaf children writes the root fields, 1,
            // 2, the first child's fields, 0, then the second child's fields, 0.
            for (itemStep in itemStep!!) {
                itemStep.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardTrackingUiModel> = TrackingParcelCreator()
    }

    class TrackingParcelCreator : Parcelable.Creator<DashboardTrackingUiModel> {
        /**
         * All scalar fields are read before the list flag because the writer puts them first.
         */
        override fun createFromParcel(src: Parcel): DashboardTrackingUiModel {
            var trackingItem: DashboardTrackingUiModel
            val title = src.readString()
            val description = src.readString()
            val titleStep1 = src.readString()
            val descStep1 = src.readString()
            val titleStep2 = src.readString()
            val descStep2 = src.readString()
            val titleStep3 = src.readString()
            val descStep3 = src.readString()
            val descFooter = src.readString()
            val data = src.readString()
            val orderN = src.readString()
            val statoOrdine = src.readString()
            val sCode = src.readString()
            val aggregatore = src.readString()
            val firstLabel = src.readString()
            val secondLabel = src.readString()
            val type = src.readInt()
            // A flag of 0 means the list was null when written, so itemStep keeps its default null
            // rather than becoming an empty list.
            return if (src.readInt() == 0) {
                trackingItem = DashboardTrackingUiModel(
                    title,
                    description,
                    titleStep1,
                    descStep1,
                    titleStep2,
                    descStep2,
                    titleStep3,
                    descStep3,
                    descFooter,
                    data,
                    orderN,
                    statoOrdine,
                    sCode,
                    aggregatore,
                    firstLabel,
                    secondLabel,
                    type,
                )
                trackingItem
            } else {
                // The count comes before the children, and each nested read consumes that child's
                // whole subtree before the next child starts.
                val size = src.readInt()
                val trackingItems = ArrayList<DashboardTrackingUiModel>(size)
                var i = 0
                // A count of 0 skips the loop and gives back an empty list, which stays distinct
                // from the null case.
                while (i != size) {
                    trackingItems.add(CREATOR.createFromParcel(src))
                    i++
                }
                trackingItem = DashboardTrackingUiModel(
                    title,
                    description,
                    titleStep1,
                    descStep1,
                    titleStep2,
                    descStep2,
                    titleStep3,
                    descStep3,
                    descFooter,
                    data,
                    orderN,
                    statoOrdine,
                    sCode,
                    aggregatore,
                    firstLabel,
                    secondLabel,
                    type,
                    trackingItems,
                )
                trackingItem
            }
        }

        /**
         * The framework fills the array it gets here with instances after creating it.
         */
        override fun newArray(size: Int): Array<DashboardTrackingUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
