/*
 * Gson maps the landline-offers JSON response onto these models: the top-level class holds each
 * section under its JSON key, and the nested classes describe offer sections, their fixed and
 * mobile items, the TV section with its decoders and offers, and partner links. Every JSON-backed
 * property is nullable and defaults to null or a fixed default, so a missing key leaves that
 * default in place and readers must null-check. CtaFamily, ActionFamily, Technology and Partners
 * also implement Parcelable by hand. In each of them, writeToParcel and the Parcel constructor
 * must handle the same fields in the same order. CtaFamily nests ActionFamily and a Cookie behind
 * presence flags.
 */
package it.tim.mytim.features.myline.network.models.response

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MyLandLineOffersResponseModel : BaseResponseModel() {

    @SerializedName("consensi")
    var consent: Consent? = null

    /**
     * The same OfferSections type is reused for a single contract-data object and for the
     * offerSections list below.
     */
    @SerializedName("datiContratto")
    var contractData: OfferSections? = null

    @SerializedName("agevolazioniDisabili")
    var agevolazioniDisabili: AgevolazioniDisabili? = null

    @SerializedName("offerSections")
    var offerSections: List<OfferSections>? = null

    @SerializedName("blacklist")
    var blacklistItem: BlackListItem? = null

    @SerializedName("technology")
    var technology: Technology? = null

    @SerializedName("lineaActivationDate")
    var lineaActivationDate: String? = null

    @SerializedName("line")
    var line: String? = null

    @SerializedName("offerTvSection")
    var offerTvSection: OfferTvSection? = null

    @SerializedName("tabListNameLinea")
    var tabListNameLinea: String? = null

    @Keep
    data class OfferSections(
            @SerializedName("categoryId") var categoryId: String? = null,
            @SerializedName("sectionId") var sectionId: String? = null,
            @SerializedName("sectionType") var sectionType: String? = null,
            @SerializedName("label") var label: String? = null,
            @SerializedName("items") var items: List<Items>? = null,
            @SerializedName("itemsMobile") var itemsMobile: List<ItemsMobile>? = null,
            var displayOrder: Int = 0,
            var cardType: Int = 0
    )

    /**
     * One offer row; the annotated properties come from JSON, while ctaMmeOffer and the properties
     * after ctaFamily carry no explicit key.
     */
    @Keep
    class Items {
        @SerializedName("associetedLine")
        var associetedLine: String? = null

        @SerializedName("promotionId")
        var promotionId: String? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("activationDate")
        var activationDate: String? = null

        /**
         * Cta comes from MyLineOffersResponseModel, so both response models share one
         * call-to-action shape.
         */
        @SerializedName("cta")
        var cta: MyLineOffersResponseModel.Cta? = null

        @SerializedName("tecnology")
        var tecnology: String? = null

        @SerializedName("elementId")
        var elementId: String? = null

        @SerializedName("rate")
        var rate: String? = null

        @SerializedName("delay")
        var delay: String? = null

        @SerializedName("maxVelocity")
        var maxVelocity: String? = null

        @SerializedName("minVelocity")
        var minVelocity: String? = null

        /**
         * Kept as Float? so an absent cost reads as null rather than 0.
         */
        @SerializedName("renewalCost")
        var renewalCost: Float? = null

        @SerializedName("ctaFisso")
        var ctaFisso: MyLineOffersResponseModel.Cta? = null

        var ctaMmeOffer: MyLineOffersResponseModel.Cta? = null

        @SerializedName("ctaFamily")
        var ctaFamily: CtaFamily? = null

        var registrationDueDate: String? = null

        var registrationDate: String? = null

        var serviceDueDate: String? = null

        var deliveryDate: String? = null

        /**
         * Non-null with an initializer, so a freshly built Items always has cardType 0 until
         * something assigns it.
         */
        var cardType: Int = 0

        var registrationStatus: String? = null

        var partnersLandline: List<Partners>? = null

        var tipoMultimedia: String? = null

        var lineService: MyServicesResponseModel.LineService? = null
    }

    /**
     * One mobile-side offer inside an OfferSections.itemsMobile list, with its bundle usage and
     * dates as sent by the server.
     */
    @Keep
    class ItemsMobile {

        @SerializedName("bundleListingInfo")
        var bundleListingInfo: List<BundleListingInfo>? = null

        @SerializedName("dataAttivazione")
        var dataAttivazione: String? = null

        @SerializedName("dataScadenza")
        var dataScadenza: String? = null

        @SerializedName("dataScadenzaVincolo")
        var dataScadenzaVincolo: String? = null

        @SerializedName("bundleSections")
        var bundleSections: List<MyLineOffersResponseModel.BundleSectionsItem>? = null

        @SerializedName("cta")
        var cta: MyLineOffersResponseModel.Cta? = null

        @SerializedName("promotionId")
        var promotionId: String? = null

        @SerializedName("promotionName")
        var promotionName: String? = null

        @SerializedName("renewalCost")
        var renewalCost: Float? = null

        @SerializedName("codiceBouquet")
        var codiceBouquet: String? = null

        @SerializedName("promotionDescription")
        var promotionDescription: String? = null

        @SerializedName("promotionStatus")
        var promotionStatus: String? = null

        @SerializedName("promotionStatusLabel")
        var promotionStatusLabel: String? = null

        @SerializedName("fixedLine")
        var fixedLine: String? = null

        @SerializedName("strutturaProdotto")
        var strutturaProdotto: String? = null

        @SerializedName("dbssOfferCode")
        var dbssOfferCode: String? = null

        @SerializedName("partnership")
        var partnership: String? = null
    }

    /**
     * Parcelable by hand so it can travel in Bundles or Intents; the parcel layout is label,
     * strutturaProdotto, an actions block and a cookie block.
     */
    @Keep
    data class CtaFamily(
            @SerializedName("label") var label: String? = null,
            @SerializedName("strutturaProdotto") var strutturaProdotto: String? = null,
            @SerializedName("actions") var actions: List<ActionFamily>? = null,
            @SerializedName("cookies") var cookie: MyLineOffersResponseModel.Cookie? = null
    ) : Parcelable {

        /**
         * Reads fields in exactly the order writeToParcel wrote them; any reordering on one side
         * shifts every later read.
         */
        constructor(parcel: Parcel) : this() {
            label = parcel.readString()
            strutturaProdotto = parcel.readString()
            // A 0 flag means the list was null and nothing else was written for it; a nonzero flag
            // is followed by the element count.
            if (parcel.readInt() != 0) {
                actions = ArrayList<ActionFamily>().apply {
                    // Example: two actions and no cookie are read back as flag 1, count 2, four
                    // strings per action, then cookie flag 0; an empty list gives flag 1 and count
                    // 0, so it returns as an empty list, not null.
                    repeat(parcel.readInt()) {
                        add(ActionFamily.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            cookie = if (parcel.readInt() != 0) {
                // parcelableCreator looks up Cookie's CREATOR through its reified type, which
                // requires Cookie to be Parcelable.
                parcelableCreator<MyLineOffersResponseModel.Cookie>().createFromParcel(parcel)
            } else
                null
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
            dest.writeString(strutturaProdotto)
            // The let block ends with forEach, which returns Unit and never null, so the elvis
            // branch writes 0 only when actions itself is null.
            actions?.let {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { action ->
                    action.writeToParcel(dest, flags)
                }
            } ?: dest.writeInt(0)

            // Same flag scheme as actions: 1 then the cookie's own fields, or 0 alone when the
            // cookie is null.
            cookie?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            } ?: dest.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CtaFamily> {
                override fun createFromParcel(parcel: Parcel): CtaFamily {
                    return CtaFamily(parcel)
                }

                // Returns an array of nulls sized as asked; the platform fills it.
                override fun newArray(size: Int): Array<CtaFamily?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One bundle usage entry for a mobile item; isUnlimited and percentage start as false and 0
     * but stay nullable, because Gson can store an explicit JSON null into them.
     */
    @Keep
    class BundleListingInfo {
        @SerializedName("briefDescription")
        var briefDescription: String? = null

        @SerializedName("bundleImagePath")
        var bundleImagePath: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("unlimited")
        var isUnlimited: Boolean? = false

        @SerializedName("percentage")
        var percentage: Int? = 0

        /**
         * Coerces a null percentage to 0, so a JSON null and 0 both read as 0.
         */
        fun getPercentageDefault() = percentage ?: 0


        /**
         * Coerces a null isUnlimited to false.
         */
        fun isUnlimitedDefault() = isUnlimited ?: false
    }

    /**
     * One action inside a CtaFamily; it is parceled as four strings in declaration order.
     */
    @Keep
    data class ActionFamily(
            @SerializedName("label") var label: String? = null,
            @SerializedName("actionUrl") var actionUrl: String? = null,
            @SerializedName("action") var action: String? = null,
            @SerializedName("deactConfirmMsg") var deactConfirmMsg: String? = null
    ) : Parcelable {
        /**
         * Reads label, actionUrl, action and deactConfirmMsg in the order writeToParcel writes
         * them; CtaFamily's constructor relies on this consuming exactly four strings per action.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(actionUrl)
            parcel.writeString(action)
            parcel.writeString(deactConfirmMsg)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionFamily> = object : Parcelable.Creator<ActionFamily> {
                override fun createFromParcel(parcel: Parcel): ActionFamily {
                    return ActionFamily(parcel)
                }

                override fun newArray(size: Int): Array<ActionFamily?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Parcelable technology block for the line; paramList is a single String as received, not a
     * parsed list.
     */
    @Keep
    data class Technology(
            @SerializedName("icon") var icon: String? = null,
            @SerializedName("label") var label: String? = null,
            @SerializedName("description") var description: String? = null,
            @SerializedName("paramList") var paramList: String? = null
    ) : Parcelable {
        /**
         * Reads the four strings back in the same order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(icon)
            parcel.writeString(label)
            parcel.writeString(description)
            parcel.writeString(paramList)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Technology> = object : Parcelable.Creator<Technology> {
                override fun createFromParcel(parcel: Parcel): Technology {
                    return Technology(parcel)
                }

                override fun newArray(size: Int): Array<Technology?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * Same four keys as AgevolazioniDisabili and BlackListItem, but the setters are private, so
     * only Gson's reflective field writes can fill it and Kotlin callers can only read.
     */
    @Keep
    class Consent {
        @SerializedName("categoryId")
        var categoryId: String? = null
            private set

        @SerializedName("sectionId")
        var sectionId: String? = null
            private set

        @SerializedName("label")
        var label: String? = null
            private set

        @SerializedName("sectionType")
        var sectionType: String? = null
            private set
    }

    /**
     * Same null-coercing helpers as BundleListingInfo, with a description in place of the brief
     * description and image path.
     */
    @Keep
    class Bundles {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("description")
        var description: String? = null

        @SerializedName("unlimited")
        var isUnlimited: Boolean? = false

        @SerializedName("percentage")
        var percentage: Int? = 0

        /**
         * Returns 0 when percentage is null.
         */
        fun getPercentageDefault() = percentage ?: 0

        /**
         * Returns false when isUnlimited is null.
         */
        fun isUnlimitedDefault() = isUnlimited ?: false
    }

    /**
     * Holds the four section keys with public setters, unlike Consent.
     */
    @Keep
    class AgevolazioniDisabili {
        @SerializedName("categoryId")
        var categoryId: String? = null

        @SerializedName("sectionId")
        var sectionId: String? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null
    }

    /**
     * Same four-key shape as AgevolazioniDisabili, filled from the blacklist key.
     */
    @Keep
    class BlackListItem {
        @SerializedName("categoryId")
        var categoryId: String? = null

        @SerializedName("sectionId")
        var sectionId: String? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("sectionType")
        var sectionType: String? = null
    }

    /**
     * TV part of the response; mmeOffers and otherContent share the MmeOffers type, so the same
     * reading code fits both lists.
     */
    @Keep
    class OfferTvSection {
        @SerializedName("label")
        var label: String? = null

        @SerializedName("decoders")
        var decoders: List<Decoders>? = null

        @SerializedName("mmeOffers")
        var mmeOffers: List<MmeOffers>? = null

        @SerializedName("otherContent")
        var otherContent: List<MmeOffers>? = null

    }

    /**
     * One multimedia offer, with its partner links, status, dates and cta; every field is
     * nullable.
     */
    @Keep
    class MmeOffers {
        @SerializedName("dbssOfferCode")
        var dbssOfferCode: String? = null

        @SerializedName("partners")
        var partners: List<Partners>? = null

        @SerializedName("promotionDescription")
        var promotionDescription: String? = null

        @SerializedName("promotionId")
        var promotionId: String? = null

        @SerializedName("promotionName")
        var promotionName: String? = null

        @SerializedName("promotionStatusLabel")
        var promotionStatusLabel: String? = null

        @SerializedName("promotionStatus")
        var promotionStatus: String? = null

        @SerializedName("serviceDueDate")
        var serviceDueDate: String? = null

        @SerializedName("renewalCost")
        var renewalCost: Float? = null

        @SerializedName("cta")
        var cta: MyLineOffersResponseModel.Cta? = null

        @SerializedName("tipoMultimedia")
        var tipoMultimedia: String? = null

        @SerializedName("offerPaymentInUse")
        var offerPaymentInUse: String? = null

        @SerializedName("registrationDueDate")
        var registrationDueDate: String? = null

        @SerializedName("registrationDate")
        var registrationDate: String? = null

        @SerializedName("dataAttivazione")
        var dataAttivazione: String? = null

        @SerializedName("cic")
        var cic: String? = null
    }

    /**
     * One decoder entry, with its registration status and installation and delivery dates kept as
     * raw strings.
     */
    @Keep
    class Decoders {
        @SerializedName("promotionDescription")
        var promotionDescription: String? = null

        @SerializedName("registrationStatus")
        var registrationStatus: String? = null

        @SerializedName("promotionName")
        var promotionName: String? = null

        @SerializedName("installationDate")
        var installationDate: String? = null

        @SerializedName("deliveryDate")
        var deliveryDate: String? = null

    }

    /**
     * Partner link used by both Items.partnersLandline and MmeOffers.partners; it is also
     * Parcelable, written as three strings.
     */
    @Keep
    data class Partners(
            @SerializedName("magicLink") var magicLink: String? = null,
            @SerializedName("partnerName") var partnerName: String? = null,
            @SerializedName("registrationStatus") var registrationStatus: String? = null
    ) : Parcelable {
        /**
         * Reads magicLink, partnerName and registrationStatus in the same order writeToParcel
         * writes them.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(magicLink)
            parcel.writeString(partnerName)
            parcel.writeString(registrationStatus)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Partners> = object : Parcelable.Creator<Partners> {
                override fun createFromParcel(parcel: Parcel): Partners {
                    return Partners(parcel)
                }

                override fun newArray(size: Int): Array<Partners?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
