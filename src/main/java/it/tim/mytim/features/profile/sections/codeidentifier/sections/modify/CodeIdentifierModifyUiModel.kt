/*
 * Holds the current PIN as a one-field UI model that can be passed through an Android Parcel.
 * writeToParcel and CREATOR must stay in step: one writes the single string and the other reads it
 * back in the same order. Equality, hash code and text form are all based on currentPin alone.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.modify

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

class CodeIdentifierModifyUiModel(
    val currentPin: String = "",
) : BaseUiModel {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(currentPin)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CodeIdentifierModifyUiModel) return false

        if (currentPin != other.currentPin) return false

        return true
    }

    override fun hashCode(): Int {
        return currentPin.hashCode()
    }

    override fun toString(): String {
        return "CodeIdentifierModifyUiModel(currentPin=$currentPin)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodeIdentifierModifyUiModel> =
            object : Parcelable.Creator<CodeIdentifierModifyUiModel> {
                override fun createFromParcel(source: Parcel): CodeIdentifierModifyUiModel =
                    CodeIdentifierModifyUiModel(
                        currentPin = source.readString()!!,
                    )

                override fun newArray(size: Int): Array<CodeIdentifierModifyUiModel?> =
                    arrayOfNulls(size)
            }
    }
}
