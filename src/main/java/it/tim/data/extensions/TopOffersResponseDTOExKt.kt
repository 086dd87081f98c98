/*
 * Turns a top-offers response into one of three UI models: a card list with buttons and actions,
 * an empty variant with only buttons and actions, or an error placeholder. The main mapper picks
 * the case from which offer lists and sections are present. Both non-placeholder cases share
 * buildButtonsAndActions, which emits one button and one action per section after a leading title
 * action. Each offer card looks up its section through findSectionById to get a category name and
 * type. Text comes from StringsManager and becomes empty when the map or key is absent.
 */
package it.tim.data.extensions

import android.graphics.Color
import com.google.gson.Gson
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.shop.TopOffersResponseDTO
import it.tim.domain.models.shop.EmptyTopOffersDataUiModel
import it.tim.domain.models.shop.PlaceHolderTopOffersUiModel
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopCategoryUiModel
import it.tim.domain.models.shop.TopOffersActionDataUiModel
import it.tim.domain.models.shop.TopOffersActionTitleUiModel
import it.tim.domain.models.shop.TopOffersActionUiModel
import it.tim.domain.models.shop.TopOffersButtonUiModel
import it.tim.domain.models.shop.TopOffersDataUiModel
import it.tim.domain.models.shop.TopOffersUiModel
import it.tim.mytim.utils.StringsManager
import java.util.UUID

fun TopOffersResponseDTO.toTopOffersUiModel(
    gson: Gson,
    stringsManager: StringsManager,
    forcedImage: Boolean,
): TopOffersUiModel {
    // This local shadows the property and is used by the branch checks and the section lookups,
    // while the !! calls below read the property directly.
    val sections = sections

    return when {
        (!fictitiousOffers.isNullOrEmpty() || !offers.isNullOrEmpty()) && !sections.isNullOrEmpty() -> {
            // A fresh random id is made on each conversion, so the header and every card share an
            // id that is not stable across calls.
            val sectionId = UUID.randomUUID().toString()

            val category = ShopCategoryUiModel(
                id = sectionId,
                title = stringsManager.getStrings()?.get("Shop_Top_Offers_List_Title").orEmpty(),
            )

            // The branch condition has already required sections to be non-empty, which is what
            // the !! relies on.
            val (buttons, actions) = this.sections!!.buildButtonsAndActions(
                stringsManager = stringsManager,
            )

            // Final order is the category header, then fictitious cards placed before the top
            // three, then regular offers, then the remaining fictitious cards.
            val shopCards = buildList {
                add(category)

                // Fictitious offers go before or after the regular offers depending on their position
                val (beforeTop3Cards, afterTop3Cards) = this@toTopOffersUiModel.fictitiousOffers.orEmpty()
                    .mapNotNull {
                        val product = it.card
                        // A card counts as a product only when it carries a product cost; a
                        // missing card or cost gives GENERIC.
                        val serviceType = when {
                            product?.productCost != null -> {
                                ServiceType.PRODUCTS
                            }

                            else -> ServiceType.GENERIC
                        }

                        // With no subcategory the id is null, and find then matches a section
                        // whose identifier is also null, if one exists; otherwise name and type
                        // end up empty.
                        val section =
                            findSectionById(sections, product?.subcategory?.subCategorySection)

                        // fake = true is passed only for fictitious offers, so their cards can be
                        // told apart from regular ones.
                        val card = it.toShopCardUiModel(
                            gson = gson,
                            stringsManager = stringsManager,
                            serviceType = serviceType,
                            categoryId = category.id,
                            categoryName = section?.sectionName.orEmpty(),
                            categoryType = section?.sectionType.orEmpty(),
                            forcedImage = forcedImage,
                            fake = true
                        )

                        // A null card is dropped by mapNotNull; the position match ignores case,
                        // and a null or different position sends the card to the after group.
                        card?.let { shopCard ->
                            shopCard to ShopCardUiModel.Position.BEFORE_TOP3.value.equals(
                                product?.position,
                                true
                            )
                        }
                    }
                    .partition { (_, isBeforeTop3) -> isBeforeTop3 }
                    .let { (before, after) ->
                        before.map { (card, _) -> card } to after.map { (card, _) -> card }
                    }

                addAll(beforeTop3Cards)

                addAll(
                    this@toTopOffersUiModel.offers.orEmpty().mapNotNull {
                        val product = it.card
                        val serviceType = when {
                            product?.productCost != null -> ServiceType.PRODUCTS
                            else -> ServiceType.GENERIC
                        }

                        val section =
                            findSectionById(sections, product?.subcategory?.subCategorySection)

                        it.toShopCardUiModel(
                            gson = gson,
                            stringsManager = stringsManager,
                            serviceType = serviceType,
                            categoryId = category.id,
                            categoryName = section?.sectionName.orEmpty(),
                            categoryType = section?.sectionType.orEmpty(),
                            forcedImage = forcedImage
                        )
                    }
                )

                addAll(afterTop3Cards)
            }

            TopOffersDataUiModel(
                buttons = buttons,
                offers = shopCards,
                actions = actions
            )
        }

        // Both offer lists null or empty but sections present gives buttons and actions with no
        // cards.
        fictitiousOffers.isNullOrEmpty() && offers.isNullOrEmpty() && !sections.isNullOrEmpty() -> {
            val (buttons, actions) = this.sections!!.buildButtonsAndActions(
                stringsManager = stringsManager
            )

            EmptyTopOffersDataUiModel(buttons = buttons, actions = actions)
        }

        else -> {
            // Reached whenever sections is null or empty, whatever the offers hold.
            val strings = stringsManager.getStrings()

            PlaceHolderTopOffersUiModel(
                icon = R.drawable.ic_bundle_error,
                message = strings?.get("Bundle_Error_Message").orEmpty(),
                buttonLabel = strings?.get("Bundle_Error_Reload").orEmpty(),
                fallbackCtaLabel = strings?.get("Shop_Top_Offers_Error_Cta_Label").orEmpty(),
            )
        }
    }
}

