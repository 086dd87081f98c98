/*
 * Maps each feature to a special-purpose list row. It removes one trailing newline from the title,
 * adds localized example sentences to the description, and builds a vendor block from the
 * localized vendor count and the sorted, unique vendor names.
 */
package com.lorveren.browser_sdk.views.popup.consent.service

import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.models.Feature
import com.lorveren.browser_sdk.models.Vendor
import com.lorveren.browser_sdk.views.popup.consent.uimodels.PurposeVendorUiItem
import com.lorveren.browser_sdk.views.popup.consent.uimodels.SubPurposeUiItem

internal fun buildSpecialPurposeItems(
    features: List<Feature>,
    processor: ConsentDataProcessor,
    vendorsByFeatureId: Map<Long, List<Vendor>>,
): List<SubPurposeUiItem> =
    features.map { feature ->
        val illustrationText =
            feature.illustrations
                ?.filter { it.isNotBlank() }
                ?.joinToString(". ") { processor.context.getString(R.string.for_example_consent, it) } ?: processor.context.getString(
                    R.string.no_text,
                )
        // Blank illustration text is dropped from the description
        val examples = if (illustrationText.isBlank()) "" else illustrationText
        // Vendor names follow the same rules as in the regular feature rows: blank names are
        // dropped, duplicates removed and the rest sorted, and unmapped features show no_text.
        val vendorNames =
            vendorsByFeatureId[feature.id]
                ?.mapNotNull { vendor -> vendor.name.takeIf { it.isNotBlank() } }
                ?.distinct()
                ?.sorted()
                ?.joinToString(", ") ?: processor.context.getString(R.string.no_text)
        // A newline and the examples are added only when examples is non-empty. When illustrations
        // are null, no_text becomes the example text, so it is appended unless it is blank.
        SubPurposeUiItem(
            title = feature.name.removeSuffix("\n"),
            description = "${feature.description}${if (examples.isEmpty()) "" else "\n$examples"}",
            purposeVendorItem =
                PurposeVendorUiItem(
                    processor.context.getString(R.string.vendor_count, feature.noOfVendors),
                    vendorNames,
                ),
            id = feature.id,
        )
    }
