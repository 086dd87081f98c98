/*
 * Carries auto top-up screen state between Android components through a Parcel. writeToParcel
 * stores the landline flag, the mobile number, an optional status and the strings-downloaded flag,
 * and the private Parcel constructor reads them back in that same order. The two secondary
 * constructors start from the primary defaults and overwrite only the fields they take.
 */
package it.tim.mytim.features.topupsim.sections.auto

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

/**
 * @param isLandlineSelectedFromHome: boolean to track that a landlineNumber was selected in HomeScreen
 * @param firstNumberMobileForLandlineSelected: mobile number for wich the landline number was selected during selection in HomeScreen
 * @param dataStatus: optional data status
 *
 *
 * A container-model with default status.
 * */
@Keep
data class TopupAutoMainCointainerUiModel(
        var isLandlineSelectedFromHome: Boolean = false,
        var firstNumberMobileForLandlineSelected: String? = null,
        var dataStatus: Int? = null,
        var autoTopupStringsDownloaded: Boolean = true
):BaseUiModel, Parcelable{
        /**
         * Reads fields in the exact order writeToParcel writes them; booleans arrive as ints where
         * nonzero means true, and the status is a presence int followed by the value, so 1, null,
         * 1, 7, 0 gives true, null, 7, false.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0
        ) {
        }

        /**
         * Leaves isLandlineSelectedFromHome false and the mobile number null, as the primary
         * defaults set them.
         */
        constructor(dataStatus: Int?, autoTopupStringsDownloaded: Boolean) : this() {
                this.dataStatus = dataStatus
                this.autoTopupStringsDownloaded = autoTopupStringsDownloaded
        }

        /**
         * Same as the two-argument form but also sets the landline flag; the mobile number still
         * stays null.
         */
        constructor(
                isLandlineSelectedFromHome: Boolean,
                dataStatus: Int?,
                autoTopupStringsDownloaded: Boolean
        ) : this() {
                this.dataStatus = dataStatus
                this.autoTopupStringsDownloaded = autoTopupStringsDownloaded
                this.isLandlineSelectedFromHome = isLandlineSelectedFromHome
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (isLandlineSelectedFromHome) 1 else 0)
                parcel.writeString(firstNumberMobileForLandlineSelected)
                // A null status is written as 0, otherwise 1 followed by the value
                val dataStatus = dataStatus
                if (dataStatus == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(dataStatus)
                }
                // Written last, so the Parcel constructor must read it last.
                parcel.writeInt(if (autoTopupStringsDownloaded) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TopupAutoMainCointainerUiModel> {
                override fun createFromParcel(parcel: Parcel): TopupAutoMainCointainerUiModel = TopupAutoMainCointainerUiModel(parcel)

                override fun newArray(size: Int): Array<TopupAutoMainCointainerUiModel?> = arrayOfNulls(size)
        }
}
