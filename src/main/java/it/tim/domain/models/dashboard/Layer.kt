package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

/**
 * One page of a story. Colours are already parsed to ints; `time` is how long the page stays, as
 * sent by the stories service. Parcelled inline by Story: write and read order must match.
 */
data class Layer(
    val id: String? = null,
    val identifier: String = "",
    val icon: String? = null,
    val iconColor: Int = 0,
    val title: String? = null,
    val titleColor: Int = 0,
    val time: Long? = null,
    val priority: Int? = null,
    val subtitle: String? = null,
    val subtitleColor: Int = 0,
    val subtitleIcon: String? = null,
    val detailTitle: String = "",
    val detailTitleColor: Int = 0,
    val detailTitleBold: Boolean? = null,
    val description: String = "",
    val descriptionColor: Int = 0,
    val descriptionBold: Boolean? = null,
    val backgroundType: String = "",
    val videoType: String? = null,
    val backgroundVideo: String? = null,
    val backgroundImage: String? = null,
    val backgroundSound: String? = null,
    val ctaLabel: String? = null,
    val ctaIcon: String? = null,
    val ctaTheme: String = "",
    val action: StoryActionUiModel? = null
) : BaseUiModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(identifier)
            writeString(icon)
            writeInt(iconColor)
            writeString(title)
            writeInt(titleColor)
            writeValue(time)
            writeValue(priority)
            writeString(subtitle)
            writeInt(subtitleColor)
            writeString(subtitleIcon)
            writeString(detailTitle)
            writeInt(detailTitleColor)
            writeValue(detailTitleBold)
            writeString(description)
            writeInt(descriptionColor)
            writeValue(descriptionBold)
            writeString(backgroundType)
            writeString(videoType)
            writeString(backgroundVideo)
            writeString(backgroundImage)
            writeString(backgroundSound)
            writeString(ctaLabel)
            writeString(ctaIcon)
            writeString(ctaTheme)
            writeParcelable(action, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Layer> {
            override fun createFromParcel(parcel: Parcel): Layer = with(parcel) {
                val loader = Layer::class.java.classLoader
                Layer(
                    id = readString(),
                    identifier = readString().orEmpty(),
                    icon = readString(),
                    iconColor = readInt(),
                    title = readString(),
                    titleColor = readInt(),
                    time = readValue(loader) as Long?,
                    priority = readValue(loader) as Int?,
                    subtitle = readString(),
                    subtitleColor = readInt(),
                    subtitleIcon = readString(),
                    detailTitle = readString().orEmpty(),
                    detailTitleColor = readInt(),
                    detailTitleBold = readValue(loader) as Boolean?,
                    description = readString().orEmpty(),
                    descriptionColor = readInt(),
                    descriptionBold = readValue(loader) as Boolean?,
                    backgroundType = readString().orEmpty(),
                    videoType = readString(),
                    backgroundVideo = readString(),
                    backgroundImage = readString(),
                    backgroundSound = readString(),
                    ctaLabel = readString(),
                    ctaIcon = readString(),
                    ctaTheme = readString().orEmpty(),
                    action = readParcelable(loader)
                )
            }

            override fun newArray(size: Int): Array<Layer?> = arrayOfNulls(size)
        }
    }
}
