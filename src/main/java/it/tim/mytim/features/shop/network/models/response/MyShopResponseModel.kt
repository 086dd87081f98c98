/*
 * Describes the shop response as Gson-annotated classes. The root holds a list of subcategories;
 * each has an offer section and offers. Each offer pairs a display card (badges, image, costs,
 * subcategory) with raw technical details. Every JSON-backed field is nullable, so a missing key
 * or JSON null stays null, and the *Default methods turn null into 0, 0F or false for callers.
 * Only OfferSection is Parcelable: its writeToParcel and CREATOR must handle the fields in the
 * same order for a parcel to read back correctly.
 */
package it.tim.mytim.features.shop.network.models.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import it.tim.mytim.network.models.response.BaseResponseModel

@Keep
class MyShopResponseModel : BaseResponseModel() {

    @SerializedName("subcategories")
    var subcategories: List<Subcategories>? = null

    /**
     * One entry of the top-level list, grouping an offer section with the offers shown under it;
     * not to be confused with Subcategory, which sits inside a Card.
     */
    @Keep
    class Subcategories {
        @SerializedName("automaticSubcategory")
        var automaticSubcategory: String? = null

        @SerializedName("offerSection")
        var offerSection: MyShopResponseModel.OfferSection? = null

        @SerializedName("offers")
        var offers: List<MyShopResponseModel.Offers>? = null

        @SerializedName("subcategoryIdentifier")
        var subcategoryIdentifier: String? = null

        @SerializedName("subcategoryName")
        var subcategoryName: String? = null
    }


    @Keep
    class Offers {
        @SerializedName("cardVetrina")
        var cardVetrina: Card? = null

        /**
         * Kept as an untyped JsonObject rather than a model class, so callers read or convert its
         * keys themselves.
         */
        @SerializedName("offerTechnicalDetails")
        var offerTechnicalDetails: JsonObject? = null
    }

