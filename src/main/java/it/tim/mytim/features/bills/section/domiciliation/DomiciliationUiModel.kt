/*
 * Carries the domiciliation screen state (whether to show a toolbar, its optional title and an
 * optional nested status) and flattens it to a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: the flag as an int, then the
 * title, then a presence int. When that int is 1, the nested status follows, and it writes and
 * reads itself through its own writeToParcel and CREATOR.
 */
package it.tim.mytim.features.bills.section.domiciliation

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel

@Keep
data class DomiciliationUiModel(
        val isShowToolbar: Boolean = false,
        val toolbarTitle: String? = null,
        var domiciliationStatus: DomiciliationStatusResponseUiModel? = null
) : BaseUiModel {
        /**
         * Builds a model with no toolbar and no title around the given status.
         */
        constructor(
                domiciliationStatus: DomiciliationStatusResponseUiModel
        ) : this(false, null, domiciliationStatus)

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(
                dest: Parcel,
                flags: Int
        ) {
                // Stored as 1 or 0; reading treats any nonzero int as true.
                dest.writeInt(if (isShowToolbar) 1 else 0)
                dest.writeString(toolbarTitle)
                // A presence flag precedes the optional nested status
                val domiciliationStatus = domiciliationStatus
                if (domiciliationStatus == null) {
                        dest.writeInt(0)
                } else {
                        dest.writeInt(1)
                        domiciliationStatus.writeToParcel(dest, flags)
                }
        }

        companion object {
                @JvmField val CREATOR: Parcelable.Creator<DomiciliationUiModel> =
                        object : Parcelable.Creator<DomiciliationUiModel> {
                                override fun createFromParcel(source: Parcel): DomiciliationUiModel {
                                        // Reads in write order, so a 0 presence int yields a null
                                        // status and nothing more is consumed.
                                        return DomiciliationUiModel(
                                                source.readInt() != 0,
                                                source.readString(),
                                                if (source.readInt() == 0) null
                                                else DomiciliationStatusResponseUiModel.CREATOR.createFromParcel(source)
                                        )

                                }

                                override fun newArray(size: Int): Array<DomiciliationUiModel?> {
                                        return arrayOfNulls(size)
                                }
                        }
        }
}
