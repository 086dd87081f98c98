package it.tim.mytim.features.topupsim.sections.auto

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

/** A model which determines state of auto topup
 *  @property fromFirstStep whether it comes from the first step.
 */
data class AutoTopUpUiModel(
        var fromFirstStep: Boolean? = null
) : BaseUiModel, Parcelable {

    // A null flag is written as 0, otherwise 1 followed by the value
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * Equality depends only on fromFirstStep, so null, true and false are three distinct states.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoTopUpUiModel) return false

        if (fromFirstStep != other.fromFirstStep) return false

        return true
    }

    override fun hashCode(): Int {
        return fromFirstStep.hashCode()
    }

    /**
     * Must match the private constructor's read order: a presence int, then the value, so null
     * comes back as null rather than false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val fromFirstStep = fromFirstStep
        if (fromFirstStep == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (fromFirstStep) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, so this name cannot change.
     */
    companion object CREATOR : Parcelable.Creator<AutoTopUpUiModel> {
        override fun createFromParcel(parcel: Parcel): AutoTopUpUiModel = AutoTopUpUiModel(parcel)

        override fun newArray(size: Int): Array<AutoTopUpUiModel?> = arrayOfNulls(size)
    }
}
