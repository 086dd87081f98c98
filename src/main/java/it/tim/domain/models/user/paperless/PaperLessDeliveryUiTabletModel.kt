/*
 * Holds a nullable key/value pair plus a network-error flag for paperless delivery and passes them
 * through a Parcel. CREATOR reads them in the same order writeToParcel writes them: two strings,
 * then an int flag.
 */
package it.tim.domain.models.user.paperless

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class PaperLessDeliveryUiTabletModel (
    var key: String? = null,
    var value: String? = null,
    var isNetworkError: Boolean = false
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        // The flag is written as 1 or 0, since Parcel gets an int here rather than a boolean.
        parcel.writeInt(if (isNetworkError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaperLessDeliveryUiTabletModel> {
        override fun createFromParcel(parcel: Parcel): PaperLessDeliveryUiTabletModel {
            // Both strings may be null and are kept as null. The last read turns any nonzero int
            // into true.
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
}
