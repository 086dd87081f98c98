/*
 * Turns a shop card into a four-entry string map of its title, offer id, category name and
 * subcategory name.
 */
@file:JvmName("ShopCardUiModelExKt")

package it.tim.mytim.extensions

import it.tim.domain.models.shop.ShopCardUiModel

fun ShopCardUiModel.toTrackingMap(): Map<String, String> = mapOf(
    "offerte_per_te" to title,
    "codice_offerta" to offer.id,
    "categoria_offerteperte" to categoryName,
    "sottocategoria_offerteperte" to subCategoryName
)
