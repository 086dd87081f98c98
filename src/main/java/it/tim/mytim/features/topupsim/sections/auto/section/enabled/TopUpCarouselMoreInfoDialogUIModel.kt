/*
 * A parcelable model carrying four optional texts for a "more info" dialog: title, center text,
 * last text and button text. Each field is nullable and mutable. Parceling writes and reads the
 * four strings in the same fixed order, and nulls survive the round trip.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import it.tim.domain.models.BaseUiModel

@Keep
data class TopUpCarouselMoreInfoDialogUIModel(
    var title: String? = null,
    var centerText: String? = null,
    var lastText: String? = null,
    var buttonText: String? = null
) : BaseUiModel {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopUpCarouselMoreInfoDialogUIModel> =
            object : Parcelable.Creator<TopUpCarouselMoreInfoDialogUIModel> {
                override fun createFromParcel(source: Parcel): TopUpCarouselMoreInfoDialogUIModel =
                    TopUpCarouselMoreInfoDialogUIModel(source)

                override fun newArray(size: Int): Array<TopUpCarouselMoreInfoDialogUIModel?> =
                    arrayOfNulls(size)
            }
    }

    /**
     * Fills only title and centerText, leaving lastText and buttonText null until they are
     * assigned.
     */
    constructor(title: String?, centerText: String?) : this() {
        this.title = title
        this.centerText = centerText
    }

    /**
     * The reads must follow the writeToParcel order exactly. Swapping any two writes would
     * silently swap fields on restore, because all four values are strings.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(centerText)
            writeString(lastText)
            writeString(buttonText)
        }
    }

    override fun describeContents() = 0
}
