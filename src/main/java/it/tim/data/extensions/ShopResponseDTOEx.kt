/*
 * Turns the shop response DTO into UI models for tabs, carousels and offer cards. The entry points
 * toShopShowcaseDataUiModel and findTabByServiceType both go through buildShopTabs. It groups
 * subcategories by their offer section, merges those that share an identifier, orders the sections
 * and turns each one into a tab of carousels whose cards come from toShopCardUiModel.
 * toShopTabDataUiModel instead flattens every offer into a single tab. Labels and card-count
 * overrides are read from stringsManager.stringMap by key, falling back to empty strings or the
 * defaults passed in, and no state is kept between calls.
 */
package it.tim.data.extensions

import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO.BadgeDTO
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO.OfferTechnicalDetailsDTO
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO.SectionDTO
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO.SubcategoryDTO
import it.tim.data.exceptions.ParsingException
import it.tim.domain.logging.DomainModuleLogger
import it.tim.domain.models.shop.CardViewType
import it.tim.domain.models.shop.EmptyShopTabUiModel
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCarouselUiModel
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.ShopDataUiModel
import it.tim.domain.models.shop.ShopPadUiModel
import it.tim.domain.models.shop.ShopShowcaseDataUiModel
import it.tim.domain.models.shop.ShopShowcaseUiModel
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.domain.models.shop.ShopTabUiModel
import it.tim.domain.models.shop.TreatmentType
import it.tim.mytim.utils.StringsManager
import timber.log.Timber
import java.util.Locale
import java.util.UUID
import kotlin.reflect.full.createInstance

/**
 * Wraps every tab built by buildShopTabs in a ShopShowcaseUiModel, with the synthetic products tab
 * allowed. A null subcategories list is treated as empty. That still yields one generic empty tab,
 * plus the products tab when isMobile is true.
 */
@Throws(Exception::class)
fun ShopResponseDTO.toShopShowcaseDataUiModel(
    gson: Gson,
    stringsManager: StringsManager,
    defaultBaseCardCount: Int,
    defaultExtendedCardCount: Int,
    isMobile: Boolean,
    pad: ShopPadUiModel
): ShopShowcaseDataUiModel {
    return ShopShowcaseUiModel(
        buildShopTabs(
            subcategories = subcategories.orEmpty(),
            gson = gson,
            stringsManager = stringsManager,
            defaultBaseCardCount = defaultBaseCardCount,
            defaultExtendedCardCount = defaultExtendedCardCount,
            isMobile = isMobile,
            pad = pad
        )
    )
}

/**
 * Builds the ordered tab list: one tab per distinct offerSection, then a fallback empty tab if
 * there were no sections, then an extra PRODUCTS tab when needed. A null section is a valid group
 * key, so subcategories without a section still form a tab.
 */
