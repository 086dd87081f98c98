/*
 * Gson-mapped model of a mobile-line offers response, with the line's profile, offer sections,
 * deactivation label and date, consent, blacklist and TV section held in nested types. Gson fills
 * each field from the JSON key in its @SerializedName, and the data nests in layers: sections hold
 * OffersItem lists, each offer holds bundle listings, bundle sections and a Cta, and a Cta holds
 * Actions and a Cookie. The types that implement Parcelable via @Parcelize can be written into
 * Android Bundles. The other classes only carry parsed or assigned values.
 */
package it.tim.mytim.features.myline.network.models.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel
import kotlinx.parcelize.Parcelize

@Keep
class MyLineOffersResponseModel : BaseResponseModel {
    /**
     * The secondary constructor never sets this field, so it stays null unless Gson parses it or a
     * caller assigns it.
     */
    @SerializedName("agevolazioniDisabili")
    var agevolazioniDisabili: AgevolazioniDisabili? = null

    @SerializedName("profilo")
    var profilo: Profile? = null

    /**
     * Both the list and its elements are nullable because a JSON array may hold null entries, so
     * readers must filter nulls before use.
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
     * Reuses the TV section type declared in MyLandLineOffersResponseModel, so this field's JSON
     * shape follows that model.
     */
    @SerializedName("offerTvSection")
    var offerTvSection : MyLandLineOffersResponseModel.OfferTvSection? = null


    /**
     * The no-arg constructor lets Gson instantiate the class normally, so the property
     * initializers (all null here) run before fields are filled.
     */
    constructor() : super()

    /**
     * Accepts a list of non-null sections and stores it in the List<OfferSectionsItem?> field,
     * which compiles because Kotlin's List is covariant.
     */
    constructor(
        profilo: Profile?,
        offerSections: List<OfferSectionsItem>?,
        linea: String?,
        simDeactivationLabel: String?,
        simDeactivationDate: String?,
        consent: Consent?,
        blacklistItem: BlackListItem?,
        offerTvSection: MyLandLineOffersResponseModel.OfferTvSection?
    ) : super() {
        this.profilo = profilo
        this.offerSections = offerSections
        this.linea = linea
        this.simDeactivationLabel = simDeactivationLabel
        this.simDeactivationDate = simDeactivationDate
        this.consent = consent
        this.blacklistItem = blacklistItem
        this.offerTvSection = offerTvSection
    }

    /**
     * The fields are vals with null initializers, so Kotlin code cannot change them and only
     * Gson's reflective assignment fills them.
     */
    @Keep
    class Consent {
        @SerializedName("label")
        val label: String? = null

        @SerializedName("sectionType")
        val sectionType: String? = null

    }

    @Keep
    class AgevolazioniDisabili {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null
    }

    @Keep
    class Profile {
        @SerializedName("profileName")
        val profileName: String? = null

        @SerializedName("description")
        val description: String? = null

        @SerializedName("descriptionShort")
        val descriptionShort: String? = null

        @SerializedName("condizioni")
        val condizioni: String? = null

        @SerializedName("profileId")
        val profileId: String? = null

        @SerializedName("profileSectionLabel")
        val profileSectionLabel: String? = null

        @SerializedName("costi")
        val costi: List<CostItem?>? = null

        @SerializedName("offers")
        val offers: List<OffersItem?>? = null

        @SerializedName("accordions")
        val accordions: List<AccordionsItem?>? = null

        @SerializedName("dataAttivazione")
        val activationDate: String? = null

    }

    @Keep
    class OffersItem {
        @SerializedName("promotionDescription")
        var promotionDescription: String? = null

        /**
         * The key traInUso maps to isTraUsed. Because the type is a nullable Boolean, a missing
         * key gives null, not false.
         */
        @SerializedName("traInUso")
        var isTraUsed: Boolean? = null

        @SerializedName("promotionStatus")
        var promotionStatus: String? = null

        @SerializedName("dataAttivazione")
        var dataAttivazione: String? = null

        @SerializedName("dbssOfferCode")
        var dbssOfferCode: String? = null

        @SerializedName("bundleListingInfo")
        var bundleListingInfo: List<BundleListingInfoItem?>? = null

        @SerializedName("bundleSections")
        var bundleSections: List<BundleSectionsItem?>? = null

        /**
         * This is a nullable Float, so a missing or null renewalCost stays null rather than 0.
         */
        @SerializedName("renewalCost")
        var renewalCost: Float? = null

        @SerializedName("cta")
        var cta: Cta? = null

        @SerializedName("dataScadenzaVincolo")
        var dataScadenzaVincolo: String? = null

        @SerializedName("dataScadenza")
        var dataScadenza: String? = null

        @SerializedName("promotionStatusLabel")
        var promotionStatusLabel: String? = null

        @SerializedName("partnership")
        var partnership: String? = null

        @SerializedName("promotionName")
        var promotionName: String? = null

        @SerializedName("promotionId")
        var promotionId: String? = null

        @SerializedName("codiceBouquet")
        var codiceBouquet: String? = null

        @SerializedName("strutturaProdotto")
        var strutturaProdotto: String? = null

        @SerializedName("gfFixedNumber")
        var gfFixedNumber: String? = null

