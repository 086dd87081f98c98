/*
 * Holds one assistance item's texts, selection flag and Int values, and writes them to a Parcel by
 * hand. writeToParcel writes the five strings first. For each nullable Boolean or Int it then
 * writes a presence flag, 0 for null and 1 otherwise, followed by the value only when one is
 * present. AssistanceItemCreator reads the fields back in exactly this order, so both sides must
 * change together. CREATOR gives that creator to the Android framework.
 */
package it.tim.mytim.features.assistance

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.mytim.core.BaseUiModel

@Keep
data class AssistanceItemUiModel constructor(
    var type: String? = null,
    var title: String? = null,
    var description: String? = "",
    var action: String? = null,
    var suggestion: String? = null,
    var isSelected: Boolean? = false,
    var iconRes: Int? = 0,
    var bannerIcon: Int? = 0,
    var backgroundRes: Int? = 0,
) : BaseUiModel {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(type)
        writeString(title)
        writeString(description)
        writeString(action)
        writeString(suggestion)
        // For example, isSelected = true writes 1 then 1, while null writes only 0, so the reader
        // consumes one Int instead of two.
        if (isSelected == null) {
            writeInt(0) // Boolean not present.
        } else {
            writeInt(1) // Boolean present.
            writeInt(if (isSelected!!) 1 else 0)
        }
        if (iconRes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(iconRes!!)
        }
        if (bannerIcon == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(bannerIcon!!)
        }
        if (backgroundRes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(backgroundRes!!)
        }
    }

    class AssistanceItemCreator : Parcelable.Creator<AssistanceItemUiModel> {
        override fun createFromParcel(parcel: Parcel): AssistanceItemUiModel {
            return AssistanceItemUiModel(
                type = parcel.readString(),
                title = parcel.readString(),
                description = parcel.readString(),
                action = parcel.readString(),
                suggestion = parcel.readString(),
                isSelected = when (parcel.readInt()) {
                    // A zero presence flag gives null without reading a value. Any other flag
                    // reads the next Int, and a nonzero value means true.
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                iconRes = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                bannerIcon = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                backgroundRes = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
            )
        }
        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<AssistanceItemUiModel?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AssistanceItemUiModel> = AssistanceItemCreator()
    }
}
