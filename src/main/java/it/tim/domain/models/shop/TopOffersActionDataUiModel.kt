/*
 * Holds one data entry of the top-offers actions and copies it to and from an Android Parcel. The
 * Parcel constructor must read fields in the same order writeToParcel writes them: title,
 * description, badge count, each badge, a 0/1 tag flag, the tag if present, then the service type
 * name. The nested BadgeUiModel follows the same rule for its label and its two colour ints.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable

import it.tim.domain.models.BaseUiModel

data class TopOffersActionDataUiModel(
    val title: String = "",
    val description: String = "",
    val badges: List<BadgeUiModel> = emptyList(),
    val newOffersTag: BadgeUiModel? = null,
    val serviceType: ServiceType = ServiceType.GENERIC
) : Parcelable, TopOffersActionUiModel {
    /**
     * Expects a Parcel written by writeToParcel. Every string must be non-null or the cast throws,
     * and the stored name must match a ServiceType constant or valueOf throws.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString() as String,
        description = parcel.readString() as String,
        badges = mutableListOf<BadgeUiModel>().apply {
            val badgeCount = parcel.readInt()
            for (i in 0 until badgeCount) {
                add(BadgeUiModel.CREATOR.createFromParcel(parcel))
            }
        },
        newOffersTag = if (parcel.readInt() == 0) null else BadgeUiModel.CREATOR.createFromParcel(parcel),
        serviceType = ServiceType.valueOf(parcel.readString() as String)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(description)
            // The count goes first so the reader knows how many badge records to take. For
            // example, two badges write 2 followed by two label, background and labelColor
            // triples.
            writeInt(badges.size)
            badges.forEach {
                it.writeToParcel(dest, flags)
            }
            // The 0/1 flag tells the reader whether a badge record follows. With no tag only 0 is
            // written, and the reader moves straight on to the service type.
            if (newOffersTag == null) {
                writeInt(0)
            } else {
                writeInt(1)
                newOffersTag.writeToParcel(dest, flags)
            }
            writeString(serviceType.name)
        }
    }

    data class BadgeUiModel(
        val label: String,
        val background: Int,
        val labelColor: Int
    ) : Parcelable, BaseUiModel {
        constructor(parcel: Parcel) : this(
            label = parcel.readString() as String,
            background = parcel.readInt(),
            labelColor = parcel.readInt()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(label)
                writeInt(background)
                writeInt(labelColor)
            }
        }

        companion object CREATOR : Parcelable.Creator<BadgeUiModel> {
            override fun createFromParcel(parcel: Parcel): BadgeUiModel {
                return BadgeUiModel(parcel)
            }

            override fun newArray(size: Int): Array<BadgeUiModel?> {
                return arrayOfNulls(size)
            }
        }

    }
    companion object CREATOR : Parcelable.Creator<TopOffersActionDataUiModel> {
        override fun createFromParcel(parcel: Parcel): TopOffersActionDataUiModel {
            return TopOffersActionDataUiModel(parcel)
        }

        override fun newArray(size: Int): Array<TopOffersActionDataUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
