/*
 * A parcelable list-item model pairing a text with a selection flag. The parcel constructor and
 * writeToParcel must handle the fields in the same order: the text first, then the flag encoded as
 * an int (1 for true, 0 for false).
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class AutoTopItemUiModel(
    val text: String = "",
    var selected: Boolean
) : BaseUiModel {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoTopItemUiModel> = object : Parcelable.Creator<AutoTopItemUiModel> {
            override fun createFromParcel(source: Parcel): AutoTopItemUiModel = AutoTopItemUiModel(source)

            override fun newArray(size: Int): Array<AutoTopItemUiModel?> = arrayOfNulls(size)
        }
    }

    /**
     * The !! throws if the parcel holds a null string where the text should be. Any nonzero int
     * reads back as selected.
     */
    constructor(source: Parcel) : this(source.readString()!!, 0 != source.readInt())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeInt((if (selected) 1 else 0))
    }
}
