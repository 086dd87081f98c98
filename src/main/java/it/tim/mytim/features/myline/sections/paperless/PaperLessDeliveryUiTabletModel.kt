/*
 * Key/value entry for the tablet paperless-delivery view, with a network-error flag, that can be
 * stored in an Android Parcel. writeToParcel and the creator must agree on the order: key, value,
 * then the flag.
 */
package it.tim.mytim.features.myline.sections.paperless

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class PaperLessDeliveryUiTabletModel(
    var key: String? = null,
    var value: String? = null,
    var isNetworkError: Boolean = false
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        // The Boolean goes into the parcel as 1 or 0, and the reader treats any non-zero value as
        // true.
        parcel.writeInt(if (isNetworkError) 1 else 0)
    }

    class PaperLessDeliveryParcelCreator : Parcelable.Creator<PaperLessDeliveryUiTabletModel> {
        override fun createFromParcel(parcel: Parcel): PaperLessDeliveryUiTabletModel {
            // Parcel reads are positional, so these arguments must stay in the same order that
            // writeToParcel writes them.
            return PaperLessDeliveryUiTabletModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaperLessDeliveryUiTabletModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaperLessDeliveryUiTabletModel> = PaperLessDeliveryParcelCreator()
    }
}