private fun buildShopTabs(
    subcategories: List<SubcategoryDTO>,
    gson: Gson,
    stringsManager: StringsManager,
    defaultBaseCardCount: Int,
    defaultExtendedCardCount: Int,
    isMobile: Boolean,
    pad: ShopPadUiModel,
    ignoreProductsTab: Boolean = false
): List<ShopTabDataUiModel> {
    // Cleared inside the lazy sequence below whenever a section of type PRODUCTS is met. The
    // sequence only runs at toList(), before the check near the end, so the extra products tab is
    // appended only when the response has no products section of its own.
    var showProductsTab = isMobile && !ignoreProductsTab

    var tabs: List<ShopTabDataUiModel> = subcategories
        .groupBy { it.offerSection }
        .asSequence()
        .map { (section, dtoList) ->
            // Unisce le offerte delle sottocategorie con lo stesso identificativo
            val mergedList = mutableMapOf<String, SubcategoryDTO>()
            // Subcategories without an identifier are skipped entirely. mutableMapOf keeps
            // first-seen order, so merged entries stay in response order.
            dtoList.forEach { cat ->
                val id = cat.identifier ?: return@forEach
                val existing = mergedList[id]
                if (existing != null) {
                    // Merging keeps every other field of the first entry and appends offers. For
                    // example, two "A" entries with offers [x] and [y] become one "A" with [x, y],
                    // and fictitious offers are concatenated the same way.
                    mergedList[id] = existing.copy(
                        offersList = existing.offersList.orEmpty() + cat.offersList.orEmpty(),
                        fictitiousOffers = existing.fictitiousOffers.orEmpty() + cat.fictitiousOffers.orEmpty()
                    )
                } else {
                    mergedList[id] =
                        cat.copy(offersList = cat.offersList.orEmpty(), fictitiousOffers = cat.fictitiousOffers.orEmpty())
                }
            }
            // The list is empty when every subcategory in the group lacked an identifier, which
            // leads to an EmptyShopTabUiModel below.
            section to mergedList.values.toList()
        }
        .sortedBy { it.first?.sort ?: 0 }
        .map { (serviceSection, subcategoriesDTOs) ->
            val serviceType = ServiceType.fromValue(serviceSection?.type)
            if (ServiceType.PRODUCTS == serviceType) showProductsTab = false
            val strings = stringsManager.stringMap

            // Built for a section that has no identified subcategories. Title and message depend
            // on whether the section is PRODUCTS or not.
            if (subcategoriesDTOs.isEmpty()) {
                EmptyShopTabUiModel(
                    title = serviceSection?.name.orEmpty(),
                    default = "Y".equals(serviceSection?.default?.trim(), ignoreCase = true),
                    type = serviceType,
                    id = serviceSection?.id.orEmpty(),
                    emptyTitle = when (serviceType) {
                        ServiceType.PRODUCTS -> strings?.get("Shop_Empty_Tab_Funded_Product_Title").orEmpty()
                        else -> strings?.get("Shop_Empty_Tab_Generic_Title").orEmpty()
                    },
                    emptyMessage = when (serviceType) {
                        ServiceType.PRODUCTS -> strings?.get("Shop_Empty_Tab_Funded_Product_Message").orEmpty()
                        else -> strings?.get("Shop_Empty_Tab_Generic_Message").orEmpty()
                    }
                )
            } else {
                val categoryList = mutableListOf<ShopCategoryUiModel>()
                // For MME tabs the pad goes first in the data list, ahead of all carousels, but
                // only when hasText() is true.
                val dataSourceList: MutableList<ShopDataUiModel> = mutableListOf<ShopDataUiModel>().apply {
                    if (ServiceType.MME == serviceType) {
                        if (pad.hasText()) {
                            add(pad)
                        }
                    }
                }
                val carousels = subcategoriesDTOs.map { subcategory ->
                    val category = ShopCategoryUiModel(
                        id = subcategory.identifier.orEmpty(),
                        title = subcategory.name.orEmpty(),
                        description = subcategory.description.orEmpty(),
                    )
                    val offers = buildList {
                        // Fictitious offers whose card position equals BEFORE_TOP3 (ignoring case)
                        // go before the real offers. All others, including those with no position,
                        // go after them.
                        val (beforeTop3, afterTop3) = subcategory.fictitiousOffers.orEmpty()
                            .partition {
                                ShopCardUiModel.Position.BEFORE_TOP3.value.equals(it.card?.position, ignoreCase = true)
                            }
                        addAll(beforeTop3.mapNotNull { f ->
                            val catId = subcategory.subCategorySection ?: subcategory.offerSection?.id
                            val catData = findSectionById(subcategories, catId)
                            // Passing fake = true makes toShopCardUiModel drop cards whose CTA
                            // link type is unknown. Surviving cards get the FULL or NORMAL view
                            // type.
                            f.toShopCardUiModel(
                                gson = gson,
                                stringsManager = stringsManager,
                                serviceType = serviceType,
                                categoryId = category.id,
                                categoryName = catData?.name ?: "",
                                categoryType = catData?.type ?: "",
                                fake = true
                            )
                        })
                        // Real offers keep cards with unknown CTAs; those cards get
                        // UnknownShopCta.
                        addAll(subcategory.offersList.orEmpty().mapNotNull { a ->
                            val catId = subcategory.subCategorySection ?: subcategory.offerSection?.id
                            val catData = findSectionById(subcategories, catId)
                            a.toShopCardUiModel(
                                gson = gson,
                                stringsManager = stringsManager,
                                serviceType = serviceType,
                                categoryId = category.id,
                                categoryName = catData?.name ?: "",
                                categoryType = catData?.type ?: ""
                            )
                        })
                        addAll(afterTop3.mapNotNull { f ->
                            val catId = subcategory.subCategorySection ?: subcategory.offerSection?.id
                            val catData = findSectionById(subcategories, catId)
                            f.toShopCardUiModel(
                                gson = gson,
                                stringsManager = stringsManager,
                                serviceType = serviceType,
                                categoryId = category.id,
                                categoryName = catData?.name ?: "",
                                categoryType = catData?.type ?: "",
                                fake = true
                            )
                        })
                    }
                    // A subcategory whose offers all map to null yields no carousel and no anchor
                    // entry, so anchors always match the carousels shown.
                    if (offers.isEmpty()) return@map null
                    // Anchors use the subcategory's anchor text when present, otherwise its name.
                    categoryList.add(
                        ShopCategoryUiModel(
                            id = subcategory.identifier.orEmpty(),
                            title = subcategory.anchor ?: subcategory.name.orEmpty()
                        )
                    )
                    ShopCarouselUiModel(category, offers)
                }.filterNotNull()
                // Every subcategory produced no cards, so the tab falls back to the same empty
                // model as a section without subcategories.
                if (carousels.isEmpty()) {
                    EmptyShopTabUiModel(
                        title = serviceSection?.name.orEmpty(),
                        default = "Y".equals(serviceSection?.default?.trim(), ignoreCase = true),
                        type = serviceType,
                        id = serviceSection?.id.orEmpty(),
                        emptyTitle = when (serviceType) {
                            ServiceType.PRODUCTS -> strings?.get("Shop_Empty_Tab_Funded_Product_Title").orEmpty()
                            else -> strings?.get("Shop_Empty_Tab_Generic_Title").orEmpty()
                        },
                        emptyMessage = when (serviceType) {
                            ServiceType.PRODUCTS -> strings?.get("Shop_Empty_Tab_Funded_Product_Message").orEmpty()
                            else -> strings?.get("Shop_Empty_Tab_Generic_Message").orEmpty()
                        }
                    )
                } else {
                    dataSourceList += carousels
                    ShopTabUiModel(
                        title = serviceSection?.name.orEmpty(),
                        default = "Y".equals(serviceSection?.default?.trim(), ignoreCase = true),
                        type = serviceType,
                        id = serviceSection?.id.orEmpty(),
                        baseCardCount = stringsManager.stringMap?.get("Shop_default_shown_offers")
                            ?.toIntOrNull() ?: defaultBaseCardCount,
                        extendedCardCount = if (ServiceType.PRODUCTS == serviceType) {
                            // PRODUCTS tabs never truncate their card list when expanded.
                            Int.MAX_VALUE
                        } else {
                            stringsManager.stringMap?.get("Shop_default_max_offers")
                                ?.toIntOrNull() ?: defaultExtendedCardCount
                        },
                        anchorsList = categoryList.toList(),
                        data = dataSourceList
                    )
                }
            }
        }.toList()
    // Reached when the response has no subcategories. Exactly one default GENERIC tab is produced,
    // and it is titled only on mobile.
    if (tabs.isEmpty()) {
        val emptyTabs = tabs.toMutableList()
        val strings = stringsManager.stringMap
        emptyTabs.add(
            EmptyShopTabUiModel(
                title = if (isMobile) {
                    stringsManager.stringMap?.get("Shop_Mobile_Error_Tab_Title").orEmpty()
                } else {
                    ""
                },
                default = true,
                type = ServiceType.GENERIC,
                emptyTitle = strings?.get("Shop_Empty_Tab_Generic_Title").orEmpty(),
                emptyMessage = strings?.get("Shop_Empty_Tab_Generic_Message").orEmpty()
            )
        )
        tabs = emptyTabs
    }
    // Appended last with empty data and default = true. It can coexist with a section tab that is
    // also marked default.
    if (showProductsTab) {
        val tabsWithProducts = tabs.toMutableList()
        tabsWithProducts.add(
            ShopTabUiModel(
                title = stringsManager.stringMap?.get("Shop_tab_product_title").orEmpty(),
                default = true,
                type = ServiceType.PRODUCTS,
                anchorsList = emptyList(),
                data = emptyList()
            )
        )
        tabs = tabsWithProducts.toList()
    }
    return tabs
}

