/*
 * Turns each feature into a list row. Its description gains localized example sentences, and a
 * vendor block pairs a localized vendor count with the names of vendors looked up by feature id.
 */
package com.lorveren.browser_sdk.views.popup.consent.service

import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.models.Feature
import com.lorveren.browser_sdk.models.Vendor
import com.lorveren.browser_sdk.views.popup.consent.uimodels.PurposeVendorUiItem
import com.lorveren.browser_sdk.views.popup.consent.uimodels.SubPurposeUiItem

internal fun buildFeatureItems(
    features: List<Feature>,
    vendorsByFeatureId: Map<Long, List<Vendor>>,
    processor: ConsentDataProcessor,
): List<SubPurposeUiItem> =
    features.map { feature ->
        val examples =
            feature.illustrations
                ?.filter { it.isNotBlank() }
                ?.joinToString(". ") { processor.context.getString(R.string.for_example_consent, it) }
                .orEmpty()
        // The examples go on a new line only when at least one illustration is non-blank;
        // otherwise the description is left unchanged.
        val description =
            if (examples.isNotBlank()) "${feature.description}\n$examples" else feature.description

        // Blank names are skipped, duplicates removed and the rest sorted. A feature missing from
        // the map shows no_text, while one whose vendors all have blank names shows an empty
        // string.
        val vendorNames =
            vendorsByFeatureId[feature.id]
                ?.mapNotNull { vendor -> vendor.name.takeIf { it.isNotBlank() } }
                ?.distinct()
                ?.sorted()
                ?.joinToString(", ") ?: processor.context.getString(R.string.no_text)

        val vendorCount = processor.context.getString(R.string.vendor_count, feature.noOfVendors)
        val purposeVendorUiItem = PurposeVendorUiItem(vendorCount, vendorNames)

        SubPurposeUiItem(
            title = feature.name,
            false,
            description = description,
            purposeVendorItem = purposeVendorUiItem,
            id = feature.id,
        )
    }
