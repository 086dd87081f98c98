/*
 * Holds the context the home screen is opened with (widget login and id, force touch, section,
 * deep link and its extras, tracking items, login origin) and flattens it into a Parcel and back.
 * writeToParcel and Creator.createFromParcel must handle the fields in exactly the same order.
 * Each nullable Boolean or Int goes as a presence int (0 for null, 1 for present) followed by its
 * value, and the list goes as a count followed by each item.
 */
package it.tim.mytim.features.home

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.dashboardnolines.DashboardTrackingUiModel

@Keep
data class HomeUiModel @JvmOverloads constructor(
    var isLoginFromWidget: Boolean? = false,
    var appWidgetId: Int? = 0,
    var isFromForceTouch: Boolean? = false,
    var section: String? = "",
    var deepLinkUri: String? = "",
    var sectionLine: String? = "",
    var isDeeplinkFromWidget: Boolean? = false,
    var deeplinkExtras: Bundle? = null,
    var orderItems: List<DashboardTrackingUiModel> = emptyList(),
    var isFromLogin: Boolean? = false
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null writes a single 0, while a value writes 1 and then 1 or 0; for example, false
        // writes 1,0.
        if (this.isLoginFromWidget == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isLoginFromWidget!!) 1 else 0)
        }
        if (this.appWidgetId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.appWidgetId!!)
        }
        if (this.isFromForceTouch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isFromForceTouch!!) 1 else 0)
        }
        // writeString handles null itself, so these three strings need no presence flag.
        parcel.writeString(this.section)
        parcel.writeString(this.deepLinkUri)
        parcel.writeString(this.sectionLine)
        if (this.isDeeplinkFromWidget == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isDeeplinkFromWidget!!) 1 else 0)
        }
        parcel.writeBundle(this.deeplinkExtras)
        // The count goes first so the reader knows how many items to rebuild; an empty list writes
        // only 0.
        parcel.writeInt(this.orderItems.size)
        for (orderItem in this.orderItems) {
            orderItem.writeToParcel(parcel, flags)
        }
        if (this.isFromLogin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isFromLogin!!) 1 else 0)
        }

    }

    class Creator : Parcelable.Creator<HomeUiModel> {
        override fun createFromParcel(source: Parcel): HomeUiModel {
            // Arguments are evaluated left to right, mirroring the write order; reordering either
            // side would misread every later field.
            return HomeUiModel(
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readBundle(HomeUiModel::class.java.classLoader),
                ArrayList<DashboardTrackingUiModel>().apply {
                    // The range reads the count once, before the loop starts.
                    for (i in 0 until source.readInt()) {
                        add(DashboardTrackingUiModel.CREATOR.createFromParcel(source))
                    }
                },
                if (source.readInt() == 0) null else source.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<HomeUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeUiModel> = Creator()
    }
}
