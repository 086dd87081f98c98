/*
 * Maps the banner service's JSON reply through Gson. The reply holds a list of banner items and a
 * saved date. Each item nests its call to action, consent text, image names per device size and
 * colours. Every field is nullable, so keys that are absent or set to null in the JSON come
 * through as null. The `...Default` helpers on an item turn those nulls into 0. `MacroArea` and
 * `Campaigns` also implement `Parcelable` by hand. Each writes its fields in a fixed order and
 * reads them back in exactly that order.
 */
package it.tim.mytim.features.banner.network.models.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
data class BannerResponseModel(
    @SerializedName("bannerItems") val bannerItems: List<BannerItems>? = null,
    @SerializedName("lastSavedDate") val lastSavedDate: String? = null
) : BaseResponseModel() {

    /**
     * Holds one banner entry. Fields declared `var` can be changed after parsing, while `val`
     * fields stay as parsed.
     */
    @Keep
    data class BannerItems(
        @SerializedName("type") var type: String? = null,
        @SerializedName("tabletAlternateText") var tabletAlternateText: String? = null,
        @SerializedName("smartphoneAlternateText") var smartphoneAlternateText: String? = null,
        @SerializedName("skipLabel") var skipLabel: String? = null,
        @SerializedName("skipAccessCount") val skipAccessCount: Int? = null,
        @SerializedName("scope") val scope: String? = null,
        @SerializedName("priority") val priority: Int? = 0,
        @SerializedName("noMoreShowLabel") var noMoreShowLabel: String? = null,
        @SerializedName("id") val id: String? = null,
        @SerializedName("dayIntervalTime") val dayIntervalTime: Int? = 0,
        @SerializedName("dateStart") val dateStart: String? = null,
        @SerializedName("dateEnd") val dateEnd: String? = null,
        @SerializedName("cta") var cta: Cta? = null,
        @SerializedName("consent") val consent: Consent? = null,
        @SerializedName("colorVariant") var colorVariant: String? = null,
        @SerializedName("category") val category: String? = null,
        @SerializedName("canBeHidden") var isCanBeHidden: Boolean? = false,
        @SerializedName("campaign") var campaign: String? = null,
        @SerializedName("banner") var banner: Banner? = null,
        @SerializedName("colors") var colors: Colors? = null,
        @SerializedName("hourIntervalTime") val hourIntervalTime: Int? = 0,
        @SerializedName("numberMaxOfViews") val numberMaxOfViews: Int? = 0,
        @SerializedName("deviceType") val deviceType: String? = null,
        @SerializedName("bannerFrom") val bannerFrom: String? = null
    ) {
        // The constructor default of 0 does not stop Gson writing null when the JSON has
        // `"priority": null`. This helper maps that null to 0, while a parsed 3 stays 3.
        fun getPriorityDefault() = priority ?: 0

        // Same null-to-0 rule as `getPriorityDefault`, applied to `hourIntervalTime`.
        fun getHourIntervalTimeDefault() = hourIntervalTime ?: 0

        // Same null-to-0 rule, applied to `dayIntervalTime`.
        fun getDayIntervalTimeDefault() = dayIntervalTime ?: 0

        // Same null-to-0 rule, applied to `numberMaxOfViews`.
        fun getNumberMaxOfViewsDefault() = numberMaxOfViews ?: 0

        // `skipAccessCount` defaults to null rather than 0, so this helper is where a missing
        // count becomes 0.
        fun getSkipAccessDefault() = skipAccessCount ?: 0
    }

    /**
     * Holds one string per size bucket for a single device class. `Banner` uses one instance for
     * tablets and one for smartphones.
     */
    @Keep
    data class Device(
        @SerializedName("xsmall") val xsmall: String? = null,
        @SerializedName("xlarge") val xlarge: String? = null,
        @SerializedName("small") val small: String? = null,
        @SerializedName("medium") val medium: String? = null,
        @SerializedName("large") val large: String? = null
    )

    /**
     * Groups the per-size entries for tablet and smartphone together with the image type and the
     * image names for each device class.
     */
    @Keep
    data class Banner(
        @SerializedName("tablet") val tablet: Device? = null,
        @SerializedName("smartphone") val smartphone: Device? = null,
        @SerializedName("imageType") val imageType: String? = null,
        @SerializedName("tabletImageName") val tabletImageName: String? = null,
        @SerializedName("smartphoneImageName") val smartphoneImageName: String? = null
    )

    @Keep
    data class Consent(
        @SerializedName("consentType") val bannerConsentType: String? = null,
        @SerializedName("consentTypology") val bannerConsentTypology: String? = null,
        @SerializedName("consentTitle") val bannerConsentTitle: String? = null,
        @SerializedName("consentDescriptionHTML") val bannerConsentDescriptionHTML: String? = null,
        @SerializedName("consentDescription") val bannerConsentDescription: String? = null
    )

    @Keep
    data class GoToApp(
        @SerializedName("value") val value: String? = null,
        @SerializedName("name") val name: String? = null
    )

    /**
     * Describes the call to action. Only `macroArea` within it can be parcelled.
     */
    @Keep
    data class Cta(
        @SerializedName("type") val type: String? = null,
        @SerializedName("clientName") val clientName: String? = null,
        @SerializedName("link") val link: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("macroArea") val macroArea: MacroArea? = null,
        @SerializedName("goToApp") val goToApp: List<GoToApp>? = null
    )

    /**
     * The parcel layout is four strings, then a flag for `campaigns`, then its size and items. The
     * constructor below must read in the same order that `writeToParcel` writes.
     */
    @Keep
    data class MacroArea(
        @SerializedName("id") val id: String? = null,
        @SerializedName("trId") var trId: String? = null,
        @SerializedName("urlDiscover") val urlDiscover: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("campaigns") var campaigns: List<Campaigns>? = null
    ) : Parcelable {
        // Campaigns are stored as a presence flag, then the size and each item
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                // A flag of 0 means `campaigns` was null. Keeping a separate flag lets a null list
                // and an empty list survive the round trip as different values.
                null
            } else {
                // The size is read first so the list can be sized before reading. For two
                // campaigns the parcel holds 1, then 2, then nine strings per campaign.
                val size = parcel.readInt()
                val list = ArrayList<Campaigns>(size)
                for (index in 0 until size) {
                    // Each item is rebuilt through `Campaigns.CREATOR`, which reads back the nine
                    // strings that `Campaigns.writeToParcel` wrote.
                    list.add(Campaigns.CREATOR.createFromParcel(parcel))
                }
                list
            }
        )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(trId)
            out.writeString(urlDiscover)
            out.writeString(name)
            // Copies the mutable property into a local so the null check smart-casts it and the
            // loop uses one stable list.
            val campaigns = campaigns
            if (campaigns == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The size must precede the items because the reading constructor loops over that
                // count.
                out.writeInt(campaigns.size)
                for (campaign in campaigns) {
                    campaign.writeToParcel(out, flags)
                }
            }
        }

        // Returns 0 because no special contents such as file descriptors are flagged.
        override fun describeContents() = 0

        // Android looks up a static field named `CREATOR` to rebuild parcelled objects, so the
        // companion object carries that name.
        companion object CREATOR : Parcelable.Creator<MacroArea> {
            override fun createFromParcel(parcel: Parcel): MacroArea {
                return MacroArea(parcel)
            }

            /**
             * Creates an array with every slot null, as Android requests for arrays of this type.
             */
            override fun newArray(size: Int) = arrayOfNulls<MacroArea?>(size)
        }

    }

    @Keep
    data class Campaigns(
        @SerializedName("codiceCatalogoChild") val codiceCatalogoChild: String? = null,
        @SerializedName("codiceIniziativa") val codiceIniziativa: String? = null,
        @SerializedName("codiceOfferta") val codiceOfferta: String? = null,
        @SerializedName("dc") val dc: String? = null,
        @SerializedName("dtc") val dtc: String? = null,
        @SerializedName("productIdL0") val productIdL0: String? = null,
        @SerializedName("offerIdL0") val offerIdL0: String? = null,
        @SerializedName("treatId") val treatId: String? = null,
        @SerializedName("tipoTreatment") val tipoTreatment: String? = null
    ) : Parcelable {
        /**
         * Reads the nine strings in declaration order, matching the write order in
         * `writeToParcel`.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * The write order must stay in step with the reading constructor. Adding or moving a field
         * means changing both.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(codiceCatalogoChild)
            out.writeString(codiceIniziativa)
            out.writeString(codiceOfferta)
            out.writeString(dc)
            out.writeString(dtc)
            out.writeString(productIdL0)
            out.writeString(offerIdL0)
            out.writeString(treatId)
            out.writeString(tipoTreatment)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<Campaigns> {
            override fun createFromParcel(parcel: Parcel): Campaigns {
                return Campaigns(parcel)
            }

            override fun newArray(size: Int) = arrayOfNulls<Campaigns?>(size)
        }
    }

    /**
     * Colour values stay as raw strings. This type does no parsing or validation of them.
     */
    @Keep
    data class Colors(
        @SerializedName("buttonColor") val buttonColor: String? = null,
        @SerializedName("noMoreShowLabelColor") val noMoreShowLabelColor: String? = null,
        @SerializedName("buttonTextColor") val buttonTextColor: String? = null,
        @SerializedName("lowerBackgroundColor") val lowerBackgroundColor: String? = null
    )
}
