/*
 * Holds the data for one banner and carries it between Android components through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor reads them
 * back in that same order, so any field that is added, removed or moved must change in both places
 * together. macroArea and the go-to-app list are each preceded by a 0/1 presence flag, and the
 * list also by its size. The lookup helpers search bannerCtaGoToApp by entry name, and
 * isGoToAppEmptyOrNull combines the label with two of those lookups.
 */
package it.tim.mytim.features.banner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import it.tim.domain.models.BaseUiModel
import it.tim.mytim.features.banner.network.models.response.BannerResponseModel

import it.tim.mytim.common.ObjectUtils

/**
 * Every constructor parameter has a default, so a banner can be built with only some fields set.
 * bannerCtaType defaults to -1 rather than 0, and macroArea is the only field that can be
 * reassigned after construction.
 */
@Keep
data class BannerUiModel(val bannerId: String? = null,
                         val bannerType: String? = null,
                         val bannerCampaign: String? = null,
                         val bannerSkipAccessCount: Int = 0,
                         val isBannerCanBeHidden: Boolean = false,
                         val bannerSkipLabel: String? = null,
                         val bannerNoMoreShowLabel: String? = null,
                         val bannerSmartPhoneAlternateText: String? = null,
                         val bannerBackgroundImageUrl: String? = null,
                         val bannerSafeAreaImageUrl: String? = null,
                         val bannerImageType: String? = null,
                         val bannerStartDate: String? = null,
                         val bannerEndDate: String? = null,
                         val bannerCategory: String? = null,
                         val bannerConsentTitle: String? = null,
                         val deviceType: String? = null,
                         val bannerConsentDescription: String? = null,
                         val bannerConsentHtmlDescription: String? = null,
                         val bannerConsentType: String? = null,
                         val clientName: String? = null,
                         val bannerConsentTypology: String? = null,
                         val bannerFrom: String? = null,
                         val bannerCtaType: Int = -1,
                         val bannerCtaLink: String? = null,
                         val bannerCtaLabel: String? = null,
                         var macroArea: BannerResponseModel.MacroArea? = null,
                         val bannerCtaGoToApp: List<BannerGoToApp>? = null,
                         val isBannerCtaVisible: Boolean = false,
                         val isBannerDarkMode: Boolean = false,
                         val bannerColors: BannerColors? = null) : Parcelable, BaseUiModel {

    // Each argument must be read in exactly the position writeToParcel writes it, because Parcel
    // has no field names. A single mismatch shifts every later read onto the wrong bytes.
    private constructor(parcel: Parcel) : this(
            parcel.readString(), /* bannerId */
            parcel.readString(), /* bannerType */
            parcel.readString(), /* bannerCampaign */
            parcel.readInt(), /* bannerSkipAccessCount */
            parcel.readInt() != 0, /* isBannerCanBeHidden */
            parcel.readString(), /* bannerSkipLabel */
            parcel.readString(), /* bannerNoMoreShowLabel  */
            parcel.readString(), /* bannerSmartPhoneAlternateText */
            parcel.readString(), /* bannerBackgroundImageUrl */
            parcel.readString(), /* bannerSafeAreaImageUrl */
            parcel.readString(), /* bannerImageType */
            parcel.readString(), /* bannerStartDate */
            parcel.readString(), /* bannerEndDate */
            parcel.readString(), /* bannerCategory */
            parcel.readString(), /* bannerConsentTitle */
            parcel.readString(), /* deviceType */
            parcel.readString(), /* bannerConsentDescription */
            parcel.readString(), /* bannerConsentHtmlDescription */
            parcel.readString(), /* bannerConsentType */
            parcel.readString(), /* clientName */
            parcel.readString(), /* bannerConsentTypology */
            parcel.readString(), /* bannerFrom */
            parcel.readInt(), /* bannerCtaType */
            parcel.readString(), /* bannerCtaLink */
            parcel.readString(), /* bannerCtaLabel */
            if (parcel.readInt() == 0) {
                // A presence flag of 0 means writeToParcel stored no macroArea, so nothing else is
                // read for this field.
                null
            } else {
                // MacroArea's own creator reads its fields from the current parcel position, which
                // is directly after the flag.
                BannerResponseModel.MacroArea.CREATOR.createFromParcel(parcel)
            }, /* macroArea */
            if (parcel.readInt() == 0) {
                null
            } else {
                // After a flag of 1 comes the element count. For example, a flag of 1 and a count
                // of 2 build a list by reading two BannerGoToApp entries of two strings each.
                parcel.readInt().let { count ->
                    MutableList(count) {
                        BannerGoToApp.CREATOR.createFromParcel(parcel)
                    }
                }
            }, /* bannerCtaGoToApp */
            parcel.readInt() != 0, /* isBannerCtaVisible */
            parcel.readInt() != 0, /* isBannerDarkMode */
            parcel.readSerializable() as BannerColors? /* bannerColors */
    )

    // find returns the first entry with a matching name. The result is null when the list is null,
    // when no entry matches, or when the matching entry's value is null.
    fun getAndroidDeepLink() = bannerCtaGoToApp?.find { it.bannerCtaGoToAppname == "deepLinkAndroid" }?.bannerCtaGoToAppvalue
    fun getAndroidPackageName() = bannerCtaGoToApp?.find { it.bannerCtaGoToAppname == "packageNameAndroid" }?.bannerCtaGoToAppvalue
    // Uses the same lookup as the two helpers above, but here the search runs only when
    // ObjectUtils.isNotEmpty accepts the list; otherwise the result stays null.
    fun getStoreAppLinkAndroid(): String? {
        var res: String? = null
        if (ObjectUtils.isNotEmpty(bannerCtaGoToApp)) {
            res = bannerCtaGoToApp!!.find { it.bannerCtaGoToAppname == STORE_LINK_CTA_NAME }?.bannerCtaGoToAppvalue
        }

        return res
    }

    // Returns false only when the list is non-null, the label is non-empty, and a package name or
    // deep link is found. For example, label "Apri" with a list holding only a storeLinkAndroid
    // entry returns true, because a store link alone does not count.
    fun isGoToAppEmptyOrNull(): Boolean = !(bannerCtaGoToApp != null && !bannerCtaLabel.isNullOrEmpty() && (getAndroidPackageName() != null || getAndroidDeepLink() != null))

    // A single name/value pair; the helpers above match on bannerCtaGoToAppname and return
    // bannerCtaGoToAppvalue.
    @Keep
    data class BannerGoToApp(val bannerCtaGoToAppvalue: String? = null,
                             val bannerCtaGoToAppname: String? = null) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        // Writes value before name, the same order the private constructor below reads them.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(bannerCtaGoToAppvalue)
            out.writeString(bannerCtaGoToAppname)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BannerGoToApp> = object : Parcelable.Creator<BannerGoToApp> {
                override fun createFromParcel(parcel: Parcel): BannerGoToApp {
                    return BannerGoToApp(parcel)
                }

                override fun newArray(size: Int): Array<BannerGoToApp?> {
                    return arrayOfNulls(size)
                }
            }
        }

        // Reads value, then name, mirroring writeToParcel.
        private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bannerId)
        out.writeString(bannerType)
        out.writeString(bannerCampaign)
        out.writeInt(bannerSkipAccessCount)
        // Booleans are stored as 1 or 0 and read back with != 0.
        out.writeInt(if (isBannerCanBeHidden) 1 else 0)
        out.writeString(bannerSkipLabel)
        out.writeString(bannerNoMoreShowLabel)
        out.writeString(bannerSmartPhoneAlternateText)
        out.writeString(bannerBackgroundImageUrl)
        out.writeString(bannerSafeAreaImageUrl)
        out.writeString(bannerImageType)
        out.writeString(bannerStartDate)
        out.writeString(bannerEndDate)
        out.writeString(bannerCategory)
        out.writeString(bannerConsentTitle)
        out.writeString(deviceType)
        out.writeString(bannerConsentDescription)
        out.writeString(bannerConsentHtmlDescription)
        out.writeString(bannerConsentType)
        out.writeString(clientName)
        out.writeString(bannerConsentTypology)
        out.writeString(bannerFrom)
        out.writeInt(bannerCtaType)
        out.writeString(bannerCtaLink)
        out.writeString(bannerCtaLabel)

        // Writes the presence flag that the constructor checks before calling MacroArea.CREATOR.
        if (macroArea == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            macroArea!!.writeToParcel(out, flags)
        }

        if (bannerCtaGoToApp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // An empty list writes a flag of 1 and then a count of 0, so it comes back as an empty
            // list rather than null.
            out.writeInt(bannerCtaGoToApp!!.size)
            bannerCtaGoToApp!!.forEach {
                it.writeToParcel(out, flags)
            }
        }

        out.writeInt(if (isBannerCtaVisible) 1 else 0)
        out.writeInt(if (isBannerDarkMode) 1 else 0)

        // This is written last and read back with readSerializable plus a cast, so it must keep
        // the final position in both places.
        out.writeSerializable(bannerColors)
    }

    companion object {
        /**
         * Entry name that getStoreAppLinkAndroid searches for.
         */
        private const val STORE_LINK_CTA_NAME = "storeLinkAndroid"

        /**
         * Static CREATOR that the Android Parcelable mechanism uses to rebuild a BannerUiModel
         * through the private constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BannerUiModel> = object : Parcelable.Creator<BannerUiModel> {
            override fun createFromParcel(parcel: Parcel): BannerUiModel {
                return BannerUiModel(parcel)
            }

            // Returns an array of nulls that the caller fills in.
            override fun newArray(size: Int): Array<BannerUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