/**
 * Returns the offerSection of the first subcategory whose section id equals id. A null or empty
 * list yields null. A null id can match a section whose id is null.
 */
private fun findSectionById(
    sections: List<SubcategoryDTO>?,
    id: String?
): SectionDTO? {
    if (sections.isNullOrEmpty()) return null
    return sections.firstOrNull {
        id == it.offerSection?.id
    }?.offerSection
}

/**
 * Converts up to the given badges. A null badge or a null or blank label drops that badge, and
 * missing colors use the fixed fallbacks passed to toColorOrDefault.
 */
private fun toBadgeUiModels(vararg badge: BadgeDTO?): List<ShopCardUiModel.BadgeUiModel> {
    return badge.mapNotNull { dto ->
        dto?.let {
            val label: String = it.label?.takeIf { label -> label.isNotBlank() } ?: return@mapNotNull null
            val background = it.background?.trim().toColorOrDefault(Color.parseColor("#00ffff"))
            val color = it.color?.trim().toColorOrDefault(Color.parseColor("#22262f"))
            val timer = if ("Y".equals(it.hasTimer?.trim(), ignoreCase = true)) {
                // The expiration is kept in epoch milliseconds only when hasTimer is "Y" and the
                // date parses. Otherwise it is -1, which marks no timer.
                it.expiration?.trim()?.toDate()?.time ?: -1L
            } else {
                -1L
            }
            val timerColor = it.timerColor?.trim().toColorOrDefault(Color.parseColor("#00ffff"))
            ShopCardUiModel.BadgeUiModel(
                label = label,
                background = background,
                labelColor = color,
                expirationDate = timer,
                timerColor = timerColor
            )
        }
    }
}

