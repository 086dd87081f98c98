/*
 * Gson-mapped response model for a mobile line's offers screen: the root object holds the line,
 * profile, offer sections, SIM deactivation info and several labelled sections, and its nested
 * types hold offers, bundles, costs, accordions and call-to-action data. Every field is nullable,
 * so a missing JSON key leaves null or the initializer value, and readers must check each level.
 * The root links to MyLandLineOffersResponseDTO and MyServicesResponseDTO types, so one offer can
 * carry landline and service data as well. @Keep keeps the members from being removed or renamed
 * by code shrinking, since Gson finds them by reflection.
 */
package it.tim.data.datasources.remote.dto.myline

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.data.datasources.remote.dto.BaseResponseModel
import kotlinx.parcelize.Parcelize

@Keep
class MyLineOffersResponseDTO : BaseResponseModel {
    /**
     * Each key holds one object with a label and a sectionType. "consensi" and "blacklist" below
     * follow the same pattern under names that differ from their keys.
     */
    @SerializedName("agevolazioniDisabili")
    var agevolazioniDisabili: AgevolazioniDisabili? = null

    @SerializedName("bloccoSim")
    var bloccoSim: BloccoSim? = null

    @SerializedName("profilo")
    var profilo: Profile? = null

    /**
     * The list and its elements are both nullable, because a JSON array may hold null entries, so
     * callers must check each item as well as the list.
     */
    @SerializedName("offerSections")
    var offerSections: List<OfferSectionsItem?>? = null

    @SerializedName("linea")
    var linea: String? = null

    @SerializedName("simDeactivationLabel")
    var simDeactivationLabel: String? = null

    @SerializedName("simDeactivationDate")
    var simDeactivationDate: String? = null

    @SerializedName("consensi")
    var consent: Consent? = null

    @SerializedName("blacklist")
    var blacklistItem: BlackListItem? = null

    /**
     * Reuses the landline response's TV section type, so both responses share one shape for this
     * block.
     */
    @SerializedName("offerTvSection")
    var offerTvSection: MyLandLineOffersResponseDTO.OfferTvSection? = null


    @Keep
    class BloccoSim {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null
    }

    @Keep
    class AgevolazioniDisabili {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null
    }

    @Keep
    @Parcelize
    data class Cta(
        @SerializedName("actions") var actions: List<Actions>? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("action") var action: String? = null,
        @SerializedName("actionUrl") var actionUrl: String? = null,
        @SerializedName("cookies") var cookie: Cookie? = null,
    ) : Parcelable

    /**
     * Carries a confirmation message and a deactivation note in addition to the action and URL.
     * This suggests that some actions need a user prompt before they run.
     */
    @Keep
    @Parcelize
    data class Actions(
        @SerializedName("action") var action: String? = null,
        @SerializedName("label") var label: String? = null,
        @SerializedName("deactConfirmMsg") var deactConfirmMsg: String? = null,
        @SerializedName("actionUrl") var actionUrl: String? = null,
        @SerializedName("cookies") var cookie: Cookie? = null,
        @SerializedName("clientName") var clientName: String? = null,
        @SerializedName("function") var function: String? = null,
        @SerializedName("deactivateNote") var deactivateNote: String? = null,
    ) : Parcelable

    /**
     * The JSON key is "cookies" but it holds one object. Because this is a plain class rather than
     * a data class, two Cookie instances are equal only if they are the same reference.
     */
    @Keep
    @Parcelize
    class Cookie(
        @SerializedName("path") val path: String? = null,
        @SerializedName("maxAge") val maxAge: String? = null,
        @SerializedName("domain") val domain: String? = null,
    ) : Parcelable

    @Keep
    class OfferSectionsItem {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null

        var displayOrder: Int = 0

        var cardType: Int = 0

        @SerializedName("offers")
        var offers: List<OffersItem?>? = null
    }

    @Keep
    class OffersItem {
        /**
         * Has the same default of 0 and no explicit JSON key as the cardType field in
         * OfferSectionsItem.
         */
        var cardType: Int = 0