    /**
     * Constructor parameters are plain parameters, not properties; the annotated vars below hold
     * the values. Since every parameter has a default, the class can also be built with no
     * arguments.
     */
    @Keep
    class OfferSection(
        sectionName: String? = null,
        sectionSort: Int? = 0,
        sectionType: String? = null,
        defaultSection: String? = null,
    ) : Parcelable {

        @SerializedName("sectionName")
        var sectionName: String? = null

        @SerializedName("sectionSort")
        var sectionSort: Int? = null

        @SerializedName("sectionType")
        var sectionType: String? = null

        @SerializedName("defaultSection")
        var defaultSection: String? = null

        /**
         * Runs after the field initializers above, so the parameters overwrite their nulls: a
         * no-argument construction leaves sectionSort at 0, not null.
         */
        init {
            this.sectionName = sectionName
            this.sectionSort = sectionSort
            this.sectionType = sectionType
            this.defaultSection = defaultSection
        }

        /**
         * Maps a null sectionSort to 0 so sorting code always gets an Int.
         */
        fun getSectionSortDefault(): Int {
            return sectionSort ?: 0
        }

        /**
         * No file descriptors are written, so the flags value is 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes sectionName, then the sort flag (and value), then sectionType, then
         * defaultSection; createFromParcel must read in exactly this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(sectionName)

            // A leading 1 marks a present sort value, a lone 0 marks null
            if (sectionSort == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // sectionSort is a var and cannot be smart-cast after the null check, hence the
                // elvis; the 0 fallback is not reached in this branch.
                out.writeInt(sectionSort ?: 0)
            }
            out.writeString(sectionType)
            out.writeString(defaultSection)
        }

        /**
         * A companion object named CREATOR supplies the static CREATOR field that the Parcelable
         * mechanism looks up.
         */
        companion object CREATOR : Parcelable.Creator<OfferSection> {
            /**
             * Kotlin evaluates named arguments in the order written, so the reads follow the write
             * order. Example: sort 5 was written as 1 then 5, the flag read is non-zero, and the
             * next readInt returns 5; null was written as a lone 0, so no second int is read.
             */
            override fun createFromParcel(parcel: Parcel): OfferSection {
                return OfferSection(
                    sectionName = parcel.readString(),
                    sectionSort = if (parcel.readInt() == 0) null else parcel.readInt(),
                    sectionType = parcel.readString(),
                    defaultSection = parcel.readString(),
                )
            }

            /**
             * Returns an array of the requested size filled with nulls, for unparceling arrays of
             * sections.
             */
            override fun newArray(size: Int): Array<OfferSection?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The display card for one offer: labels, badges, image, the three cost blocks and the
     * subcategory it belongs to.
     */
    @Keep
    class Card {
        @SerializedName("badge1")
        var badge1: Badge1? = null

        @SerializedName("badge2")
        var badge2: Badge2? = null

        @SerializedName("cardImage")
        var cardImage: CardImage? = null

        @SerializedName("cardType")
        var cardType: String? = null

        @SerializedName("descrizioneVetrina")
        var descrizioneVetrina: String? = null

        @SerializedName("emergencyCost")
        var emergencyCost: MyShopResponseModel.EmergencyCost? = null

        @SerializedName("nomeVetrina")
        var nomeVetrina: String? = null

        @SerializedName("productCost")
        var productCost: MyShopResponseModel.ProductCost? = null

        @SerializedName("standardCost")
        var standardCost: MyShopResponseModel.StandardCost? = null

        @SerializedName("subcategory")
        var subcategory: Subcategory? = null
    }

    /**
     * Badge1 and Badge2 have identical fields but are separate types, so a change to one does not
     * affect the other.
     */
    @Keep
    class Badge1 {
        @SerializedName("badgeColor")
        var badgeColor: String? = null

        @SerializedName("badgeIdentifier")
        var badgeIdentifier: String? = null

        @SerializedName("badgeLabel")
        var badgeLabel: String? = null

        @SerializedName("badgeTimeColor")
        var badgeTimeColor: String? = null

        @SerializedName("expireBadge")
        var expireBadge: String? = null

        @SerializedName("timeBadge")
        var timeBadge: String? = null
    }

    @Keep
    class Badge2 {
        @SerializedName("badgeColor")
        var badgeColor: String? = null

        @SerializedName("badgeIdentifier")
        var badgeIdentifier: String? = null

        @SerializedName("badgeLabel")
        var badgeLabel: String? = null

        @SerializedName("badgeTimeColor")
        var badgeTimeColor: String? = null

        @SerializedName("expireBadge")
        var expireBadge: String? = null

        @SerializedName("timeBadge")
        var timeBadge: String? = null
    }

    /**
     * The subcategory attached to a card, carrying its start/end colors and sort position.
     */
    @Keep
    class Subcategory {
        @SerializedName("automaticSubcategory")
        var automaticSubcategory: String? = null

        @SerializedName("subcategoryEndColor")
        var subcategoryEndColor: String? = null

        @SerializedName("subcategoryIdentifier")
        var subcategoryIdentifier: String? = null

        @SerializedName("subcategoryName")
        var subcategoryName: String? = null

        @SerializedName("subcategoryStartColor")
        var subcategoryStartColor: String? = null

        /**
         * A JSON null overrides the 0 initializer, so this maps null back to 0 for sorting.
         */
        fun getSubcategorySortDefault(): Int {
            return subcategorySort ?: 0
        }

        @SerializedName("subcategorySort")
        var subcategorySort: Int? = 0
    }

    /**
     * Image URLs per screen density; the JSON key appImage1_5x maps to the property appImage15x.
     */
    @Keep
    class CardImage {
        @SerializedName("appImage1_5x")
        var appImage15x: String? = null

        @SerializedName("appImage1x")
        var appImage1x: String? = null

        @SerializedName("appImage2x")
        var appImage2x: String? = null

        @SerializedName("appImage3x")
        var appImage3x: String? = null

        @SerializedName("appImage4x")
        var appImage4x: String? = null

        @SerializedName("webImage")
        var webImage: String? = null
    }

    /**
     * The flags are kept as the strings received, so callers compare text rather than booleans.
     */
    @Keep
    class EmergencyCost {
        @SerializedName("cost")
        var cost: String? = null

        @SerializedName("isCostRed")
        var isCostRed: String? = null

        @SerializedName("isVariationRed")
        var isVariationRed: String? = null

        @SerializedName("variation")
        var variation: String? = null
    }

    /**
     * Same string-flag convention as EmergencyCost, adding a crossed-out cost and a period.
     */
    @Keep
    class StandardCost {
        @SerializedName("cost")
        var cost: String? = null

        @SerializedName("crossedCost")
        var crossedCost: String? = null

        @SerializedName("isPeriodRed")
        var isPeriodRed: String? = null

        @SerializedName("isVariationRed")
        var isVariationRed: String? = null

        @SerializedName("period")
        var period: String? = null

        @SerializedName("variation")
        var variation: String? = null
    }

    /**
     * The JSON key caringOffer fills isCaringOffer, which defaults to false when the key is
     * absent.
     */
    @Keep
    class OfferTechnicalDetails {
        @SerializedName("caringOffer")
        var isCaringOffer = false

        @SerializedName("id")
        var id: String? = null

        @SerializedName("idMeta")
        var idMeta: String? = null

        @SerializedName("offerIcd")
        var offerIcd: OfferIcd? = null

        @SerializedName("productDetails")
        var productDetails: MyShopResponseModel.ProductDetails? = null

        @SerializedName("trId")
        var trId: String? = null

        @SerializedName("urlDiscover")
        var urlDiscover: String? = null
    }

    @Keep
    class ProductDetails {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("idOfferFN")
        var idOfferFN: String? = null

        @SerializedName("idRecord")
        var idRecord: String? = null

        @SerializedName("nmu")
        var nmu: String? = null

        @SerializedName("paymentMethod")
        var paymentMethod: String? = null
    }

    @Keep
    class OfferIcd {
        @SerializedName("codiceCatalogoChild")
        var codiceCatalogoChild: String? = null

        @SerializedName("codiceIniziativa")
        var codiceIniziativa: String? = null

        @SerializedName("codiceOfferta")
        var codiceOfferta: String? = null

        @SerializedName("dc")
        var dc: String? = null

        @SerializedName("dtc")
        var dtc: String? = null

        @SerializedName("offerIdL0")
        var offerIdL0: String? = null

        @SerializedName("productIdL0")
        var productIdL0: String? = null

        @SerializedName("tipoTreatment")
        var tipoTreatment: String? = null

        @SerializedName("treatId")
        var treatId: String? = null
    }

    /**
     * Each getter returns its field, or 0, 0F or false when the field is null, so callers never
     * unbox a null.
     */
    @Keep
    class ProductCost {
        fun getEntryTicketDefault(): Float {
            return entryTicket ?: 0F
        }

        fun getFinalTicketDefault(): Float {
            return finalTicket ?: 0F
        }

        fun getInstallmentNrDefault(): Int {
            return installmentNr ?: 0
        }

        fun getInstallmentValueDefault(): Float {
            return installmentValue ?: 0F
        }

        fun getInsuranceDefault(): Float {
            return insurance ?: 0F
        }

        fun isWithInsuranceDefault(): Boolean {
            return isWithInsurance ?: false
        }

        /**
         * The 0F initializers apply only when a key is absent; an explicit JSON null sets the
         * field to null, which the getters above cover.
         */
        @SerializedName("entryTicket")
        var entryTicket: Float? = 0F

        @SerializedName("finalTicket")
        var finalTicket: Float? = 0F

        @SerializedName("installmentNr")
        var installmentNr: Int? = 0

        @SerializedName("installmentValue")
        var installmentValue: Float? = 0F

        @SerializedName("insurance")
        var insurance: Float? = 0F

        @SerializedName("withInsurance")
        var isWithInsurance: Boolean? = false
    }

}
