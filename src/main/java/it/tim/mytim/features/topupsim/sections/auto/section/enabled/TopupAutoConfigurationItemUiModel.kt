/*
 * A parcelable model for one configuration row. It holds optional HTML text, a flag for showing a
 * left icon, and two integers, image and type, which default to 0. writeToParcel and the parcel
 * constructor share a fixed order: the string first, then the flag as 1 or 0, then image, then
 * type.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class TopupAutoConfigurationItemUiModel(
    var htmlText: String? = null,
    var showLeftIcon: Boolean = false,
    var image: Int = 0,
    var type: Int = 0
) : BaseUiModel {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopupAutoConfigurationItemUiModel> =
            object : Parcelable.Creator<TopupAutoConfigurationItemUiModel> {
                override fun createFromParcel(source: Parcel): TopupAutoConfigurationItemUiModel =
                    TopupAutoConfigurationItemUiModel(source)

                override fun newArray(size: Int): Array<TopupAutoConfigurationItemUiModel?> =
                    arrayOfNulls(size)
            }
    }

    /**
     * The three ints are read positionally, so reordering the writes would mix up the flag, image
     * and type with no error raised.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        0 != source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(htmlText)
            writeInt((if (showLeftIcon) 1 else 0))
            writeInt(image)
            writeInt(type)
        }
    }

    override fun describeContents() = 0
}
