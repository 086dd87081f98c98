/*
 * Models the JSON of a shop response as Kotlin data classes that Gson fills through their
 * @SerializedName keys. The root holds subcategories; each subcategory holds lists of OfferDTO,
 * and each offer holds a CardDTO. That card nests the badges, call to action, image set, tooltip,
 * countdown and three optional cost blocks, plus a SubcategoryDTO of its own, so the type tree is
 * recursive and only the JSON's depth bounds it. OfferTechnicalDetailsDTO, with OfferIcdDTO and
 * ProductDetailsDTO, cannot be reached from the root, because OfferDTO keeps technical details
 * only as a raw JsonObject. Every field is nullable, so any key missing from the JSON is left
 * null.
 */
package it.tim.data.datasources.remote.dto.shop

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel
import kotlinx.parcelize.Parcelize

/**
 * Shops Response DTOs
 */
@Keep
data class ShopResponseDTO(
    @SerializedName("subcategories") val subcategories: List<SubcategoryDTO>? = null
) : BaseResponseModel() {
    /**
     * Kotlin property names differ from the JSON keys: a payload with "badgeColor":"#FFF" fills
     * background, and "badgeTextColor" fills color. The timer flag and the expiration are kept as
     * raw strings, and nothing here parses them.
     */
    @Keep
    data class BadgeDTO(
        @SerializedName("badgeLabel") val label: String? = null,
        @SerializedName("badgeIdentifier") val identifier: String? = null,
        @SerializedName("badgeColor") val background: String? = null,
        @SerializedName("badgeTextColor") val color: String? = null,
        @SerializedName("timeBadge") val hasTimer: String? = null,
        @SerializedName("badgeTimeColor") val timerColor: String? = null,
        @SerializedName("expireBadge") val expiration: String? = null
    )

    /**
     * Holds the displayed content of one offer. Its three cost blocks (emergency, standard,
     * product) are separate optional objects, and any number of them may be present. The nested
     * subcategory has the same type as the top-level ones, so a card can carry a whole subcategory
     * with its own offers. The JSON key "disableDescriptionInShowcase" fills hideDescription.
     */
    @Keep
    data class CardDTO(
        @SerializedName("position") val position: String? = null,
        @SerializedName("cta") val cta: Cta? = null,
        @SerializedName("variantLabel") val variantName: String? = null,
        @SerializedName("nomeVetrina") val name: String? = null,
        @SerializedName("descrizioneVetrina") val description: String? = null,
        @SerializedName("badge1") val firstBadge: BadgeDTO? = null,
        @SerializedName("badge2") val secondBadge: BadgeDTO? = null,
        @SerializedName("subcategory") val subcategory: SubcategoryDTO? = null,
        @SerializedName("cardImage") val cardImage: CardImageDTO? = null,
        @SerializedName("cardType") val cardType: String? = null,
        @SerializedName("offerDetailTooltip") val tooltip: DetailTooltipDTO? = null,
        @SerializedName("countdown") val countdown: CountDownDTO? = null,
        @SerializedName("backgroundColor") val backgroundColor: String? = null,
        @SerializedName("textColor") val textColor: String? = null,
        @SerializedName("emergencyCost") val emergencyCost: EmergencyCostDTO? = null,
        @SerializedName("standardCost") val standardCost: StandardCostDTO? = null,
        @SerializedName("productCost") val productCost: ProductCostDTO? = null,
        @SerializedName("cardVisual") val visual: Boolean? = null,
        @SerializedName("showcaseCardType") val showcaseCardType: String? = null,
        @SerializedName("fullProductImage") val fullProductImage: String? = null,
        @SerializedName("disableDescriptionInShowcase") val hideDescription: Boolean? = null
    )

    /**
     * Keeps one image reference per density variant as a raw string. The key "appImage1_5x" maps
     * to appImage15x. Nothing here chooses between the variants.
     */
    @Keep
    data class CardImageDTO(
        @SerializedName("webImage") val webImage: String? = null,
        @SerializedName("appImage1x") val appImage1x: String? = null,
        @SerializedName("appImage1_5x") val appImage15x: String? = null,
        @SerializedName("appImage2x") val appImage2x: String? = null,
        @SerializedName("appImage3x") val appImage3x: String? = null,
        @SerializedName("appImage4x") val appImage4x: String? = null
    )

    /**
     * The start and end dates stay as unparsed strings, and the JSON "description" key fills
     * subTitle.
     */
    @Keep
    data class CountDownDTO(
        @SerializedName("active") val active: Boolean? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val subTitle: String? = null,
        @SerializedName("startDate") val startDate: String? = null,
        @SerializedName("endDate") val endDate: String? = null
    )

    @Keep
    @Parcelize
    data class Cta(
        @SerializedName("linkType") val linkType: String,
        @SerializedName("link") val link: String? = null,
        @SerializedName("titleWebView") val titleWebView: String? = null,
        @SerializedName("sectionApp") val sectionApp: String? = null,
        @SerializedName("clientNameSSO") var clientNameSSO: String? = null,
        @SerializedName("externalLinkIcon") var externalLinkIcon: String? = null
    ) : Parcelable

    /**
     * The JSON key is lower-case "subtitle" while the property is subTitle, and details is a plain
     * list of strings.
     */
    @Keep
    data class DetailTooltipDTO(
        @SerializedName("active") val active: Boolean? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subTitle: String? = null,
        @SerializedName("offerDetails") val details: List<String>? = null
    )

    /**
     * The numbered labels map by position: "emergencyLabel1" fills title and "emergencyLabel2"
     * fills description.
     */
    @Keep
    data class EmergencyCostDTO(
        @SerializedName("tagTop") val topTag: String? = null,
        @SerializedName("emergencyLabel1") val title: String? = null,
        @SerializedName("emergencyLabel2") val description: String? = null
    )

    /**
     * offerTechnicalDetails stays an untyped JsonObject, so any shape of object under that key is
     * accepted, and its fields are read only by whoever inspects it later.
     */
    @Keep
    data class OfferDTO(
        @SerializedName("cardVetrina") val card: CardDTO? = null,
        @SerializedName("offerTechnicalDetails") val offerTechnicalDetails: JsonObject? = null
    )

    /**
     * Italian JSON keys are mapped to English property names, for example "codiceOfferta" to code
     * and "codiceIniziativa" to campaignCode. All values, identifiers included, are kept as
     * strings.
     */
    @Keep
    data class OfferIcdDTO(
        @SerializedName("dc") val dc: String? = null,
        @SerializedName("dtc") val dtc: String? = null,
        @SerializedName("treatId") val treatId: String? = null,
        @SerializedName("codiceOfferta") val code: String? = null,
        @SerializedName("codiceIniziativa") val campaignCode: String? = null,
        @SerializedName("codiceCatalogoChild") val childCatalogCode: String? = null,
        @SerializedName("productIdL0") val productId: String? = null,
        @SerializedName("offerIdL0") val id: String? = null,
        @SerializedName("tipoTreatment") val treatmentId: String? = null,
        @SerializedName("trIdTrt") val trIdTrt: String? = null
    )

    /**
     * Gathers identifiers, two boolean flags and the nested ICD and product detail objects. The
     * key "servizioMme" fills mmeService.
     */
    @Keep
    data class OfferTechnicalDetailsDTO(
        @SerializedName("id") val id: String? = null,
        @SerializedName("idMeta") val idMeta: String? = null,
        @SerializedName("trId") val trId: String? = null,
        @SerializedName("urlDiscover") val urlDiscover: String? = null,
        @SerializedName("caringOffer") val caringOffer: Boolean? = null,
        @SerializedName("servizioMme") val mmeService: Boolean? = null,
        @SerializedName("offerIcd") val offerIcd: OfferIcdDTO? = null,
        @SerializedName("productDetails") val productDetails: ProductDetailsDTO? = null
    )

    /**
     * Amounts are Float and the installment count is Int, so the JSON must carry them as numbers.
     * The other fields are free-text notes and tags, mapped the same way as in StandardCostDTO.
     */
    @Keep
    data class ProductCostDTO(
        @SerializedName("entryTicket") val entryTicket: Float? = null,
        @SerializedName("installmentValue") val installmentValue: Float? = null,
        @SerializedName("finalTicket") val finalTicket: Float? = null,
        @SerializedName("installmentNr") val installmentNumber: Int? = null,
        @SerializedName("insurance") val insurance: Float? = null,
        @SerializedName("withInsurance") val withInsurance: Boolean? = null,
        @SerializedName("priceDetailTooltip") val priceTooltip: String? = null,
        @SerializedName("tagTop") val topTag: String? = null,
        @SerializedName("tagBottom") val bottomTag: String? = null,
        @SerializedName("noteTop") val topNote: String? = null,
        @SerializedName("noteBottom") val bottomNote: String? = null,
        @SerializedName("strikethroughNoteTop") val topStrikethroughNote: String? = null,
        @SerializedName("notaForward") val forwardNote: String? = null
    )

    /**
     * The key "idRecord" fills recordId and "idOfferFN" fills offerId, and every value stays a
     * string.
     */
    @Keep
    data class ProductDetailsDTO(
        @SerializedName("idRecord") val recordId: String? = null,
        @SerializedName("nmu") val nmu: String? = null,
        @SerializedName("idOfferFN") val offerId: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("paymentMethod") val paymentMethod: String? = null
    )

    /**
     * sort is numeric, but default is a string, not a boolean, so nothing here decides which
     * section is the default.
     */
    @Keep
    data class SectionDTO(
        @SerializedName("sectionIdentifier") val id: String? = null,
        @SerializedName("sectionName") val name: String? = null,
        @SerializedName("sectionSort") val sort: Int? = null,
        @SerializedName("sectionType") val type: String? = null,
        @SerializedName("defaultSection") val default: String? = null
    )

    /**
     * The price arrives split into two strings: {"fullPartPrice":"9","decimalPartPrice":"99"}
     * gives priceInt "9" and priceDecimal "99". Nothing here joins them or converts them to a
     * number.
     */
    @Keep
    data class StandardCostDTO(
        @SerializedName("fullPartPrice") val priceInt: String? = null,
        @SerializedName("decimalPartPrice") val priceDecimal: String? = null,
        @SerializedName("priceDetailTooltip") val priceTooltip: String? = null,
        @SerializedName("noteTop") val topNote: String? = null,
        @SerializedName("strikethroughNoteTop") val topStrikethroughNote: String? = null,
        @SerializedName("noteCenter") val centerNote: String? = null,
        @SerializedName("noteBottom") val bottomNote: String? = null,
        @SerializedName("tagTop") val topTag: String? = null,
        @SerializedName("tagBottom") val bottomTag: String? = null,
        @SerializedName("notaForward") val forwardNote: String? = null
    )

    /**
     * Real offers and fictitious offers are separate lists of the same OfferDTO type, and either
     * may be null on its own. sort is an Int, while automatic, the colors and the section names
     * stay raw strings.
     */
    @Keep
    data class SubcategoryDTO(
        @SerializedName("subcategoryName") val name: String? = null,
        @SerializedName("subcategoryDescription") val description: String? = null,
        @SerializedName("subcategoryAnchor") val anchor: String? = null,
        @SerializedName("subcategoryIdentifier") val identifier: String? = null,
        @SerializedName("automaticSubcategory") val automatic: String? = null,
        @SerializedName("subcategorySort") val sort: Int? = null,
        @SerializedName("subcategoryStartColor") val startColor: String? = null,
        @SerializedName("subcategoryEndColor") val endColor: String? = null,
        @SerializedName("offers") val offersList: List<OfferDTO>? = null,
        @SerializedName("fictitiousOffers") val fictitiousOffers: List<OfferDTO>? = null,
        @SerializedName("offerSection") val offerSection: SectionDTO? = null,
        @SerializedName("subcategorySection") val subCategorySection: String? = null,
        @SerializedName("subcategoryCrossSection") val subCategoryCrossSection: String? = null
    )
}
