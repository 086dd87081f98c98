/*
 * Holds the assistance configuration as optional header, banner, useful-information and footer
 * sections plus a list of cards, and converts it to and from an Android Parcel. Each nested
 * section writes its own fields and has a CREATOR that reads them back in the same order. The
 * outer writeToParcel puts an int flag before each optional section and the size before the card
 * list. The outer createFromParcel walks the parcel in exactly that order, so adding, removing or
 * reordering a field means changing both sides together.
 */
package it.tim.domain.models.assistance

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.common.UserType

/**
 * This is not a data class, so equals, hashCode and toString below are written by hand over all
 * five properties. A new property must be added to each of them and to both parcel methods.
 */
class AssistanceConfigurationUiModel(
    val header: AssistanceHeaderUiModel? = null,
    val banner: AssistanceBannerUiModel? = null,
    val cardsList: List<AssistanceCardUiModel> = emptyList(),
    val usefulInformationData: AssistanceUsefulInformationDataUiModel? = null,
    val footer: AssistanceFooterUiModel? = null,
) : AssistanceDataUiModel {
    data class AssistanceHeaderUiModel(
        val title: String = "",
        val description: String = "",
    ) : BaseUiModel {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(description)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<AssistanceHeaderUiModel> {
            override fun createFromParcel(parcel: Parcel): AssistanceHeaderUiModel {
                // readString() returns null only where a null was written, and !! turns that into
                // a NullPointerException. The writer above writes only non-null Strings, so its
                // own output never hits that case.
                return AssistanceHeaderUiModel(
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<AssistanceHeaderUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AssistanceBannerUiModel(
        val id: String = "",
        val title: String = "",
        val description: String = "",
        val icon: String = "",
        val cta: AssistanceBannerAction = AssistanceBannerAction.UNKNOWN,
    ) : BaseUiModel {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(title)
            dest.writeString(description)
            dest.writeString(icon)
            // The enum travels as its name, so renaming an AssistanceBannerAction constant stops
            // parcels written under the old name from being read.
            dest.writeString(cta.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<AssistanceBannerUiModel> {
            override fun createFromParcel(parcel: Parcel): AssistanceBannerUiModel {
                // AssistanceBannerAction.valueOf throws IllegalArgumentException when the stored
                // name matches no constant; it does not fall back to UNKNOWN.
                return AssistanceBannerUiModel(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    icon = parcel.readString()!!,
                    cta = AssistanceBannerAction.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<AssistanceBannerUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AssistanceUsefulInformationDataUiModel(
        val title: String = "",
        val usefulInformationList: List<AssistanceUsefulInformationUiModel> = emptyList(),
    ) : BaseUiModel {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            // The size goes first so the reader knows how many parcelables follow; an empty list
            // writes just 0.
            dest.writeInt(usefulInformationList.size)
            // writeParcelable also records each element's class name, which lets the reader
            // rebuild the right subclass of the sealed AssistanceUsefulInformationUiModel.
            usefulInformationList.forEach { dest.writeParcelable(it, flags) }
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<AssistanceUsefulInformationDataUiModel> {
            override fun createFromParcel(parcel: Parcel): AssistanceUsefulInformationDataUiModel {
                return AssistanceUsefulInformationDataUiModel(
                    title = parcel.readString()!!,
                    usefulInformationList = List(parcel.readInt()) {
                        // List(n) runs this block n times in order, and each call uses this
                        // class's loader to resolve the class name stored by writeParcelable.
                        parcel.readParcelable<AssistanceUsefulInformationUiModel>(
                            AssistanceUsefulInformationDataUiModel::class.java.classLoader,
                        )
                    } as List<AssistanceUsefulInformationUiModel>,
                )
            }

            override fun newArray(size: Int): Array<AssistanceUsefulInformationDataUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AssistanceFooterUiModel(
        val title: String = "",
        val buttonLabel: String = "",
        val userType: UserType = UserType.PREMIUM,
    ) : BaseUiModel {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(buttonLabel)
            // Stored by name like the banner action, so UserType.valueOf on read needs a constant
            // with the same name to exist.
            dest.writeString(userType.name)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<AssistanceFooterUiModel> {
            override fun createFromParcel(parcel: Parcel): AssistanceFooterUiModel {
                return AssistanceFooterUiModel(
                    title = parcel.readString()!!,
                    buttonLabel = parcel.readString()!!,
                    userType = UserType.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<AssistanceFooterUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each optional section is preceded by 1 if present, with its fields following, or by 0 if
     * absent, with nothing following. For example, a null header, a present banner and two cards
     * write 0, 1, the banner's five strings, 2, then the two cards.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (header != null) {
            dest.writeInt(1)
            // The section is written inline rather than through writeParcelable, so no class name
            // precedes its fields. The reader must therefore call AssistanceHeaderUiModel.CREATOR
            // directly at this same position.
            header.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (banner != null) {
            dest.writeInt(1)
            banner.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(cardsList.size)
        // Unlike the sections, cards go through writeParcelable, so each card carries its class
        // name and is read back with readParcelable.
        cardsList.forEach { dest.writeParcelable(it, flags) }
        if (usefulInformationData != null) {
            dest.writeInt(1)
            usefulInformationData.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (footer != null) {
            dest.writeInt(1)
            footer.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "AssistanceConfigurationUiModel(" +
            "header=$header, " +
            "banner=$banner, " +
            "cardsList=$cardsList, " +
            "usefulInformationData=$usefulInformationData, " +
            "footer=$footer" +
            ")"
    }

    /**
     * Equality is value-based across all five properties, with list equality comparing cards
     * element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssistanceConfigurationUiModel) return false
        if (header != other.header) return false
        if (banner != other.banner) return false
        if (cardsList != other.cardsList) return false
        if (usefulInformationData != other.usefulInformationData) return false
        if (footer != other.footer) return false
        return true
    }

    /**
     * Fields are combined in the same order as in equals with the multiplier 31, and null sections
     * count as 0. An all-empty model gives 0, then 31*0+0=0, then 31*0+1=1 (an empty list hashes
     * to 1), then 31*1+0=31, then 31*31+0=961.
     */
    override fun hashCode(): Int {
        var result = header?.hashCode() ?: 0
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + cardsList.hashCode()
        result = 31 * result + (usefulInformationData?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<AssistanceConfigurationUiModel> {
        override fun createFromParcel(parcel: Parcel): AssistanceConfigurationUiModel {
            // A zero flag marks an absent optional section
            fun <T> Long.orNull(mapper: (Parcel) -> T) = takeIf { it != 0L }?.let { mapper(parcel) }
            // Constructor arguments are evaluated in source order, which keeps each read aligned
            // with writeToParcel. On a 0 flag orNull skips the mapper, so no section bytes are
            // consumed and the property stays null.
            return AssistanceConfigurationUiModel(
                header = parcel.readInt().toLong().orNull {
                    AssistanceHeaderUiModel.CREATOR.createFromParcel(parcel)
                },
                banner = parcel.readInt().toLong().orNull {
                    AssistanceBannerUiModel.CREATOR.createFromParcel(parcel)
                },
                cardsList = List(parcel.readInt()) {
                    // Each card's class is resolved by name through this loader, matching the
                    // class name written by writeParcelable.
                    parcel.readParcelable<AssistanceCardUiModel>(
                        AssistanceConfigurationUiModel::class.java.classLoader,
                    )
                } as List<AssistanceCardUiModel>,
                usefulInformationData = parcel.readInt().toLong().orNull {
                    AssistanceUsefulInformationDataUiModel.CREATOR.createFromParcel(parcel)
                },
                footer = parcel.readInt().toLong().orNull {
                    AssistanceFooterUiModel.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<AssistanceConfigurationUiModel?> = arrayOfNulls(size)
    }
}
