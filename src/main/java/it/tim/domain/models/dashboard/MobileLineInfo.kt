/*
 * Parcelable bundle information for a mobile line: header texts, renewal state, offer type,
 * optional shop request data and a list of bundle entries. The Creator reads fields in exactly the
 * order writeToParcel writes them, so any added or reordered field must change both. Bundle
 * entries are profile or aggregate models, each parcelled with its class name and rebuilt through
 * its own CREATOR. Enums are stored as their names and booleans as 1 or 0 ints.
 */
package it.tim.domain.models.dashboard

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import it.tim.domain.models.BaseUiModel

@Suppress("unused")
data class MobileLineInfo(
    override val suspended: Boolean,
    val title: String,
    val renewal: String,
    val renewalSuffix: String,
    val renewalInProgress: Boolean,
    val description: String,
    val detailDescription: String,
    val bundleTitle: String,
    val bundleList: List<MobileBundleUiModel>,
    val type: MobileOfferType,
    val dashboardShopRequestData: DashboardShopRequestData?,
) : LineBundleInformationUiModel(suspended) {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
            // nonzero value as true.
            writeInt(if (suspended) 1 else 0)
            writeString(title)
            writeString(renewal)
            writeString(renewalSuffix)
            writeInt(if (renewalInProgress) 1 else 0)
            writeString(description)
            writeString(detailDescription)
            writeString(bundleTitle)
            // The count prefix tells the reader how many entries follow, so an empty list writes
            // just 0 and no entries.
            writeInt(bundleList.size)
            // Each entry is written with its class name so the reader can rebuild the right
            // subtype.
            bundleList.forEach { writeParcelable(it, flags) }
            // The enum is stored by name, and the reader's valueOf throws if the name is not a
            // constant, so renaming constants breaks parcels written earlier.
            writeString(type.name)
            // A 0 or 1 flag comes first so a null value costs a single int; when the flag is 1,
            // the payload follows inline without a class name.
            if (dashboardShopRequestData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                dashboardShopRequestData.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Base for bundle entries, defaulting type to VOICE and clienti5GPlusType to NORMAL.
     */
    sealed class MobileBundleUiModel(
        open val type: MobileBundleType = MobileBundleType.VOICE,
        open val clienti5GPlusType: Clienti5GPlusType = Clienti5GPlusType.NORMAL
    ) : BaseUiModel

    @Suppress("unused", "unchecked")
    data class ProfileBundleUiModel(
        val title: String = "",
        val image: Int = -1,
        override val type: MobileBundleType = MobileBundleType.VOICE
    ) : MobileBundleUiModel(type), Parcelable {

        /**
         * Writes title, image and type in that order; clienti5GPlusType is not written, since this
         * class passes only type to the base and so always reports NORMAL.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(title)
                writeInt(image)
                writeString(type.name)
            }
        }

        override fun describeContents() = 0

        class Creator : Parcelable.Creator<ProfileBundleUiModel> {
            override fun createFromParcel(parcel: Parcel) = ProfileBundleUiModel(
                title = parcel.readString()!!,
                image = parcel.readInt(),
                type = MobileBundleType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<ProfileBundleUiModel?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProfileBundleUiModel> = Creator()
        }
    }

    @Suppress("unused", "unchecked")
    data class AggregateBundleUiModel(
        val image: Int = -1,
        override val type: MobileBundleType = MobileBundleType.VOICE,
        val currentValue: CharSequence = "",
        val totalValue: String = "",
        val unit: String = "",
        val currentPercentage: Int = -1,
        val warningPercentageThreshold: Int = -1,
        val unlimited: Boolean = false,
        override val clienti5GPlusType: Clienti5GPlusType = Clienti5GPlusType.NORMAL
    ) : MobileBundleUiModel(type), Parcelable {

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(image)
                writeString(type.name)
                // TextUtils keeps any styling spans of the CharSequence, which plain writeString
                // would drop, and CHAR_SEQUENCE_CREATOR reads them back.
                TextUtils.writeToParcel(currentValue, out, flags)
                writeString(totalValue)
                writeString(unit)
                writeInt(currentPercentage)
                writeInt(warningPercentageThreshold)
                writeInt(if (unlimited) 1 else 0)
                // Written last, so the reader must take it last; this class passes only type to
                // the base, and the override carries its own value.
                writeString(clienti5GPlusType.name)
            }
        }

        override fun describeContents() = 0

        class Creator : Parcelable.Creator<AggregateBundleUiModel> {
            override fun createFromParcel(parcel: Parcel) = AggregateBundleUiModel(
                image = parcel.readInt(),
                type = MobileBundleType.valueOf(parcel.readString()!!),
                currentValue = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                totalValue = parcel.readString()!!,
                unit = parcel.readString()!!,
                currentPercentage = parcel.readInt(),
                warningPercentageThreshold = parcel.readInt(),
                unlimited = parcel.readInt() != 0,
                clienti5GPlusType = Clienti5GPlusType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<AggregateBundleUiModel?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AggregateBundleUiModel> = Creator()
        }
    }

    class Creator : Parcelable.Creator<MobileLineInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MobileLineInfo {
            val suspended = parcel.readInt() != 0
            val title = parcel.readString()!!
            val renewal = parcel.readString()!!
            val renewalSuffix = parcel.readString()!!
            val renewalInProgress = parcel.readInt() != 0
            val description = parcel.readString()!!
            val detailDescription = parcel.readString()!!
            val bundleTitle = parcel.readString()!!
            val size = parcel.readInt()
            // Entries are collected as nullable because readParcelable returns a nullable value,
            // and size only sets the initial capacity.
            val bundleList = ArrayList<MobileBundleUiModel?>(size)

            for (i in 0 until size) {
                // readParcelable uses the class name written with each entry to find that
                // subtype's CREATOR through this class loader.
                bundleList += parcel.readParcelable<MobileBundleUiModel>(MobileLineInfo::class.java.classLoader)
            }

            val type = MobileOfferType.valueOf(parcel.readString()!!)
            // Mirrors the writer's flag: 0 means no shop data follows, and any other value makes
            // DashboardShopRequestData.CREATOR read the inline payload.
            val shopRequestDataNull = parcel.readInt()
            val data = if (shopRequestDataNull == 0) {
                null
            } else {
                DashboardShopRequestData.CREATOR.createFromParcel(parcel)
            }

            return MobileLineInfo(
                suspended,
                title,
                renewal,
                renewalSuffix,
                renewalInProgress,
                description,
                detailDescription,
                bundleTitle,
                bundleList as List<MobileBundleUiModel>,
                type,
                data
            )
        }

        override fun newArray(size: Int): Array<MobileLineInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MobileLineInfo> = Creator()
    }
}
