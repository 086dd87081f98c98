/*
 * Parcelable dashboard story made of display data, an optional action and optional layers.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order and encoding, since
 * Parcel is read by position. Adding, removing or moving a field means changing both methods
 * together. The action goes through writeParcelable so its subclass is restored. Layers are
 * written inline through Layer's own writeToParcel and read back through Layer.CREATOR.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class Story(
    val offerTechnicalDetails: String? = null,
    val id: String? = null,
    val trackingId: String = "",
    val type: String? = null,
    val icon: String? = null,
    val iconBackgroundColor: Int = 0,
    val imgBig: String? = null,
    val imgSmall: String? = null,
    val gradient: Boolean = false,
    val title: String? = null,
    val titleColor: Int = 0,
    val accessibilityText: String? = null,
    val action: StoryActionUiModel? = null,
    val priority: Int = 0,
    val layers: List<Layer>? = null
) : BaseUiModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(offerTechnicalDetails)
            writeString(id)
            writeString(trackingId)
            writeString(type)
            writeString(icon)
            writeInt(iconBackgroundColor)
            writeString(imgBig)
            writeString(imgSmall)
            // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (gradient) 1 else 0)
            writeString(title)
            writeInt(titleColor)
            writeString(accessibilityText)
            // writeParcelable stores the concrete StoryActionUiModel class along with its data, so
            // the reader rebuilds the right subclass. A null action reads back as null.
            writeParcelable(action, flags)
            writeInt(priority)
            // A presence flag separates null from empty. Null writes 0. A list writes 1, then its
            // size, then each Layer, so two layers give 1, 2, layer, layer, and an empty list
            // gives 1, 0.
            if (layers == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(layers.size)
                layers.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Story> {
            override fun createFromParcel(parcel: Parcel): Story {
                with(parcel) {
                    val offerTechnicalDetails = readString()
                    val id = readString()
                    // trackingId is non-null when written, so !! holds for parcels produced by
                    // writeToParcel.
                    val trackingId = readString()!!
                    val type = readString()
                    val icon = readString()
                    val iconBackgroundColor = readInt()
                    val imgBig = readString()
                    val imgSmall = readString()
                    val gradient = readInt() != 0
                    val title = readString()
                    val titleColor = readInt()
                    val accessibilityText = readString()
                    val action: StoryActionUiModel? = readParcelable(Story::class.java.classLoader)
                    val priority = readInt()
                    // Mirrors the flag written above. A 0 restores null, and anything else is
                    // followed by the size and that many Layer records read through Layer.CREATOR.
                    val layers: List<Layer>? = if (readInt() == 0) {
                        null
                    } else {
                        val layersSize = readInt()
                        ArrayList<Layer>(layersSize).apply {
                            for (index in 0 until layersSize) {
                                add(Layer.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    return Story(
                        offerTechnicalDetails,
                        id,
                        trackingId,
                        type,
                        icon,
                        iconBackgroundColor,
                        imgBig,
                        imgSmall,
                        gradient,
                        title,
                        titleColor,
                        accessibilityText,
                        action,
                        priority,
                        layers
                    )
                }
            }

            override fun newArray(i: Int): Array<Story?> = arrayOfNulls(i)
        }
    }
}
