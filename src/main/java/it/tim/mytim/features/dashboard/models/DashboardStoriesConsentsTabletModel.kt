/*
 * Carries two consent flags and an optional consent model for a dashboard section, and converts
 * them to and from an Android Parcel. writeToParcel writes the flags as ints, then a presence
 * marker, then the nested model. CREATOR reads the values back in that same order, so any field
 * change must update both sides.
 */
package it.tim.mytim.features.dashboard.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.dashboard.sections.consent.ConsentUiModel

@Keep
data class DashboardStoriesConsentsTabletModel(
    var consentAccepted: Boolean = false,
    var consentRequired: Boolean = false,
    var consentUiModel: ConsentUiModel? = null
) : BaseUiModel {

    /**
     * Builds the model with both flags false, leaving them to be set later through the var
     * properties.
     */
    constructor(consentUiModel: ConsentUiModel) : this(false, false, consentUiModel)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (consentAccepted) 1 else 0)
        out.writeInt(if (consentRequired) 1 else 0)
        // A marker of 0 tells the reader that nothing follows for the consent model; 1 means its
        // fields come next.
        if (consentUiModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            consentUiModel?.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DashboardStoriesConsentsTabletModel> {
        override fun createFromParcel(parcel: Parcel): DashboardStoriesConsentsTabletModel {
            return DashboardStoriesConsentsTabletModel(
                consentAccepted = parcel.readInt() != 0,
                consentRequired = parcel.readInt() != 0,
                consentUiModel = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reads from the current parcel position, which sits just after the marker of
                    // 1.
                    ConsentUiModel.CREATOR.createFromParcel(parcel)
                }
            )
        }

        /**
         * Returns an empty array of the given size.
         */
        override fun newArray(size: Int): Array<DashboardStoriesConsentsTabletModel?> {
            return arrayOfNulls(size)
        }
    }

}
