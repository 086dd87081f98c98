/*
 * Maps a landline offers JSON response onto Gson-bound classes nested in one root that extends
 * BaseResponseModel, and reuses Cta, Cookie and BundleSectionsItem from MyLineOffersResponseDTO.
 * Most properties are nullable and start as null, so a missing key leaves null and readers must
 * check before use. Some nested types are Parcelable through @Parcelize so they can travel in
 * Android bundles. @Keep stops shrinking from removing or renaming these classes and fields, which
 * Gson's reflective field matching depends on. The only logic is MmeOffers.toOffersItem, which
 * moves a TV multimedia offer into the shared OffersItem shape.
 */
package it.tim.data.datasources.remote.dto.myline

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel
import kotlinx.parcelize.Parcelize

@Keep
class MyLandLineOffersResponseDTO : BaseResponseModel() {

    @SerializedName("blacklist")
    var blacklistItem: BlackListItem? = null

    @SerializedName("consensi")
    var consent: Consent? = null

    @SerializedName("lineaActivationDate")
    var lineaActivationDate: String? = null

    @SerializedName("agevolazioniDisabili")
    var agevolazioniDisabili: AgevolazioniDisabili? = null

    /**
     * Both the list and its elements may be null, so iteration needs a null check per element as
     * well as on the list.
     */
    @SerializedName("offerSections")
    var offerSections: List<OfferSections?>? = null

    @SerializedName("tabListNameLinea")
    var tabListNameLinea: String? = null

    @SerializedName("technology")
    var technology: Technology? = null

    @SerializedName("line")
    var line: String? = null

    @SerializedName("offerTvSection")
    var offerTvSection: OfferTvSection? = null

    @SerializedName("bloccoSim")
    var bloccoSim: BloccoSim? = null

    /**
     * Reuses the OfferSections shape for the datiContratto key, so contract data arrives as a
     * section with items rather than as its own type.
     */
    @SerializedName("datiContratto")
    var contractData: OfferSections? = null

    /**
     * Serves both the mmeOffers and otherContent lists of OfferTvSection, so the two share one
     * shape and one conversion.
     */
    @Keep
    @Parcelize
    data class MmeOffers(
        @SerializedName("cic") var cic: String? = null,
        @SerializedName("dataAttivazione") var dataAttivazione: String? = null,
        @SerializedName("cta") var cta: MyLineOffersResponseDTO.Cta? = null,
        @SerializedName("partners") var partners: List<Partners>? = null,
        @SerializedName("promotionId") var promotionId: String? = null,
        @SerializedName("promotionDescription") var promotionDescription: String? = null,
        @SerializedName("promotionName") var promotionName: String? = null,
        @SerializedName("dbssOfferCode") var dbssOfferCode: String? = null,
        @SerializedName("tipoMultimedia") var tipoMultimedia: String? = null,
        @SerializedName("registrationDueDate") var registrationDueDate: String? = null,
        @SerializedName("registrationDate") var registrationDate: String? = null,
        @SerializedName("promotionStatusLabel") var promotionStatusLabel: String? = null,
        @SerializedName("promotionStatus") var promotionStatus: String? = null,
        @SerializedName("offerPaymentInUse") var offerPaymentInUse: String? = null,
        @SerializedName("serviceDueDate") var serviceDueDate: String? = null,
        @SerializedName("renewalCost") var renewalCost: Float? = null,
        @SerializedName("dataScadenzaVincolo") var dataScadenzaVincolo: String? = null
    ) : Parcelable {

        /**
         * Builds a fresh OffersItem and assigns 15 of this offer's 17 properties to it; cic and
         * offerPaymentInUse are not carried over. partners lands in partnersLandline, and cta and
         * the partners list are assigned by reference, so the result shares those objects with
         * this offer.
         */
        fun toOffersItem(): MyLineOffersResponseDTO.OffersItem {
            val offersItem = MyLineOffersResponseDTO.OffersItem()
            offersItem.cta = this.cta
            offersItem.dbssOfferCode = this.dbssOfferCode
            offersItem.promotionId = this.promotionId
            offersItem.promotionDescription = this.promotionDescription
            offersItem.promotionName = this.promotionName
            offersItem.promotionStatus = this.promotionStatus
            offersItem.promotionStatusLabel = this.promotionStatusLabel
            offersItem.tipoMultimedia = this.tipoMultimedia
            offersItem.registrationDueDate = this.registrationDueDate
            offersItem.registrationDate = this.registrationDate
            offersItem.serviceDueDate = this.serviceDueDate
            offersItem.renewalCost = this.renewalCost
            offersItem.partnersLandline = this.partners
            offersItem.dataAttivazione = this.dataAttivazione
            offersItem.dataScadenzaVincolo = this.dataScadenzaVincolo
            return offersItem
        }
    }