        @SerializedName("bundleSections")
        var bundleSections: List<BundleSectionsItem?>? = null

        @SerializedName("promotionId")
        var promotionId: String? = null

        @SerializedName("promotionName")
        var promotionName: String? = null

        @SerializedName("promotionDescription")
        var promotionDescription: String? = null

        @SerializedName("promotionStatus")
        var promotionStatus: String? = null

        @SerializedName("promotionStatusLabel")
        var promotionStatusLabel: String? = null

        @SerializedName("dataScadenza")
        var dataScadenza: String? = null

        @SerializedName("dataScadenzaVincolo")
        var dataScadenzaVincolo: String? = null

        @SerializedName("dbssOfferCode")
        var dbssOfferCode: String? = null

        @SerializedName("strutturaProdotto")
        var strutturaProdotto: String? = null

        @SerializedName("cta")
        var cta: Cta? = null

        @SerializedName("codiceBouquet")
        var codiceBouquet: String? = null

        @SerializedName("dataAttivazione")
        var dataAttivazione: String? = null

        /**
         * A Float rather than a String. A missing or null key leaves it null, which is different
         * from a cost of 0.
         */
        @SerializedName("renewalCost")
        var renewalCost: Float? = null

        @SerializedName("bundleListingInfo")
        var bundleListingInfo: List<BundleListingInfoItem?>? = null

        @SerializedName("partnership")
        var partnership: String? = null

        @SerializedName("fixedLine")
        var fixedLine: String? = null

        @SerializedName("gfFixedNumber")
        var gfFixedNumber: String? = null

        @SerializedName("speed")
        var speed: String? = null

        /**
         * Maps the "traInUso" key to a Boolean?, so there are three states: true, false and null
         * when the key is absent or null.
         */
        @SerializedName("traInUso")
        var isTraUsed: Boolean? = null

        @SerializedName("relatedCsHardBundle")
        var relatedCsHardBundle: String? = null


        /**
         * The fields from here to the end of the class have no JSON key. They hold landline,
         * multimedia and registration data that stays null until it is assigned after parsing.
         */
        var ctaMmeOffer: Cta? = null
        var otherMmeOffers: List<MyLandLineOffersResponseDTO.MmeOffers?>? = null

        var lineService: MyServicesResponseDTO.LineService? = null
        var partnersLandline: List<MyLandLineOffersResponseDTO.Partners?>? = null
        var registrationStatus: String? = null
        var registrationDate: String? = null
        var registrationDueDate: String? = null
        var serviceDueDate: String? = null
        var deliveryDate: String? = null
        var mmePromotionStatusLabel: String? = null
        var tipoMultimedia: String? = null
    }

    @Keep
    class BundleListingInfoItem {
        @SerializedName("briefDescription")
        val briefDescription: String? = null

        /**
         * The initializer 0 applies only when the key is missing. An explicit JSON null overwrites
         * it with null, which is why the accessor below exists.
         */
        @SerializedName("percentage")
        val percentage: Int? = 0
        /**
         * Gives the percentage a non-null value: {"percentage": null} gives null here and 0 from
         * this method, and {"percentage": 40} gives 40.
         */
        fun getPercentageDefault(): Int {
            return percentage ?: 0
        }

        @SerializedName("unlimited")
        val isUnlimited: Boolean? = false
        /**
         * Same fallback for the flag: null, whether from a JSON null or an unset field, reads as
         * false.
         */
        fun isUnlimitedDefault(): Boolean {
            return isUnlimited ?: false
        }

        @SerializedName("type")
        val type: String? = null

        @SerializedName("bundleImagePath")
        val bundleImagePath: String? = null
    }

    @Keep
    class Profile {
        /**
         * These fields are read-only in Kotlin but are still filled by Gson through reflection.
         */
        @SerializedName("profileId")
        val profileId: String? = null

        @SerializedName("profileSectionLabel")
        val profileSectionLabel: String? = null

