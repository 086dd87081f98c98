/*
 * Holds the settings for a credits-and-debits detail view (type, period, labels, page size,
 * paid-only filter and source) and makes them Parcelable, so they can travel between Android
 * components. writeToParcel and createFromParcel must handle the same fields in the same order and
 * with the same types.
 */
package it.tim.mytim.features.movements.sections.detail

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class CreditsAndDebitsDetailUiModel(
    var detailType: String? = null,
    var period: String? = null,
    var periodStringValue: String? = null,
    var title: String? = null,
    var withAddPaymentFlag: Boolean = false,
    var periodTrackingString: String? = null,
    var typeTrackingString: String? = null,
    var movementsPerPage: Int = 0,
    var onlyPaidMovements: Boolean = false,
    var sourceService: String? = null
) : BaseUiModel {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(detailType)
        parcel.writeString(period)
        parcel.writeString(periodStringValue)
        parcel.writeString(title)
        // Booleans travel as ints: true is written as 1, and on reading any nonzero int counts as
        // true.
        parcel.writeInt(if (withAddPaymentFlag) 1 else 0)
        parcel.writeString(periodTrackingString)
        parcel.writeString(typeTrackingString)
        parcel.writeInt(movementsPerPage)
        parcel.writeInt(if (onlyPaidMovements) 1 else 0)
        parcel.writeString(sourceService)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so adding or reordering a
     * field means changing both methods, or later values shift into the wrong properties.
     */
    companion object CREATOR : Parcelable.Creator<CreditsAndDebitsDetailUiModel> {
        override fun createFromParcel(parcel: Parcel): CreditsAndDebitsDetailUiModel {
            return CreditsAndDebitsDetailUiModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreditsAndDebitsDetailUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