/**
 * Looks up four strings keyed by the trimmed type. For example, type " X " reads
 * "OfferCardComponent_X_Label", "_Message", "_Url_Label" and "_Url", each defaulting to empty. A
 * blank type gives no tooltip.
 */
private fun createPriceTooltip(
    type: String,
    stringsManager: StringsManager
): ShopCardUiModel.Price.PriceTooltip? {
    if (type.isBlank()) return null
    val strings = stringsManager.stringMap
    return ShopCardUiModel.Price.PriceTooltip(
        label = strings?.get("OfferCardComponent_${type.trim()}_Label").orEmpty(),
        dialogMessage = strings?.get("OfferCardComponent_${type.trim()}_Message").orEmpty(),
        dialogUrlLabel = strings?.get("OfferCardComponent_${type.trim()}_Url_Label").orEmpty(),
        dialogUrl = strings?.get("OfferCardComponent_${type.trim()}_Url").orEmpty()
    )
}

/**
 * Re-serialises the raw JsonObject and parses it into OfferTechnicalDetailsDTO. Any failure,
 * including the ParsingException thrown inside, is logged and turned into null. The caller then
 * substitutes a default OfferUiModel.
 */
private fun createOfferUiModel(
    gson: Gson,
    technicalDetails: JsonObject,
    stringsManager: StringsManager
): ShopCardUiModel.OfferUiModel? {
    return try {
        val abroadOffersTreatmentCode = stringsManager.stringMap?.get("Treatment_Type_Code_Abroad_Offers")
        val readString = gson.toJson(technicalDetails)
        val json: OfferTechnicalDetailsDTO? = try {
            // Gson returns null for a JSON null. In that case an instance is created through its
            // no-argument constructor via reflection, so the fields fall back to their defaults.
            gson.fromJson(readString, OfferTechnicalDetailsDTO::class.java)
                ?: OfferTechnicalDetailsDTO::class.createInstance()
        } catch (e: JsonSyntaxException) {
            throw ParsingException(e.message, e.cause)
        }
        // The order of checks matters: "MNP Speciale" wins first, then the configurable
        // abroad-offers code. When that code is missing from the string map, its branch never
        // matches and the treatment is NORMALOFFER.
        val treatmentType = when {
                "MNP Speciale".equals(json?.offerIcd?.treatmentId?.trim(), ignoreCase = true) -> TreatmentType.CROSSSELLING
                abroadOffersTreatmentCode?.equals(json?.offerIcd?.treatmentId?.trim(), ignoreCase = true) == true -> TreatmentType.ABROADOFFERS
                else -> TreatmentType.NORMALOFFER
            }
        ShopCardUiModel.OfferUiModel(
            id = json?.id.orEmpty(),
            nmu = json?.productDetails?.nmu.orEmpty(),
            idMeta = json?.idMeta.orEmpty(),
            webViewUrl = json?.urlDiscover.orEmpty(),
            crossSelling = TreatmentType.CROSSSELLING == treatmentType,
            rawData = readString,
            treatmentType = treatmentType
        )
    } catch (e: Exception) {
        DomainModuleLogger.logError("ShopResponseDTOEx", "Parsing failed", e)
        null
    }
}

