/*
 * Holds the display state of one dashboard story card: load level, colors, icons, thresholds,
 * badge data, a call-to-action and modal parameters. Cards sort by their priority field. Parceling
 * is written by hand: writeToParcel emits the fields in declaration order, and the nested Creator
 * reads them back in that same order, so any change must be made to both.
 */
package it.tim.mytim.features.dashboard.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.dashboard.StoriesResponseDTO
import it.tim.mytim.features.dashboard.network.models.response.StoryModalResponseModel
import kotlinx.parcelize.parcelableCreator

@Keep
data class DashboardNoLinesStoriesUiModel(
    var loadValue: Float = 0F,
    var title: String? = null,
    var startColor: Int = 0,
    var endColor: Int = 0,
    var color: String? = null,
    var isBackgroundImg: Boolean = false,
    var isEnabled: Boolean = true,
    var isButtonEnabled: Boolean = false,
    var smallIconType: Int = 0,
    var drawable: String? = null,
    var drawableRes: Int = -1,
    var warningThreshold: Int = 0,
    var lowThreshold: Float? = null,
    var target: String? = null,
    var badgeType: String? = null,
    var iconaBadge: String? = null,
    var priority: Int = 0,
    var parameters: List<StoryModalResponseModel.Parameters>? = null,
    var isLoading: Boolean = false,
    var badgeEnabled: Boolean = false,
    var tortaBundle: Boolean = false,
    var shouldShowModal: Boolean = true,
    var cta: StoriesResponseDTO.CTA? = null,
    var dataIntentLink: String = "",
    var type: String? = null

) : BaseUiModel, Comparable<DashboardNoLinesStoriesUiModel> {

    /**
     * Orders cards by ascending priority. For example, priority 1 compared with priority 3 gives
     * -2, so the first card sorts ahead; equal priorities give 0.
     */
    override fun compareTo(other: DashboardNoLinesStoriesUiModel) = priority - other.priority

    override fun describeContents() = 0

    /**
     * The order of these writes is the wire format. Each write matches the constructor argument in
     * the same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(loadValue)
        dest.writeString(title)
        dest.writeInt(startColor)
        dest.writeInt(endColor)
        dest.writeString(color)
        // Booleans are sent as ints, 1 for true and 0 for false. The reader treats any non-zero
        // value as true.
        dest.writeInt(if (isBackgroundImg) 1 else 0)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(if (isButtonEnabled) 1 else 0)
        dest.writeInt(smallIconType)
        dest.writeString(drawable)
        dest.writeInt(drawableRes)
        dest.writeInt(warningThreshold)
        // A nullable value is preceded by a presence flag. A null writes only 0, while 2.5 writes
        // 1 and then 2.5, so the reader knows whether a float follows.
        when (lowThreshold) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeFloat(lowThreshold!!)
            }
        }
        dest.writeString(target)
        dest.writeString(badgeType)
        dest.writeString(iconaBadge)
        dest.writeInt(priority)
        // The list is encoded as the flag, the element count, then each element's own data. An
        // empty list writes 1 and 0, which reads back as an empty list, not null.
        when (parameters) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(parameters!!.size)
                parameters!!.forEach { it.writeToParcel(dest, flags) }
            }
        }
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeInt(if (badgeEnabled) 1 else 0)
        dest.writeInt(if (tortaBundle) 1 else 0)
        dest.writeInt(if (shouldShowModal) 1 else 0)
        when (cta) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                cta!!.writeToParcel(dest, flags)
            }
        }
        // dataIntentLink is non-null, so the reader asserts the read string with !!.
        dest.writeString(dataIntentLink)
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<DashboardNoLinesStoriesUiModel> {
        override fun createFromParcel(source: Parcel) = DashboardNoLinesStoriesUiModel(
            source.readFloat(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            when (source.readInt()) {
                0 -> null
                else -> source.readFloat()
            },
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            when (source.readInt()) {
                0 -> null
                else -> source.readInt().let { size ->
                    ArrayList<StoryModalResponseModel.Parameters>(size).apply {
                        repeat(size) {
                            // Each element is rebuilt by the Parcelize creator for Parameters,
                            // consuming exactly size entries in sequence.
                            add(parcelableCreator<StoryModalResponseModel.Parameters>().createFromParcel(source))
                        }
                    }
                }
            },
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            when (source.readInt()) {
                0 -> null
                else -> StoriesResponseDTO.CTA.CREATOR.createFromParcel(source)
            },
            source.readString()!!,
            source.readString()
        )

        /**
         * Returns a null-filled array of the requested length, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<DashboardNoLinesStoriesUiModel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardNoLinesStoriesUiModel> = Creator()
    }
}
