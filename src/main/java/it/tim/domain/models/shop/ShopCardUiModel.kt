/*
 * Holds the data for one shop card and its nested value types, and writes Android Parcel
 * serialization for them by hand. ShopCardUiModel.writeToParcel writes its fields in a fixed order
 * and hands nested badges, Tooltip, CountDown, Price and OfferUiModel to their own writeToParcel,
 * which places their fields inline. Its CREATOR reads them back in the same order through the
 * nested CREATORs. Each nullable nested value is preceded by an int presence flag, the badge list
 * by its count, and enums are written as their names. The ShopCta subtypes use generated Parcelize
 * code instead and are written with writeParcelable.
 */
package it.tim.domain.models.shop

import android.os.Parcel
import android.os.Parcelable
import it.tim.domain.models.BaseUiModel
import it.tim.domain.R
import kotlinx.parcelize.Parcelize

/**
 * This class rapresents a single card in the Shop
 */
data class ShopCardUiModel(
    val url: String,
    val badges: List<BadgeUiModel>,
    val title: String,
    val description: String,
    val tooltip: Tooltip?,
    val countDown: CountDown?,
    val price: Price,
    val cardViewType: CardViewType,
    val offer: OfferUiModel,
    val serviceType: ServiceType,
    val categoryId: String,
    val categoryName: String,
    val subCategoryName: String,
    val hideDescription: Boolean,
    val backgroundColor: Int = 0,
    val cta: ShopCta = UnknownShopCta,
    val cardName: String = "",
    val placeholder: Boolean = false,
) : ShopCarouselDataUiModel {
    /** Set once the card has been reported as seen; not part of the card's data. */
    @Transient
    var isImpressionTracked: Boolean = false

    /** A fictitious (placeholder) card stands for a link, not for a purchasable offer. */
    fun isFictitious() = placeholder

    /** Where the card's position places a fictitious card among the real offers. */
    enum class Position(val value: String) { BEFORE_TOP3("BEFORE_TOP3"), AFTER_TOP3("AFTER_TOP3") }

    /** The card CTA's link type. */
    enum class CtaAction(val value: String) {
        /**
         * Each value is the link-type text that fromLinkType matches, and it can differ from the
         * entry name: THIRD_PARTY matches "THIRDPARTY" and URL_WEBVIEW matches "WEBVIEW".
         */
        URL("URL"), OPEN_SUBCATEGORY("OPEN_SUBCATEGORY"), SEZIONE("SEZIONE"), THIRD_PARTY("THIRDPARTY"),
        URL_WEBVIEW("WEBVIEW"), UNKNOWN("");

        companion object {
            /**
             * Trims the input and compares it with each entry's value, ignoring case. UNKNOWN is
             * skipped in the search, so it is only ever returned as the fallback. For example, "
             * webview " gives URL_WEBVIEW, while "third_party" and null both give UNKNOWN.
             */
            fun fromLinkType(linkType: String?): CtaAction =
                entries.firstOrNull { it != UNKNOWN && it.value.equals(linkType?.trim(), ignoreCase = true) } ?: UNKNOWN
        }
    }

    /** What tapping the card's CTA opens; icon is the CTA button's image url. */
    sealed class ShopCta : BaseUiModel {
        /**
         * Every CTA subtype except UnknownShopCta overrides this getter through an optional icon
         * constructor parameter.
         */
        open val icon: String get() = ""
    }

    /**
     * This is the card's default cta, and the card's CREATOR also returns it when readParcelable
     * yields null.
     */
    @Parcelize
    data object UnknownShopCta : ShopCta()

    /**
     * Parcelize generates the Parcel code for these CTA types, so adding a property here needs no
     * hand-written read or write changes, unlike the nested models below.
     */
    @Parcelize
    data class UrlShopCta(val url: String, override val icon: String = "") : ShopCta()

    @Parcelize
    data class UrlWebviewCta(val url: String, val title: String, override val icon: String = "") : ShopCta()

    @Parcelize
    data class SectionShopCta(val section: String, override val icon: String = "") : ShopCta()

    @Parcelize
    data class OpenSubcategoryShopCta(val serviceType: String, val subcategory: String, override val icon: String = "") : ShopCta()

    @Parcelize
    data class ThirdPartyShopCta(val clientName: String, override val icon: String = "") : ShopCta()

    /**
     * Both strings are read back with a non-null assertion, which holds because the fields are
     * non-null String and writeToParcel never writes a null.
     */
    data class CountDown(
        val title: String,
        val description: String,
        val expirationDate: Long,
    ) : BaseUiModel {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CountDown> = object : Parcelable.Creator<CountDown> {
                // Reads title, description, then expirationDate, the same order writeToParcel
                // uses. Reordering only one side makes every later read consume the wrong values.
                override fun createFromParcel(source: Parcel) = CountDown(
                    title = source.readString()!!,
                    description = source.readString()!!,
                    expirationDate = source.readLong(),
                )

                // Returns an array of nulls of the requested size, as the Parcelable.Creator
                // contract requires.
                override fun newArray(size: Int): Array<CountDown?> = arrayOfNulls(size)
            }
        }

        /**
         * No file descriptors are written, so the content flags are 0.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(description)
            parcel.writeLong(expirationDate)
        }
    }

    data class OfferUiModel(
        val id: String = "",
        val nmu: String = "",
        val idMeta: String = "",
        val webViewUrl: String = "",
        val crossSelling: Boolean = false,
        val rawData: String = "",
        val treatmentType: TreatmentType = TreatmentType.NORMALOFFER
    ) : BaseUiModel {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OfferUiModel> = object : Parcelable.Creator<OfferUiModel> {
                // crossSelling is true for any nonzero int, mirroring the 1 or 0 written below.
                // treatmentType is rebuilt with valueOf, which throws IllegalArgumentException if
                // the written name is not a TreatmentType constant.
                override fun createFromParcel(source: Parcel) = OfferUiModel(
                    id = source.readString()!!,
                    nmu = source.readString()!!,
                    idMeta = source.readString()!!,
                    webViewUrl = source.readString()!!,
                    crossSelling = source.readInt() != 0,
                    rawData = source.readString()!!,
                    treatmentType = TreatmentType.valueOf(source.readString()!!)
                )

                override fun newArray(size: Int): Array<OfferUiModel?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(nmu)
            parcel.writeString(idMeta)
            parcel.writeString(webViewUrl)
            // Writes 1 for true and 0 for false, matching the nonzero test in createFromParcel.
            parcel.writeInt(if (crossSelling) 1 else 0)
            parcel.writeString(rawData)
            // The enum is written by its name, so reading depends on a TreatmentType constant with
            // that exact name.
            parcel.writeString(treatmentType.name)
        }
    }

    /**
     * All four non-label fields are primitives, written and read in constructor order with no
     * flags.
     */
    data class BadgeUiModel(
        val label: String,
        /**
         * This field represent the drawable ID of the
         * badge background
         */
        val background: Int,
        /**
         * This field represent the color of the
         * badge label
         */
        val labelColor: Int,
        val expirationDate: Long,
        val timerColor: Int,
    ) : BaseUiModel {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BadgeUiModel> = object : Parcelable.Creator<BadgeUiModel> {
                override fun createFromParcel(source: Parcel) = BadgeUiModel(
                    label = source.readString()!!,
                    background = source.readInt(),
                    labelColor = source.readInt(),
                    expirationDate = source.readLong(),
                    timerColor = source.readInt(),
                )

                override fun newArray(size: Int): Array<BadgeUiModel?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        /**
         * createFromParcel reads the fields in this same sequence, so both sides must change
         * together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeInt(background)
            parcel.writeInt(labelColor)
            parcel.writeLong(expirationDate)
            parcel.writeInt(timerColor)
        }
    }

    /**
     * The dialog is non-null, so it is written inline after title and icon with no presence flag.
     */
    data class Tooltip(
        val title: String,
        val icon: Int,
        val dialog: TooltipDialog,
    ) : BaseUiModel {

        data class TooltipDialog(
            val title: String = "",
            val subtitle: String = "",
            val listIcon: Int = R.drawable.ic_list_thick,
            val items: List<String> = listOf(),
            val price: Price? = null,
            val ctaLabel: String = "",
        ) : BaseUiModel {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TooltipDialog> = object : Parcelable.Creator<TooltipDialog> {
                    // items uses createStringArrayList, the counterpart of writeStringList. price
                    // is read only when the preceding flag is nonzero, so a null price comes back
                    // as null.
                    override fun createFromParcel(source: Parcel) = TooltipDialog(
                        title = source.readString()!!,
                        subtitle = source.readString()!!,
                        listIcon = source.readInt(),
                        items = source.createStringArrayList()!!,
                        price = if (source.readInt() == 0) null else Price.CREATOR.createFromParcel(source),
                        ctaLabel = source.readString()!!,
                    )

                    override fun newArray(size: Int): Array<TooltipDialog?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(subtitle)
                parcel.writeInt(listIcon)
                // Writes the list size followed by each string.
                parcel.writeStringList(items)
                // A 0 flag alone marks a missing price. With 1, the price's fields follow inline
                // and Price.CREATOR reads them directly, with no class name recorded.
                if (price == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    price.writeToParcel(parcel, flags)
                }
                // ctaLabel comes after the optional price block, so the reader must consume the
                // flag and any price fields before reading it.
                parcel.writeString(ctaLabel)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Tooltip> = object : Parcelable.Creator<Tooltip> {
                // The dialog is read straight from the current Parcel position, right after icon,
                // matching writeToParcel.
                override fun createFromParcel(source: Parcel) = Tooltip(
                    title = source.readString()!!,
                    icon = source.readInt(),
                    dialog = TooltipDialog.CREATOR.createFromParcel(source)
                )

                override fun newArray(size: Int) =
                    arrayOfNulls<Tooltip>(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Writes title and icon, then the dialog's own fields inline.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(icon)
            dialog.writeToParcel(dest, flags)
        }
    }

    /**
     * tooltip is the only nullable field. It is written last, behind a presence flag.
     */
    data class Price(
        val topTag: String = "",
        val topNote: String = "",
        val topStrikethroughNote: String = "",
        val priceInt: String = "00",
        val priceDecimal: String = ",00€",
        val priceTitle: String = "",
        val priceDescription: String = "",
        val centerNote: String = "",
        val bottomTag: String = "",
        val bottomNote: String = "",
        val forwardNote: String = "",
        val tooltip: PriceTooltip? = null,
    ) : BaseUiModel {
        data class PriceTooltip(
            val label: String = "",
            val icon: Int = R.drawable.ic_plus,
            val dialogMessage: String = "",
            val dialogUrlLabel: String = "",
            val dialogUrl: String = "",
        ) : BaseUiModel {
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PriceTooltip> = object : Parcelable.Creator<PriceTooltip> {
                    // Reads label, icon, dialogMessage, dialogUrlLabel and dialogUrl in the order
                    // writeToParcel writes them.
                    override fun createFromParcel(source: Parcel) = PriceTooltip(
                        label = source.readString()!!,
                        icon = source.readInt(),
                        dialogMessage = source.readString()!!,
                        dialogUrlLabel = source.readString()!!,
                        dialogUrl = source.readString()!!,
                    )

                    override fun newArray(size: Int): Array<PriceTooltip?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(label)
                dest.writeInt(icon)
                dest.writeString(dialogMessage)
                dest.writeString(dialogUrlLabel)
                dest.writeString(dialogUrl)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
                // Reads the eleven string fields in declaration order, then an int flag.
                // PriceTooltip fields are read only when that flag is nonzero.
                override fun createFromParcel(source: Parcel) = Price(
                    topTag = source.readString()!!,
                    topNote = source.readString()!!,
                    topStrikethroughNote = source.readString()!!,
                    priceInt = source.readString()!!,
                    priceDecimal = source.readString()!!,
                    priceTitle = source.readString()!!,
                    priceDescription = source.readString()!!,
                    centerNote = source.readString()!!,
                    bottomTag = source.readString()!!,
                    bottomNote = source.readString()!!,
                    forwardNote = source.readString()!!,
                    tooltip = if (source.readInt() == 0) null else PriceTooltip.CREATOR.createFromParcel(source)
                )

                override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(topTag)
            parcel.writeString(topNote)
            parcel.writeString(topStrikethroughNote)
            parcel.writeString(priceInt)
            parcel.writeString(priceDecimal)
            parcel.writeString(priceTitle)
            parcel.writeString(priceDescription)
            parcel.writeString(centerNote)
            parcel.writeString(bottomTag)
            parcel.writeString(bottomNote)
            parcel.writeString(forwardNote)
            // Nothing follows the tooltip block. Without a tooltip, a Price takes eleven strings
            // plus one int.
            if (tooltip == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                tooltip.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopCardUiModel> = object : Parcelable.Creator<ShopCardUiModel> {
            // Reads the card in exactly the order writeToParcel writes it, and each nested CREATOR
            // continues from the current Parcel position. The cta falls back to UnknownShopCta
            // when readParcelable returns null.
            override fun createFromParcel(source: Parcel) = ShopCardUiModel(
                url = source.readString()!!,
                badges = source.readInt().let { count ->
                    ArrayList<BadgeUiModel>(count).apply {
                        // The count written before the badges sets both the list capacity and the
                        // number of records to read. For two badges the Parcel holds 2, then two
                        // five-field badge records; with 0, nothing is read and the list is empty.
                        repeat(count) {
                            add(BadgeUiModel.CREATOR.createFromParcel(source))
                        }
                    }
                },
                title = source.readString()!!,
                description = source.readString()!!,
                tooltip = if (source.readInt() == 0) null else Tooltip.CREATOR.createFromParcel(source),
                countDown = if (source.readInt() != 0) CountDown.CREATOR.createFromParcel(source) else null,
                price = Price.CREATOR.createFromParcel(source),
                cardViewType = CardViewType.valueOf(source.readString()!!),
                offer = OfferUiModel.CREATOR.createFromParcel(source),
                serviceType = ServiceType.valueOf(source.readString()!!),
                categoryId = source.readString()!!,
                categoryName = source.readString()!!,
                subCategoryName = source.readString()!!,
                hideDescription = source.readInt() != 0,
                backgroundColor = source.readInt(),
                cta = source.readParcelable(ShopCta::class.java.classLoader) ?: UnknownShopCta,
                cardName = source.readString()!!,
                placeholder = source.readInt() != 0
            )

            override fun newArray(size: Int): Array<ShopCardUiModel?> = arrayOfNulls(size)
        }
    }


    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /**
     * isImpressionTracked is not written, so a card rebuilt from a Parcel starts with it false.
     * Because it is not a constructor property, it is also left out of equals, hashCode and copy.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // The count must come first because the reader needs it before it can read any badge.
        dest.writeInt(badges.size)
        badges.forEach { badge ->
            badge.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(description)
        // 0 marks a missing tooltip; 1 is followed by the tooltip's fields written inline.
        if (tooltip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tooltip.writeToParcel(dest, flags)
        }
        // Uses the same 0/1 flag scheme for countDown. The reader tests for nonzero, which accepts
        // the same values.
        if (countDown == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            countDown.writeToParcel(dest, flags)
        }
        // Price and offer are non-null, so they are written inline with no flag.
        price.writeToParcel(dest, flags)
        // Written by name and read with CardViewType.valueOf, which throws if no constant has that
        // name; serviceType below works the same way.
        dest.writeString(cardViewType.name)
        offer.writeToParcel(dest, flags)
        dest.writeString(serviceType.name)
        dest.writeString(categoryId)
        dest.writeString(categoryName)
        dest.writeString(subCategoryName)
        dest.writeInt(if (hideDescription) 1 else 0)
        dest.writeInt(backgroundColor)
        // Unlike the nested models, the CTA goes through writeParcelable, which records its
        // concrete class name. This lets readParcelable rebuild the right ShopCta subtype using
        // the ShopCta class loader.
        dest.writeParcelable(cta, flags)
        dest.writeString(cardName)
        // placeholder is written last and must stay paired with the reader's final readInt.
        dest.writeInt(if (placeholder) 1 else 0)
    }
}