    /**
     * Setters are private, so code outside the class can only read these values; Gson sets them by
     * reflection on the backing fields.
     */
    @Keep
    class Consent {
        @SerializedName("categoryId")
        var categoryId: String? = null
            private set

        @SerializedName("sectionType")
        var sectionType: String? = null
            private set

        @SerializedName("sectionId")
        var sectionId: String? = null
            private set

        @SerializedName("label")
        var label: String? = null
            private set
    }

    /**
     * Same four keys as Consent but with public setters, so callers may change them after parsing.
     */
    @Keep
    class BlackListItem {
        @SerializedName("categoryId")
        var categoryId: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null

        @SerializedName("sectionId")
        var sectionId: String? = null

        @SerializedName("label")
        var label: String? = null
    }

    /**
     * Holds only a section type and a label, with no category or section id.
     */
    @Keep
    class BloccoSim {
        @SerializedName("sectionType")
        var sectionType: String? = null

        @SerializedName("label")
        var label: String? = null
    }

    @Keep
    class OfferTvSection {
        /**
         * Both lists stay null when the key is absent rather than becoming empty.
         */
        @SerializedName("decoders")
        var decoders: List<Decoders>? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("mmeOffers")
        var mmeOffers: List<MmeOffers>? = null

        @SerializedName("otherContent")
        var otherContent: List<MmeOffers>? = null
    }

    @Keep
    class Decoders {
        @SerializedName("registrationStatus")
        var registrationStatus: String? = null

        @SerializedName("promotionName")
        var promotionName: String? = null

        @SerializedName("deliveryDate")
        var deliveryDate: String? = null

        @SerializedName("installationDate")
        var installationDate: String? = null

        @SerializedName("promotionDescription")
        var promotionDescription: String? = null
    }

    @Keep
    @Parcelize
    data class ActionFamily(
        @field:SerializedName("label") var label: String? = null,
        @field:SerializedName("actionUrl") var actionUrl: String? = null,
        @field:SerializedName("action") var action: String? = null,
        @field:SerializedName("deactConfirmMsg") var deactConfirmMsg: String? = null
    ) : Parcelable

    /**
     * Carries the same label, category, section id and type keys as the other section-like blocks.
     */
    @Keep
    class AgevolazioniDisabili {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("categoryId")
        var categoryId: String? = null

        @SerializedName("sectionId")
        var sectionId: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null
    }

    /**
     * Partner entries of an MmeOffers; toOffersItem hands this list on as partnersLandline.
     */
    @Keep
    @Parcelize
    data class Partners(
        @field:SerializedName("magicLink") var magicLink: String? = null,
        @field:SerializedName("partnerName") var partnerName: String? = null,
        @field:SerializedName("registrationStatus") var registrationStatus: String? = null
    ) : Parcelable

    @Keep
    @Parcelize
    data class CtaFamily(
        @field:SerializedName("label") var label: String? = null,
        @field:SerializedName("strutturaProdotto") var strutturaProdotto: String? = null,
        @field:SerializedName("actions") var actions: List<ActionFamily>? = null,
        @field:SerializedName("cookies") var cookie: MyLineOffersResponseDTO.Cookie? = null,
    ) : Parcelable

    @Keep
    data class OfferSections @JvmOverloads constructor(
        @field:SerializedName("categoryId") var categoryId: String? = null,
        @field:SerializedName("sectionId") var sectionId: String? = null,
        @field:SerializedName("sectionType") var sectionType: String? = null,
        @field:SerializedName("label") var label: String? = null,
        @field:SerializedName("items") var items: List<Items?>? = null,
        @field:SerializedName("itemsMobile") var itemsMobile: List<ItemsMobile?>? = null,
        var displayOrder: Int = 0,
        var cardType: Int = 0
    )

    /**
     * Parcelable, so a technology block can be passed between screens without the rest of the
     * response.
     */
    @Keep
    @Parcelize
    data class Technology(
        @field:SerializedName("icon") var icon: String? = null,
        @field:SerializedName("label") var label: String? = null,
        @field:SerializedName("description") var description: String? = null,
        @field:SerializedName("paramList") var paramList: String? = null
    ) : Parcelable

    @Keep
    class Items {
        @SerializedName("elementId")
        var elementId: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("rate")
        var rate: String? = null

        @SerializedName("cta")
        var cta: MyLineOffersResponseDTO.Cta? = null

        @SerializedName("dataScadenzaVincolo")
        var dataScadenzaVincolo: String? = null

