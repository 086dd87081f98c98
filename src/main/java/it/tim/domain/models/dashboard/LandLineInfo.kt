/*
 * Describes a landline offer for the dashboard, with its suspension state, title, description and
 * a list of bundle entries. Each entry is one of three sealed subclasses: offer, Mme and FWA. The
 * outer model writes its scalar fields, then a count, then each bundle through writeParcelable.
 * That call records the concrete class, so readParcelable can recreate the right subclass. Every
 * write sequence here must mirror the read sequence in the matching CREATOR.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel

data class LandLineInfo(override val suspended: Boolean,
                        val isFwaRechargeable: Boolean,
                        val offerTitle: String,
                        val description: String,
                        val bundleList: List<LandLineBundleUiModel>) : LineBundleInformationUiModel(suspended) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Booleans are stored as 1 or 0 ints. The reader treats any nonzero value as true.
            writeInt(if (suspended) 1 else 0)
            writeInt(if (isFwaRechargeable) 1 else 0)
            writeString(offerTitle)
            writeString(description)
            // The size prefix tells the reader how many parcelables to read. For example, two
            // bundles are written as 2 followed by two entries, and the reader loops over 0 until
            // 2. An empty list writes just 0.
            writeInt(bundleList.size)
            bundleList.forEach { writeParcelable(it, flags) }
        }
    }

    /**
     * The defaults give every subclass a type and clienti5GPlusType. Offer and Mme pass only type
     * to this constructor, so their clienti5GPlusType stays NORMAL.
     */
    sealed class LandLineBundleUiModel(open val type: LandLineBundleType = LandLineBundleType.VOICE,
                                       open val clienti5GPlusType: Clienti5GPlusType = Clienti5GPlusType.NORMAL) : BaseUiModel

    /**
     * It is parcelled as image, type name and caption. This is the same layout as
     * MmeLandLineBundleUiModel, so only the class name recorded by writeParcelable tells the two
     * apart.
     */
    data class OfferLandLineBundleUiModel(val image: Int = -1,
                                          override val type: LandLineBundleType = LandLineBundleType.VOICE,
                                          val caption: String = "") : LandLineBundleUiModel(type) {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(image)
                // The enum is stored by its name and read back with valueOf. Renaming a constant
                // makes valueOf throw IllegalArgumentException for a parcel that holds the old
                // name.
                writeString(type.name)
                writeString(caption)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OfferLandLineBundleUiModel> {
                override fun createFromParcel(parcel: Parcel): OfferLandLineBundleUiModel {
                    parcel.run {
                        return OfferLandLineBundleUiModel(
                            readInt(),
                            LandLineBundleType.valueOf(readString()),
                            readString()
                        )
                    }
                }

                override fun newArray(size: Int): Array<OfferLandLineBundleUiModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * It has the same three-field layout as the offer bundle, and the same writes and reads in the
     * same order.
     */
    data class MmeLandLineBundleUiModel(val image: Int = -1,
                                        override val type: LandLineBundleType = LandLineBundleType.VOICE,
                                        val caption: String = "") : LandLineBundleUiModel(type) {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(image)
                writeString(type.name)
                writeString(caption)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MmeLandLineBundleUiModel> {
                override fun createFromParcel(parcel: Parcel): MmeLandLineBundleUiModel {
                    parcel.run {
                        return MmeLandLineBundleUiModel(
                            readInt(),
                            LandLineBundleType.valueOf(readString()),
                            readString()
                        )
                    }
                }

                override fun newArray(size: Int): Array<MmeLandLineBundleUiModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * This is the only bundle that overrides clienti5GPlusType and parcels it. Its layout is
     * image, type, caption, label, percent, isUnlimited as 1 or 0, and clienti5GPlusType by name.
     */
    data class FWALandLineBundleUiModel(val image: Int = -1,
                                        override val type: LandLineBundleType = LandLineBundleType.VOICE,
                                        val caption: String = "",
                                        val label: String = "",
                                        val percent: Int = 0,
                                        val isUnlimited: Boolean = false,
                                        override val clienti5GPlusType: Clienti5GPlusType = Clienti5GPlusType.NORMAL) : LandLineBundleUiModel(type) {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(image)
                writeString(type.name)
                writeString(caption)
                writeString(label)
                writeInt(percent)
                writeInt(if (isUnlimited) 1 else 0)
                // This is written last, so it must also be read last in createFromParcel.
                writeString(clienti5GPlusType.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FWALandLineBundleUiModel> {
                override fun createFromParcel(parcel: Parcel): FWALandLineBundleUiModel {
                    parcel.run {
                        // The arguments are named, but Kotlin evaluates them in the order they
                        // appear at the call site. That order, not the names, must follow the
                        // write order in writeToParcel.
                        return FWALandLineBundleUiModel(
                            image = readInt(),
                            type = LandLineBundleType.valueOf(readString()),
                            caption = readString(),
                            label = readString(),
                            percent = readInt(),
                            isUnlimited = readInt() != 0,
                            clienti5GPlusType = Clienti5GPlusType.valueOf(readString())
                        )
                    }
                }

                override fun newArray(size: Int): Array<FWALandLineBundleUiModel?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LandLineInfo> {
            override fun createFromParcel(parcel: Parcel): LandLineInfo {
                parcel.run {
                    // The scalar reads follow the exact order of writeToParcel: suspended,
                    // isFwaRechargeable, offerTitle, description, then the count.
                    val isSuspended = readInt() != 0
                    val isFwaRechargeable = readInt() != 0
                    val offerTitle = readString()
                    val description = readString()
                    val listSize = readInt()
                    // The list is presized to the count that was read, so adding the entries does
                    // not trigger a resize.
                    val bundleList = ArrayList<LandLineBundleUiModel>(listSize)
                    for (i in 0 until listSize) {
                        // The class loader of LandLineInfo is passed so the parcel can resolve the
                        // nested bundle subclasses by the class name that writeParcelable stored.
                        bundleList.add(readParcelable(LandLineInfo::class.java.classLoader))
                    }
                    return LandLineInfo(isSuspended, isFwaRechargeable, offerTitle, description, bundleList)
                }
            }

            override fun newArray(size: Int): Array<LandLineInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
