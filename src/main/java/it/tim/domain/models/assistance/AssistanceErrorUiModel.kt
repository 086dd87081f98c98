/*
 * Describes an assistance error state made of an icon, a title, a message and a button label. It
 * writes these to a Parcel as one int followed by three strings, and CREATOR reads them back in
 * that same order. equals, hashCode and toString are written by hand over all four fields.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.R

/**
 * icon holds a drawable resource id, defaulting to R.drawable.ic_bundle_error, and is parceled as
 * a plain int.
 */
class AssistanceErrorUiModel(
    val icon: Int = R.drawable.ic_bundle_error,
    val title: String = "",
    val message: String = "",
    val buttonLabel: String = "",
) : AssistanceDataUiModel {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(icon)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(buttonLabel)
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "AssistanceErrorUiModel(" +
            "icon=$icon, " +
            "title=$title, " +
            "message=$message, " +
            "buttonLabel=$buttonLabel" +
            ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssistanceErrorUiModel) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (buttonLabel != other.buttonLabel) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the icon int itself, which equals its own hashCode, then folds in
        // the three strings with the multiplier 31.
        var result = icon
        result = 31 * result + title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + buttonLabel.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<AssistanceErrorUiModel> {
        override fun createFromParcel(parcel: Parcel): AssistanceErrorUiModel {
            // Reads the int and then the strings in write order; !! throws if a null string is
            // read.
            return AssistanceErrorUiModel(
                icon = parcel.readInt(),
                title = parcel.readString()!!,
                message = parcel.readString()!!,
                buttonLabel = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<AssistanceErrorUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