        @SerializedName("fixedLine")
        var fixedLine: String? = null

        var mmePromotionStatusLabel: String? = null

        var ctaMmeOffer: Cta? = null

        var cardType: Int = 0

        var lineService: MyServicesResponseModel.LineService? = null

        var registrationStatus: String? = null

        var registrationDate: String? = null

        var registrationDueDate: String? = null

        var serviceDueDate: String? = null

        var deliveryDate: String? = null

        var tipoMultimedia :String? = null

        var partnersLandline :List<MyLandLineOffersResponseModel.Partners>? = null


    }

    @Keep
    @Parcelize
    data class Cta(
        @SerializedName("actions")
        var actions: List<Actions>? = null,

        @SerializedName("label")
        var label: String? = null,

        @SerializedName("action")
        var action: String? = null,

        @SerializedName("actionUrl")
        var actionUrl: String? = null,

        @SerializedName("cookies")
        var cookie:Cookie?=null
    ) : Parcelable

    /**
     * This type is also Parcelable, so a Cta carrying a list of these can be parcelled whole.
     */
    @Keep
    @Parcelize
    data class Actions(
        @SerializedName("action")
        var action: String? = null,

        @SerializedName("label")
        var label: String? = null,

        @SerializedName("deactConfirmMsg")
        var deactConfirmMsg: String? = null,

        @SerializedName("actionUrl")
        var actionUrl: String? = null,

        @SerializedName("cookies")
        var cookie:Cookie?=null,

        @SerializedName("clientName")
        var clientName: String? = null,

        @SerializedName("function")
        var function: String? = null

    ) : Parcelable
    @Keep
    @Parcelize

    data class BundleSectionsItem(
        @SerializedName("bundles")
        val bundles: List<Bundles>? = null,

        @SerializedName("label")
        val label: String? = null,

        @SerializedName("bundleImagePath")
        val bundleImagePath: String? = null,

        @SerializedName("type")
        val type: String? = null
    ) : Parcelable

    /**
     * The defaults (false and 0) apply only when a value is omitted from the constructor. A JSON
     * key present with null still sets null, so the Default getters below add a second fallback.
     */
    @Keep
    @Parcelize

    data class Bundles(
        @SerializedName("unlimited")
        val isUnlimited: Boolean? = false,

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("percentage")
        val percentage: Int? = 0,

        @SerializedName("description")
        val description: String? = null
    ) : Parcelable {
        /**
         * Gives a non-null percentage. For example, {"percentage": null} parses to null and this
         * returns 0, while {"percentage": 40} returns 40.
         */
        fun getPercentageDefault(): Int {
            return percentage ?: 0
        }

        /**
         * Returns false for a null isUnlimited, so callers can branch on a plain Boolean.
         */
        fun isUnlimitedDefault(): Boolean {
            return isUnlimited ?: false
        }
    }

    /**
     * Uses the same nullable-with-getter-fallback pattern as Bundles, but is a plain class and not
     * Parcelable, so it cannot go into a Bundle directly.
     */
    @Keep
    class BundleListingInfoItem {
        @SerializedName("unlimited")
        val isUnlimited: Boolean? = false

        @SerializedName("briefDescription")
        var briefDescription: String? = null

        @SerializedName("bundleImagePath")
        var bundleImagePath: String? = null

        @SerializedName("percentage")
        val percentage: Int? = 0

        @SerializedName("type")
        var type: String? = null

        fun getPercentageDefault(): Int {
            return percentage ?: 0
        }

        fun isUnlimitedDefault(): Boolean {
            return isUnlimited ?: false
        }
    }

    @Keep
    class CostItem {
        @SerializedName("direttrice")
        val direttrice: String? = null

        @SerializedName("cost")
        val cost: String? = null

        @SerializedName("type")
        val type: String? = null

        @SerializedName("label")
        val label: String? = null

        @SerializedName("descrizione")
        val descrizione: String? = null


        @SerializedName("logo")
        val logo: String? = null
    }

    @Keep
    class AccordionsItem {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("description")
        val description: String? = null

        /**
         * If Gson reads an explicit null, id becomes null despite the 0 initializer. getIdDefault
         * maps that case back to 0.
         */
        @SerializedName("id")
        val id: Int? = 0

        fun getIdDefault(): Int {
            return id ?: 0
        }
    }

    @Keep
    class OfferSectionsItem {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null

        @SerializedName("offers")
        var offers: List<OffersItem?>? = null

        var cardType: Int = 0

        var displayOrder: Int = 0
    }

    /**
     * Cookie is a plain class rather than a data class, so equality is by reference. maxAge is
     * kept as a String, and any numeric use needs parsing.
     */
    @Keep
    @Parcelize
    class Cookie(
        @SerializedName("path")
        val path: String? = null,

        @SerializedName("maxAge")
        val maxAge: String? = null,

        @SerializedName("domain")
        val domain: String? = null
        ) :Parcelable


    /**
     * Holds the blacklist's label and sectionType as read-only values filled by Gson.
     */
    @Keep
    class BlackListItem {
        @SerializedName("label")
        val label: String? = null

        @SerializedName("sectionType")
        val sectionType: String? = null
    }

}