/**
 * Builds one card: view type first, then pricing, CTA, image, badges, tooltip, countdown and
 * technical details. Returns null only for fake cards with an unknown CTA. The pricing object is
 * shared between the card and its tooltip dialog.
 */
fun ShopResponseDTO.OfferDTO.toShopCardUiModel(
    gson: Gson,
    stringsManager: StringsManager,
    serviceType: ServiceType,
    categoryId: String,
    categoryName: String?,
    categoryType: String?,
    forcedImage: Boolean = false,
    fake: Boolean = false
): ShopCardUiModel? {
    val action = ShopCardUiModel.CtaAction.fromLinkType(card?.cta?.linkType)
    if (fake && ShopCardUiModel.CtaAction.UNKNOWN == action) return null
    val isFullsize = "fullsize".equals(card?.showcaseCardType?.trim(), ignoreCase = true)
    // The first matching branch wins. Fake cards are FULL or NORMAL; cards with productCost are
    // FULL or FUNDED_PRODUCT; other fullsize cards are FULL. Non-visual cards without forcedImage
    // are COMPRESSED, and the rest are NORMAL. For example, a real card with productCost and type
    // "fullsize" gives FUNDED_PRODUCT_FULL.
    val cardType = when {
        fake -> if (isFullsize) {
            CardViewType.FUNDED_PRODUCT_FULL
        } else {
            CardViewType.NORMAL
        }

        card?.productCost != null -> if (isFullsize) {
            CardViewType.FUNDED_PRODUCT_FULL
        } else {
            CardViewType.FUNDED_PRODUCT
        }

        isFullsize -> CardViewType.FUNDED_PRODUCT_FULL
        true != card?.visual && !forcedImage -> CardViewType.COMPRESSED
        else -> CardViewType.NORMAL
    }

    // Cost sources are tried in order: productCost, then emergencyCost, then standardCost. Only
    // the first non-null one is used.
    val pricing = when {
        card?.productCost != null -> {
            val models = card.productCost.installmentValue?.let {
                // Formats the instalment with two decimals in Locale.ROOT and splits on comma or
                // dot. For example, 19.9 becomes "19.90", then ["19", "90"], giving priceInt "19"
                // and priceDecimal ",90€". A null value gives "0" and ",00€".
                String.format(Locale.ROOT, "%.2f", it.toFloat()).split("[,.]".toRegex())
            }
            with(card.productCost) {
                ShopCardUiModel.Price(
                    topTag = topTag.orEmpty(),
                    topNote = topNote.orEmpty(),
                    topStrikethroughNote = topStrikethroughNote.orEmpty(),
                    priceInt = models?.firstOrNull() ?: "0",
                    priceDecimal = when {
                        models != null && models.size >= 2 -> ",${models[1]}€"
                        else -> ",00€"
                    },
                    centerNote = installmentNumber?.toInt()?.let {
                        if (it > 0) {
                            stringsManager.getFormatted(
                                "Shop_product_rate_label",
                                it.toString()
                            )
                        } else {
                            null
                        }
                    }.orEmpty(),
                    bottomTag = bottomTag.orEmpty(),
                    bottomNote = when (true == withInsurance) {
                        true -> stringsManager.stringMap?.get("Shop_product_tim_next_included").orEmpty()
                        else -> ""
                    },
                    forwardNote = forwardNote.orEmpty(),
                    tooltip = priceTooltip?.let {
                        createPriceTooltip(it, stringsManager)
                    }
                )
            }
        }

        // Emergency pricing fills only the tag, title and description. The other Price fields keep
        // their defaults.
        card?.emergencyCost != null -> {
            with(card.emergencyCost) {
                ShopCardUiModel.Price(
                    topTag = topTag.orEmpty(),
                    priceTitle = title.orEmpty(),
                    priceDescription = description.orEmpty()
                )
            }
        }

        else -> {
            // standardCost may itself be null. Missing parts default to "00" and ",00€". For
            // example, priceInt "9" with priceDecimal "99" gives "9" and ",99€".
            with(card?.standardCost) {
                ShopCardUiModel.Price(
                    topTag = this?.topTag.orEmpty(),
                    topNote = this?.topNote.orEmpty(),
                    topStrikethroughNote = this?.topStrikethroughNote.orEmpty(),
                    priceInt = this?.priceInt ?: "00",
                    priceDecimal = ",${this?.priceDecimal ?: "00"}€",
                    centerNote = this?.centerNote.orEmpty(),
                    bottomTag = this?.bottomTag.orEmpty(),
                    bottomNote = this?.bottomNote.orEmpty(),
                    forwardNote = this?.forwardNote.orEmpty(),
                    tooltip = this?.priceTooltip?.let {
                        createPriceTooltip(it, stringsManager)
                    }
                )
            }
        }
    }
    // True only when the card has a non-blank position, so a null card or null position is not a
    // placeholder.
    val isPlaceholder = card?.position?.isNullOrBlank() == false

    val cta = when (action) {
        ShopCardUiModel.CtaAction.URL -> ShopCardUiModel.UrlShopCta(
            url = card?.cta?.link.orEmpty(),
            icon = card?.cta?.externalLinkIcon.orEmpty()
        )

        ShopCardUiModel.CtaAction.OPEN_SUBCATEGORY -> ShopCardUiModel.OpenSubcategoryShopCta(
            serviceType = categoryType.orEmpty(),
            subcategory = card?.subcategory?.identifier.orEmpty(),
            icon = card?.cta?.externalLinkIcon.orEmpty()
        )

        ShopCardUiModel.CtaAction.SEZIONE -> ShopCardUiModel.SectionShopCta(
            section = card?.cta?.sectionApp.orEmpty(),
            icon = card?.cta?.externalLinkIcon.orEmpty()
        )

        ShopCardUiModel.CtaAction.THIRD_PARTY -> ShopCardUiModel.ThirdPartyShopCta(
            clientName = card?.cta?.clientNameSSO.orEmpty(),
            icon = card?.cta?.externalLinkIcon.orEmpty()
        )

        ShopCardUiModel.CtaAction.URL_WEBVIEW -> ShopCardUiModel.UrlWebviewCta(
            url = card?.cta?.link.orEmpty(),
            title = card?.cta?.titleWebView.orEmpty(),
            icon = card?.cta?.externalLinkIcon.orEmpty()
        )

        ShopCardUiModel.CtaAction.UNKNOWN -> ShopCardUiModel.UnknownShopCta
    }
    val clientName: String = card?.variantName?.trim().orEmpty()
    // Fullsize cards use the full product image and compressed cards have no image. Every other
    // type uses the 3x card image.
    val image = when (cardType) {
        CardViewType.FUNDED_PRODUCT_FULL -> card?.fullProductImage.orEmpty()
        CardViewType.COMPRESSED -> ""
        else -> card?.cardImage?.appImage3x.orEmpty()
    }
    return ShopCardUiModel(
        url = image,
        badges = toBadgeUiModels(card?.firstBadge, card?.secondBadge),
        title = card?.name.orEmpty(),
        description = if (cardType == CardViewType.FUNDED_PRODUCT ||
            cardType == CardViewType.FUNDED_PRODUCT_FULL
        ) {
            ""
        } else {
            card?.description.orEmpty()
        },
        tooltip = card?.tooltip?.let {
            // A tooltip exists only when active is true. The dialog title and subtitle fall back
            // to the card's name and description when blank.
            if (true == it.active) {
                ShopCardUiModel.Tooltip(
                    title = stringsManager.stringMap?.get("Shop_Tooltip_Offer_Detail_Label").orEmpty(),
                    icon = R.drawable.ic_plus,
                    dialog = it.run {
                        ShopCardUiModel.Tooltip.TooltipDialog(
                            title = it.title?.takeIf { it.isNotBlank() } ?: card?.name.orEmpty(),
                            subtitle = it.subTitle?.takeIf { it.isNotBlank() } ?: card?.description.orEmpty(),
                            listIcon = R.drawable.ic_list_thick,
                            items = it.details?.map { it.trim() } ?: listOf(),
                            ctaLabel = stringsManager.stringMap?.get("Shop_Tooltip_Offer_Detail_Dialog_Cta").orEmpty(),
                            price = pricing
                        )
                    }
                )
            } else {
                null
            }
        },
        countDown = card?.countdown?.let {
            // A missing or unparsable start date becomes 0, which means already started.
            val startDate = try {
                it.startDate?.trim()?.let { date ->
                    date.toDate()?.time ?: 0L
                } ?: 0L
            } catch (e: Exception) {
                Timber.tag("ShopResponseDTOEx").v(e)
                0L
            }
            // A missing or unparsable end date becomes 0. Since now < 0 never holds, such a
            // countdown is never shown.
            val endDate = try {
                it.endDate?.trim()?.let { date ->
                    date.toDate()?.time ?: 0L
                } ?: 0L
            } catch (e: Exception) {
                Timber.tag("ShopResponseDTOEx").v(e)
                0L
            }
            if (true == it.active) {
                val now = System.currentTimeMillis()
                // Shown only inside the half-open window [start, end). For example, a missing
                // start with an end one hour ahead is shown now and hidden once the end is
                // reached.
                if (startDate <= now && now < endDate) {
                    ShopCardUiModel.CountDown(
                        title = it.title.orEmpty(),
                        description = it.subTitle.orEmpty(),
                        expirationDate = endDate
                    )
                } else {
                    null
                }
            } else {
                null
            }
        },
        backgroundColor = card?.backgroundColor?.trim().toColorOrDefault(),
        price = pricing,
        cardViewType = cardType,
        offer = offerTechnicalDetails?.let {
            // No technical details, or a parse failure, leaves the default OfferUiModel.
            createOfferUiModel(
                gson = gson,
                technicalDetails = it,
                stringsManager = stringsManager
            )
        }
            ?: ShopCardUiModel.OfferUiModel(),
        serviceType = serviceType,
        categoryId = categoryId,
        categoryName = categoryName.orEmpty(),
        subCategoryName = card?.subcategory?.name.orEmpty(),
        hideDescription = card?.hideDescription ?: false,
        cta = cta,
        cardName = clientName,
        placeholder = isPlaceholder
    )
}