        @SerializedName("minVelocity")
        var minVelocity: String? = null

        @SerializedName("maxVelocity")
        var maxVelocity: String? = null

        @SerializedName("renewalCost")
        var renewalCost: Float? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("tecnology")
        var tecnology: String? = null

        @SerializedName("promotionId")
        var promotionId: String? = null

        @SerializedName("activationDate")
        var activationDate: String? = null

        @SerializedName("associetedLine")
        var associetedLine: String? = null

        @SerializedName("delay")
        var delay: String? = null

        @SerializedName("ctaFisso")
        var ctaFisso: MyLineOffersResponseDTO.Cta? = null

        /**
         * Grouped action data, holding its own action list and cookie, separate from the cta and
         * ctaFisso above.
         */
        @SerializedName("ctaFamily")
        var ctaFamily: CtaFamily? = null
        var ctaMmeOffer: MyLineOffersResponseDTO.Cta? = null
        var lineService: MyServicesResponseDTO.LineService? = null
        var partnersLandline: List<Partners>? = null
        var tipoMultimedia: String? = null
        var registrationStatus: String? = null
        var registrationDate: String? = null
        var serviceDueDate: String? = null
        var registrationDueDate: String? = null
        var deliveryDate: String? = null
        var cardType = 0
    }

    /**
     * Entries for the itemsMobile list of a section; they carry promotion, bundle and fixed-line
     * data instead of the rate and speed fields of Items.
     */
    @Keep
    class ItemsMobile {
        @SerializedName("promotionId")
        var promotionId: String? = null

        @SerializedName("promotionDescription")
        var promotionDescription: String? = null

        @SerializedName("promotionName")
        var promotionName: String? = null

        @SerializedName("strutturaProdotto")
        var strutturaProdotto: String? = null

        @SerializedName("codiceBouquet")
        var codiceBouquet: String? = null

        @SerializedName("fixedLine")
        var fixedLine: String? = null

        @SerializedName("dataScadenzaVincolo")
        var dataScadenzaVincolo: String? = null

        @SerializedName("partnership")
        var partnership: String? = null

        @SerializedName("cta")
        var cta: MyLineOffersResponseDTO.Cta? = null

        @SerializedName("renewalCost")
        var renewalCost: Float? = null

        @SerializedName("dataAttivazione")
        var dataAttivazione: String? = null

        @SerializedName("promotionStatusLabel")
        var promotionStatusLabel: String? = null

        @SerializedName("promotionStatus")
        var promotionStatus: String? = null

        @SerializedName("dbssOfferCode")
        var dbssOfferCode: String? = null

        @SerializedName("dataScadenza")
        var dataScadenza: String? = null

        /**
         * Uses BundleSectionsItem from MyLineOffersResponseDTO, while bundleListingInfo below uses
         * the local BundleListingInfo type.
         */
        @SerializedName("bundleSections")
        var bundleSections: List<MyLineOffersResponseDTO.BundleSectionsItem>? = null

        @SerializedName("bundleListingInfo")
        var bundleListingInfo: List<BundleListingInfo>? = null
    }

    @Keep
    class BundleListingInfo {
        @field:SerializedName("type")
        var type: String? = null

        @field:SerializedName("briefDescription")
        var briefDescription: String? = null

        /**
         * The false default holds only when the key is missing; an explicit JSON null still sets
         * the field to null, which isUnlimitedDefault covers.
         */
        @field:SerializedName("unlimited")
        var isUnlimited: Boolean? = false

        @field:SerializedName("bundleImagePath")
        var bundleImagePath: String? = null

        /**
         * Like isUnlimited, this can become null from a JSON null even though it starts at 0.
         */
        @field:SerializedName("percentage")
        var percentage: Int? = 0

        /**
         * Never null for callers: a null percentage reads as 0, and a percentage of 75 reads as
         * 75.
         */
        val percentageDefault: Int
            get() = percentage ?: 0

        /**
         * Maps null to false and returns true or false unchanged.
         */
        val isUnlimitedDefault: Boolean
            get() = isUnlimited ?: false
    }

    /**
     * Matches BundleListingInfo except that it has description instead of briefDescription and has
     * no image path, with the same null-safe getters.
     */
    @Keep
    class Bundles {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("description")
        var description: String? = null

        @field:SerializedName("unlimited")
        var isUnlimited: Boolean? = false

        @field:SerializedName("percentage")
        var percentage: Int? = 0

        /**
         * As in BundleListingInfo, a null percentage from the JSON reads as 0 here.
         */
        val percentageDefault: Int
            get() = percentage ?: 0

        val isUnlimitedDefault: Boolean
            get() = isUnlimited ?: false
    }
}
