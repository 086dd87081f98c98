/*
 * Holds the JSON body of a banner response as a tree of nullable data classes that Gson fills by
 * reflection, with keys bound through @SerializedName everywhere except in BannerItemsCaring. The
 * root holds a list of regular items, one caring item and a saved-date string, and the items point
 * to nested call-to-action, consent, color and per-device image classes. Every constructor
 * parameter has a default, so keys missing from the JSON keep those defaults, and @Keep stops
 * shrinking from removing or renaming these classes and fields.
 */
package it.tim.data.datasources.remote.dto.banner

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel
import kotlinx.parcelize.Parcelize

/**
 * All three fields are nullable, so a body without any of these keys still parses, with every
 * field null.
 */
@Keep
data class BannerResponseDTO(
    @SerializedName(value = "bannerItems") val bannerItems: List<BannerItemDTO>? = null,
    @SerializedName(value = "bannerItemsCaring") val bannerItemsCaring: BannerItemsCaring? = null,
    @SerializedName(value = "lastSavedDate") val lastSavedDate: String? = null
) : BaseResponseModel() {
    /**
     * Keeps the tablet and smartphone image variants side by side, each with its own DeviceDTO set
     * and image name.
     */
    @Keep
    data class BannerDTO(
        @SerializedName(value = "tablet") val tablet: DeviceDTO? = null,
        @SerializedName(value = "smartphone") val smartphone: DeviceDTO? = null,
        @SerializedName(value = "imageType") val imageType: String? = null,
        @SerializedName(value = "tabletImageName") val tabletImageName: String? = null,
        @SerializedName(value = "smartphoneImageName") val smartphoneImageName: String? = null
    )

    /**
     * Counters such as skipAccessCount, dayIntervalTime, hourIntervalTime and numberMaxOfViews are
     * Int? so that a missing key stays null rather than 0. The JSON key canBeHidden fills
     * isCanBeHidden, which defaults to false when the key is absent but becomes null if the JSON
     * holds an explicit null.
     */
    @Keep
    data class BannerItemDTO(
        @SerializedName(value = "type") val type: String? = null,
        @SerializedName(value = "tabletAlternateText") val tabletAlternateText: String? = null,
        @SerializedName(value = "smartphoneAlternateText") val smartphoneAlternateText: String? = null,
        @SerializedName(value = "skipLabel") val skipLabel: String? = null,
        @SerializedName(value = "skipAccessCount") val skipAccessCount: Int? = null,
        @SerializedName(value = "scope") val scope: String? = null,
        @SerializedName(value = "priority") val priority: Int? = null,
        @SerializedName(value = "noMoreShowLabel") val noMoreShowLabel: String? = null,
        @SerializedName(value = "id") val id: String? = null,
        @SerializedName(value = "dayIntervalTime") val dayIntervalTime: Int? = null,
        @SerializedName(value = "dateStart") val dateStart: String? = null,
        @SerializedName(value = "dateEnd") val dateEnd: String? = null,
        @SerializedName(value = "cta") val cta: CtaDTO? = null,
        @SerializedName(value = "consent") val consent: ConsentDTO? = null,
        @SerializedName(value = "colorVariant") val colorVariant: String? = null,
        @SerializedName(value = "category") val category: String? = null,
        @SerializedName(value = "canBeHidden") val isCanBeHidden: Boolean? = false,
        @SerializedName(value = "campaign") val campaign: String? = null,
        @SerializedName(value = "banner") val banner: BannerDTO? = null,
        @SerializedName(value = "colors") val colors: ColorsDTO? = null,
        @SerializedName(value = "hourIntervalTime") val hourIntervalTime: Int? = null,
        @SerializedName(value = "numberMaxOfViews") val numberMaxOfViews: Int? = null,
        @SerializedName(value = "deviceType") val deviceType: String? = null,
        @SerializedName(value = "bannerFrom") val bannerFrom: String? = null
    )

    @Keep
    data class BannerItemsCaring(
        val id: String? = null,
        val campaign: String? = null,
        val dateStart: String? = null,
        val dateEnd: String? = null,
        val priority: Long? = null,
        val canBeHidden: Boolean? = null,
        val cta: CtaDTO? = null,
        val frequency: Int? = null,
        val title: String? = null,
        val description: String? = null,
        val eventType: String? = null,
        val alertDomiciliationInterval: Int = 0,
        val bannerFrom: String? = null,
        val children: List<BannerItemsCaring>? = listOf(),
        val icon: String? = null
    )

    /**
     * Colors are kept as raw strings, and nothing here parses or checks them.
     */
    @Keep
    data class ColorsDTO(
        @SerializedName(value = "buttonColor") val buttonColor: String? = null,
        @SerializedName(value = "noMoreShowLabelColor") val noMoreShowLabelColor: String? = null,
        @SerializedName(value = "buttonTextColor") val buttonTextColor: String? = null,
        @SerializedName(value = "lowerBackgroundColor") val lowerBackgroundColor: String? = null
    )

    /**
     * The properties carry a banner prefix while the JSON keys do not: for example, the key
     * consentTitle fills bannerConsentTitle.
     */
    @Keep
    data class ConsentDTO(
        @SerializedName(value = "consentType") val bannerConsentType: String? = null,
        @SerializedName(value = "consentTypology") val bannerConsentTypology: String? = null,
        @SerializedName(value = "consentTitle") val bannerConsentTitle: String? = null,
        @SerializedName(value = "consentDescriptionHTML") val bannerConsentDescriptionHTML: String? = null,
        @SerializedName(value = "consentDescription") val bannerConsentDescription: String? = null
    )

    /**
     * macroArea is kept as an untyped Gson JsonObject, so its contents are not mapped here and any
     * shape is accepted. goToApp is a list of name/value pairs.
     */
    @Keep
    data class CtaDTO(
        @SerializedName(value = "type") val type: String? = null,
        @SerializedName(value = "clientName") val clientName: String? = null,
        @SerializedName(value = "link") val link: String? = null,
        @SerializedName(value = "label") val label: String? = null,
        @SerializedName(value = "macroArea") val macroArea: JsonObject? = null,
        @SerializedName(value = "goToApp") val goToApp: List<GoToAppDTO>? = null,
        @SerializedName(value = "linkAPP") val linkAPP: String? = null,
        @SerializedName(value = "linkWEB") val linkWEB: String? = null
    )

    /**
     * Holds one string for each size bucket, from xsmall to xlarge, and each one is nullable.
     */
    @Keep
    data class DeviceDTO(
        @SerializedName(value = "xsmall") val xsmall: String? = null,
        @SerializedName(value = "xlarge") val xlarge: String? = null,
        @SerializedName(value = "small") val small: String? = null,
        @SerializedName(value = "medium") val medium: String? = null,
        @SerializedName(value = "large") val large: String? = null
    )

    /**
     * A single name/value entry of CtaDTO.goToApp.
     */
    @Keep
    data class GoToAppDTO(
        @SerializedName(value = "value") val value: String? = null,
        @SerializedName(value = "name") val name: String? = null
    )

    @Keep
    @Parcelize
    data class MacroAreaDTO(
        @SerializedName(value = "id") val id: String? = null,
        @SerializedName(value = "trId") val trId: String? = null,
        @SerializedName(value = "urlDiscover") val urlDiscover: String? = null,
        @SerializedName(value = "name") val name: String? = null,
        @SerializedName(value = "campaigns") val campaigns: List<CampaignsDTO>? = null
    ) : Parcelable

    /**
     * Every field is a nullable string mapped from the JSON key named in its annotation, and the
     * class is Parcelable so it can travel inside MacroAreaDTO.
     */
    @Keep
    @Parcelize
    data class CampaignsDTO(
        @SerializedName(value = "codiceCatalogoChild") val codiceCatalogoChild: String? = null,
        @SerializedName(value = "codiceIniziativa") val codiceIniziativa: String? = null,
        @SerializedName(value = "codiceOfferta") val codiceOfferta: String? = null,
        @SerializedName(value = "dc") val dc: String? = null,
        @SerializedName(value = "dtc") val dtc: String? = null,
        @SerializedName(value = "productIdL0") val productIdL0: String? = null,
        @SerializedName(value = "offerIdL0") val offerIdL0: String? = null,
        @SerializedName(value = "treatId") val treatId: String? = null,
        @SerializedName(value = "tipoTreatment") val tipoTreatment: String? = null
    ) : Parcelable
}