/**
 * Builds one flat tab from every real offer in every subcategory. Fictitious offers are ignored,
 * and there is no identifier merging or section ordering. Each card takes its service type from
 * its own subcategory's section, while the tab takes tabServiceType.
 */
@Throws(Exception::class)
fun ShopResponseDTO.toShopTabDataUiModel(
    gson: Gson,
    stringsManager: StringsManager,
    defaultBaseCardCount: Int,
    defaultExtendedCardCount: Int,
    tabServiceType: ServiceType
): ShopTabDataUiModel {
    val cards = subcategories.orEmpty().flatMap { subcategory ->
        val serviceType = ServiceType.fromValue(subcategory.offerSection?.type)
        subcategory.offersList.orEmpty().mapNotNull {
            val catId = subcategory.subCategorySection ?: subcategory.offerSection?.id
            val catData = findSectionById(subcategories, catId)
            it.toShopCardUiModel(
                gson, stringsManager, serviceType, subcategory.identifier.orEmpty(),
                catData?.name.orEmpty(),
                catData?.type.orEmpty()
            )
        }
    }

    return if (cards.isEmpty()) {
        val strings = stringsManager.stringMap
        EmptyShopTabUiModel(
            type = tabServiceType,
            emptyTitle = when (tabServiceType) {
                // Empty-state texts depend on the requested tab type. Cross-selling and
                // abroad-offers tabs have no title, only a dedicated message.
                ServiceType.PRODUCTS -> strings?.get("Shop_Empty_Tab_Funded_Product_Title").orEmpty()
                ServiceType.CROSS_SELLING -> ""
                ServiceType.ABROAD_OFFERS -> ""
                else -> strings?.get("Shop_Empty_Tab_Generic_Title").orEmpty()
            },
            emptyMessage = when (tabServiceType) {
                ServiceType.PRODUCTS -> strings?.get("Shop_Empty_Tab_Funded_Product_Message").orEmpty()
                ServiceType.CROSS_SELLING -> strings?.get("Cross_selling_noOffers").orEmpty()
                ServiceType.ABROAD_OFFERS -> strings?.get("AbroadOffers_Error").orEmpty()
                else -> strings?.get("Shop_Empty_Tab_Generic_Message").orEmpty()
            }
        )
    } else {
        // A fresh random id is generated on every call, so repeated conversions of the same
        // response produce different tab ids.
        ShopTabUiModel(
            id = UUID.randomUUID().toString(),
            baseCardCount = stringsManager.stringMap?.get("Shop_default_shown_offers")
                ?.toIntOrNull() ?: defaultBaseCardCount,
            extendedCardCount = if (ServiceType.PRODUCTS == tabServiceType) {
                Int.MAX_VALUE
            } else {
                stringsManager.stringMap?.get("Shop_default_max_offers")
                    ?.toIntOrNull() ?: defaultExtendedCardCount
            },
            type = tabServiceType,
            data = cards.toList()
        )
    }
}

/**
 * Builds every tab and returns the first one of the requested type, or null. With
 * ignoreProductsTab at its default of true, the synthetic products tab is never added, so a
 * PRODUCTS match must come from the response. With no subcategories at all, only a GENERIC request
 * finds the fallback tab.
 */
@Throws(Exception::class)
fun ShopResponseDTO.findTabByServiceType(
    gson: Gson,
    stringsManager: StringsManager,
    defaultBaseCardCount: Int,
    defaultExtendedCardCount: Int,
    isMobile: Boolean,
    pad: ShopPadUiModel = ShopPadUiModel(),
    ignoreProductsTab: Boolean = true,
    serviceType: ServiceType = ServiceType.PRODUCTS
): ShopTabDataUiModel? {
    return buildShopTabs(
        subcategories = subcategories.orEmpty(),
        gson = gson,
        stringsManager = stringsManager,
        defaultBaseCardCount = defaultBaseCardCount,
        defaultExtendedCardCount = defaultExtendedCardCount,
        isMobile = isMobile,
        pad = pad,
        ignoreProductsTab = ignoreProductsTab
    ).firstOrNull { it.type == serviceType }
}