        /**
         * Maps "dataAttivazione" to an English property name, while most other fields keep the
         * JSON key as their name.
         */
        @SerializedName("dataAttivazione")
        val activationDate: String? = null

        @SerializedName("profileName")
        val profileName: String? = null

        @SerializedName("description")
        val description: String? = null

        @SerializedName("costi")
        val costi: List<CostItem?>? = null

        @SerializedName("condizioni")
        val condizioni: String? = null

        @SerializedName("accordions")
        val accordions: List<AccordionsItem?>? = null

        @SerializedName("descriptionShort")
        val descriptionShort: String? = null

        /**
         * Reuses OffersItem, so offers tied to the profile have the same fields, including the
         * unannotated ones.
         */
        @SerializedName("offers")
        val offers: List<OffersItem?>? = null
    }

    @Keep
    class BlackListItem {
        @SerializedName("label")
        val label: String? = null

        @SerializedName("sectionType")
        val sectionType: String? = null
    }

    @Keep
    class Consent {
        @SerializedName("label")
        val label: String? = null

        @SerializedName("sectionType")
        val sectionType: String? = null
    }

    @Keep
    class CostItem {
        @SerializedName("cost")
        val cost: String? = null

        @SerializedName("descrizione")
        val descrizione: String? = null

        @SerializedName("logo")
        val logo: String? = null

        @SerializedName("type")
        val type: String? = null

        @SerializedName("direttrice")
        val direttrice: String? = null

        @SerializedName("label")
        val label: String? = null
    }

    @Keep
    @Parcelize
    data class BundleSectionsItem(
        @SerializedName("bundles") val bundles: List<Bundles>? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("bundleImagePath") val bundleImagePath: String? = null,
        @SerializedName("type") val type: String? = null,
    ) : Parcelable

    @Parcelize
    @Keep
    data class Bundles(
        @SerializedName("unlimited") val isUnlimited: Boolean? = false,
        @SerializedName("type") val type: String? = null,
        @SerializedName("label") val label: String? = null,
        @SerializedName("subtype") val subtype: String? = null,
        @SerializedName("subtypeLabel") val subtypeLabel: String? = null,
        @SerializedName("percentage") val percentage: Int? = 0,
        @SerializedName("description") val description: String? = null,
    ) : Parcelable {

        /**
         * Returns 0 when percentage is null. For example, a bundle sent with "percentage": null
         * reads as 0 here.
         */
        fun getPercentageDefault(): Int {
            return percentage ?: 0
        }

        /**
         * Treats a null unlimited flag as false, so a bundle with no flag counts as limited.
         */
        fun isUnlimitedDefault(): Boolean {
            return isUnlimited ?: false
        }
    }

    @Keep
    class AccordionsItem {
        @SerializedName("id")
        val id: Int? = 0
        /**
         * Falls back to 0 for a null id, so an accordion without an id cannot be told apart from
         * one with id 0.
         */
        fun getIdDefault(): Int {
            return id ?: 0
        }

        @SerializedName("title")
        val title: String? = null

        @SerializedName("description")
        val description: String? = null
    }


    /**
     * Creates an empty model with every field null.
     */
    constructor()

    /**
     * Sets eight of the root fields. agevolazioniDisabili and bloccoSim are not parameters, so
     * they stay null when this constructor is used.
     */
    constructor(
        profilo: MyLineOffersResponseDTO.Profile?,
        offerSections: List<OfferSectionsItem?>?,
        linea: String?,
        simDeactivationLabel: String?,
        simDeactivationDate: String?,
        consent: MyLineOffersResponseDTO.Consent?,
        blacklistItem: MyLineOffersResponseDTO.BlackListItem?,
        offerTvSection: MyLandLineOffersResponseDTO.OfferTvSection?,
    ) {
        this.profilo = profilo
        this.offerSections = offerSections
        this.linea = linea
        this.simDeactivationLabel = simDeactivationLabel
        this.simDeactivationDate = simDeactivationDate
        this.consent = consent
        this.blacklistItem = blacklistItem
        this.offerTvSection = offerTvSection
    }

}
