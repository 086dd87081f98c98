/*
 * Carries one line-selector row (text, value, title flag, detail type) as a Parcelable so it can
 * pass between Android components. writeToParcel and Creator.createFromParcel must keep the same
 * field order.
 */
package it.tim.mytim.features.profile.lineselector.adapter

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel

@Keep
data class LineUiModel @JvmOverloads constructor(
    var text: String? = null,
    var value: String? = null,
    var asTitle: Boolean = false,
    var settingsDetailType: Int = 0
) : BaseUiModel {
    /**
     * Builds a title or plain row from two values only; value stays null and settingsDetailType
     * stays 0.
     */
    constructor(asTitle: Boolean, text: String?) : this() {
        this.asTitle = asTitle
        this.text = text
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.text)
        out.writeString(this.value)
        // The Boolean travels as an int: true writes 1, and createFromParcel turns any non-zero
        // value back into true.
        out.writeInt(if (this.asTitle) 1 else 0)
        out.writeInt(settingsDetailType)
    }

    class Creator : Parcelable.Creator<LineUiModel> {
        override fun createFromParcel(parcel: Parcel): LineUiModel = LineUiModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt()
        )


        override fun newArray(size: Int): Array<LineUiModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineUiModel> = Creator()
    }
}