/**
 * Returns buttons and actions as a pair so both callers destructure them together; the actions
 * list always holds one more entry than there are sections.
 */
private fun List<TopOffersResponseDTO.SectionDTO>.buildButtonsAndActions(
    stringsManager: StringsManager
): Pair<List<TopOffersButtonUiModel>, List<TopOffersActionUiModel>> {
    val buttons = mutableListOf<TopOffersButtonUiModel>()
    val actions = mutableListOf<TopOffersActionUiModel>()

    // The title action is added before the loop, so it always sits at index 0 of the actions list.
    actions.add(
        TopOffersActionTitleUiModel(
            label = stringsManager.getStrings()?.get("Shop_Top_Offers_Actions_Title").orEmpty()
        )
    )

    // Sections are visited in sectionSort order, which fixes the order of both buttons and
    // actions; the received list is left unsorted.
    this
        .sortedBy { it.sectionSort }
        .forEach {
            val serviceType = ServiceType.fromSectionType(it.sectionType)
            val category = it.category

            buttons.add(
                TopOffersButtonUiModel(
                    icon = category?.icon.orEmpty(),
                    label = category?.label.orEmpty(),
                    serviceType = serviceType,
                    newOffersLabel = category?.newsTag?.takeIf { nt -> nt.isNotBlank() }?.let { base ->
                        val count = category.newsTagCounter?.toIntOrNull()
                        // With newsTag "Nuove" and counter "3" the label is "3 Nuove"; a counter
                        // of "0", a negative one or a non-numeric one like "abc" leaves just
                        // "Nuove". A blank tag yields an empty label.
                        if (count != null && count > 0) "$count $base" else base
                    }.orEmpty()
                )
            )

            // One badge per tag; a missing or blank tag gives none.
            val data = listOf(
                category?.tag1?.takeIf { it.isNotBlank() }?.let { tag1 ->
                    TopOffersActionDataUiModel.BadgeUiModel(
                        label = tag1,
                        background = category.backgroundColorTag1
                            ?.trim()
                            .toColorOrDefault(Color.parseColor("#0033A1")),
                        labelColor = category.colorTag1
                            ?.trim()
                            .toColorOrDefault(Color.WHITE)
                    )
                },
                category?.tag2?.takeIf { it.isNotBlank() }?.let { tag2 ->
                    TopOffersActionDataUiModel.BadgeUiModel(
                        label = tag2,
                        background = category.backgroundColorTag2
                            ?.trim()
                            .toColorOrDefault(Color.parseColor("#0033A1")),
                        labelColor = category.colorTag2
                            ?.trim()
                            .toColorOrDefault(Color.WHITE)
                    )
                }
            )

            actions.add(
                TopOffersActionDataUiModel(
                    title = category?.title.orEmpty(),
                    description = category?.description.orEmpty(),
                    badges = data.filterNotNull(),
                    newOffersTag = category?.newsTag?.takeIf { nt -> nt.isNotBlank() }?.let {
                        // This badge uses fixed colours, unlike tag badges whose colours come from
                        // the response with defaults.
                        TopOffersActionDataUiModel.BadgeUiModel(
                            label = it,
                            background = Color.RED,
                            labelColor = Color.WHITE,
                        )
                    },
                    serviceType = serviceType
                )
            )
        }

    // Read-only copies are returned so callers cannot add to the builders.
    return Pair(buttons.toList(), actions.toList())
}

/**
 * Returns the first section with an equal identifier, or null when sections is null or nothing
 * matches.
 */
internal fun findSectionById(
    sections: List<TopOffersResponseDTO.SectionDTO>?,
    id: String?
): TopOffersResponseDTO.SectionDTO? =
    sections?.find { it.sectionIdentifier == id }
