/*
 * Holds an optional name and number as a UI model that can be compared by value and passed through
 * a Parcel. writeToParcel stores name then number, and CREATOR reads two strings back in that same
 * order, so the two sides must stay in step.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

class NumberUiModel(
    var name: String? = null,
    var number: String? = null
) : BaseUiModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberUiModel) return false

        // Both fields take part in equality, and two nulls count as equal.
        if (name != other.name) return false
        if (number != other.number) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so a model with both fields null hashes to 31 * 0 + 0 = 0;
        // hashCode uses the same fields as equals, so equal models hash equal.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (number?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NumberUiModel(name=$name, number=$number)"
    }

    companion object CREATOR : Parcelable.Creator<NumberUiModel> {
        override fun createFromParcel(parcel: Parcel): NumberUiModel {
            return NumberUiModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<NumberUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
