/*
 * Builds the UI models for a consent popup from optional ConsentData and UserOptions. Each model
 * is exposed as a cold Flow that computes on Dispatchers.Default, emits one value and turns any
 * exception into an empty list or null. The vendor flow first builds id lookup maps. Purposes come
 * straight from the consent data, while features, special purposes and special features come from
 * the first emission of the matching item flows. It then maps every vendor to a VendorUiItem of
 * HTML fragments. Nothing is cached, so every collection and every helper call recomputes from the
 * constructor inputs.
 */
package com.lorveren.browser_sdk.views.popup.consent.service

import android.content.Context
import com.lorveren.browser_sdk.R
import com.lorveren.browser_sdk.UserConsentService
import com.lorveren.browser_sdk.models.ConsentData
import com.lorveren.browser_sdk.models.ConsentInfo
import com.lorveren.browser_sdk.models.Feature
import com.lorveren.browser_sdk.models.UserOptions
import com.lorveren.browser_sdk.models.Vendor
import com.lorveren.browser_sdk.views.popup.consent.uimodels.PurposeUiItem
import com.lorveren.browser_sdk.views.popup.consent.uimodels.PurposeVendorUiItem
import com.lorveren.browser_sdk.views.popup.consent.uimodels.SubPurposeUiItem
import com.lorveren.browser_sdk.views.popup.consent.uimodels.VendorUiItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Stateless apart from its constructor arguments; consentData and userOptions may be null, and
 * each flow then falls back to an empty list, a null value or no selection.
 */
class ConsentDataProcessor(
    val context: Context,
    private val consentData: ConsentData?,
    private val userOptions: UserOptions?,
    private val userConsentService: UserConsentService
) {

    /**
     * Emits one list of vendor items sorted by title, or an empty list when there are no vendors
     * or any step throws.
     */
    val vendorUiItems: Flow<List<VendorUiItem>> = flow {
        val vendors = consentData?.vendors.orEmpty()
        if (vendors.isEmpty()) {
            emit(emptyList())
            return@flow
        }

        // These maps are built before any vendor is mapped, and three of them re-run a whole item
        // flow, so this flow also recomputes features, special purposes and special features.
        val purposeMap = getAllPurposeMap()
        val featureMap = getFeatureMap()
        val specialPurposeMap = getSpecialPurposeMap()
        val specialFeaturesMap = getSpecialFeaturesMap()
        val dataCategoriesMap = getDataCategoriesMap()

        // Both lists are passed on as they are, null included, because toVendorUiItem treats a
        // null list differently from one that lacks the vendor id.
        val selectedVendorsForConsent = userOptions?.vendors
        val selectedVendorsForLegInterest = userOptions?.vendorLegitimateInterests

        val result = withContext(Dispatchers.Default) {
            vendors.map { vendor ->
                toVendorUiItem(
                    vendor,
                    purposeMap,
                    featureMap,
                    specialPurposeMap,
                    specialFeaturesMap,
                    dataCategoriesMap,
                    selectedVendorsForConsent,
                    selectedVendorsForLegInterest
                )
            }
        }

        val sortedResult = withContext(Dispatchers.Default) {
            // sortedBy is stable, so vendors with equal titles keep their order from consentData.
            result.sortedBy { it.title }
        }

        emit(sortedResult)
    }.catch {
        emit(emptyList())
    }.flowOn(Dispatchers.Default)


    val purposeUiValue: Flow<PurposeUiItem?> = flow {
        // Only purposes whose category is "stack", in any letter case, feed the sub-purpose list
        // and the title.
        val purposes = consentData?.purposes
            ?.filter { it.category.equals("stack", ignoreCase = true) }
            .orEmpty()

        if (purposes.isEmpty()) {
            emit(null)
            return@flow
        }

        val purposeToVendors = getStackPurposesByVendors()
        val legitimateInterestIds = userOptions?.legitimateInterests
        val purposeConsentIds = userOptions?.purposeConsents

        // Treated as no selection only when both lists are null; a non-null empty list falls
        // through to the category rule below.
        val noSelection = (legitimateInterestIds == null && purposeConsentIds == null)
        val combinedSelection = (legitimateInterestIds.orEmpty() + purposeConsentIds.orEmpty())

        val subPurposes = purposes.flatMap { it.subPurposes }

        val subPurposeItems = subPurposes.map { subPurpose ->
            val vendorString =
                purposeToVendors[subPurpose.id]?.map { it.name }?.distinct()?.sorted()?.joinToString(", ")
                    ?: ""

            // Example: both lists null gives false for every item; legitimateInterests [2] with
            // purposeConsents null selects id 2 but not id 3; two empty lists select every item
            // whose category is not exactly "Consent", compared case-sensitively.
            val isSelected = if (noSelection) {
                false
            } else if (combinedSelection.isNotEmpty()) {
                combinedSelection.contains(subPurpose.id)
            } else {
                subPurpose.category != "Consent"
            }

            // Illustrations are separated by a blank line, and a null or empty list leaves the
            // description unchanged.
            val example = subPurpose.illustrations?.takeIf { it.isNotEmpty() }
                ?.joinToString("\n \n") { it } ?: ""

            val description = if (example.isNotBlank()) {
                "${subPurpose.description}\n\n$example"
            } else {
                subPurpose.description
            }

            // Only the exact value "LegitimateInterest" is replaced by the localized label; any
            // other category is shown as the raw string.
            val category = if (subPurpose.category == "LegitimateInterest") {
                context.getString(R.string.legitimate_interest)
            } else {
                subPurpose.category
            }

            SubPurposeUiItem(
                title = subPurpose.name,
                requireConsent = isSelected,
                isConsentText = category,
                description = description,
                id = subPurpose.id,
                purposeVendorItem = PurposeVendorUiItem(
                    countText = context.getString(R.string.vendor_count, subPurpose.noOfVendors),
                    vendorString = vendorString
                )
            )
        }

        // Takes index 1 of the full, unfiltered purposes list, not of the stack list, and gives
        // null when there are fewer than two purposes.
        val purpose1 = consentData?.purposes?.getOrNull(1)?.let { purpose ->
            val vendorsString =
                purposeToVendors[purpose.id]?.map { it.name }?.distinct()?.sorted()?.joinToString(", ") ?: ""
            val example = purpose.illustrations?.takeIf { it.isNotEmpty() }
                ?.joinToString(". ") { it } ?: ""

            // Unlike the sub-purposes, this item checks only the combined ids, with no noSelection
            // or empty-list fallback.
            val isSelected = combinedSelection.contains(purpose.id)
            // The "<br><br>" separator is always appended, even when example is the empty string.
            val description = purpose.description + "<br><br>" + example

            SubPurposeUiItem(
                title = purpose.name,
                requireConsent = isSelected,
                isConsentText = purpose.category,
                description = description,
                id = purpose.id,
                purposeVendorItem = PurposeVendorUiItem(
                    countText = context.getString(R.string.vendor_count, purpose.noOfVendors),
                    vendorString = vendorsString
                )
            )
        }

        // The title comes from the first stack purpose, while the sub-purpose items gather the
        // sub-purposes of every stack purpose in order.
        emit(PurposeUiItem(purposes[0].name, subPurposeItems, purpose1))
    }.catch {
        emit(null)
    }.flowOn(Dispatchers.Default)


    /**
     * Each call returns a new cold flow that recomputes on collection, and the same holds for the
     * two functions below.
     */
    fun createFeaturesFlow(): Flow<List<SubPurposeUiItem>> = createFeaturesFlowInternal()


    fun createSpecialFeaturesFlow(): Flow<List<SubPurposeUiItem>> = createSpecialFeaturesFlowInternal()


    fun createSpecialPurposeItemsFlow(): Flow<List<SubPurposeUiItem>> = createSpecialPurposeItemsFlowInternal()


    /** Internal helpers used to build other flows */

    private fun createFeaturesFlowInternal(): Flow<List<SubPurposeUiItem>> = flow {
        // Lists every feature with no selection state and an empty category text.
        val stackFeatures = consentData?.features.orEmpty()
        if (stackFeatures.isEmpty()) {
            emit(emptyList<SubPurposeUiItem>())
            return@flow
        }

        val featureToVendors = getStackFeaturesByVendors()

        val resultListStackFeature: List<SubPurposeUiItem> = withContext(Dispatchers.Default) {
            // A feature that no vendor declares gets the localized no_text string in place of
            // vendor names.
            stackFeatures.map { feature ->
                val vendorString = featureToVendors[feature.id]
                    ?.map { it.name }
                    ?.distinct()
                    ?.sorted()
                    ?.joinToString(", ")
                    ?: context.getString(R.string.no_text)

                SubPurposeUiItem(
                    title = feature.name,
                    requireConsent = false,
                    isConsentText = "",
                    description = feature.description,
                    id = feature.id,
                    purposeVendorItem = PurposeVendorUiItem(
                        countText = context.getString(R.string.vendor_count, feature.noOfVendors),
                        vendorString = vendorString
                    )
                )
            }
        }

        emit(resultListStackFeature)
    }.catch { emit(emptyList()) }.flowOn(Dispatchers.Default)


    private fun createSpecialFeaturesFlowInternal(): Flow<List<SubPurposeUiItem>> = flow {
        val specialFeatures = consentData?.specialFeatures.orEmpty()
        if (specialFeatures.isEmpty()) {
            emit(emptyList<SubPurposeUiItem>())
            return@flow
        }

        val specialFeaturesToVendors = getStackSpecialFeaturesByVendors()

        val optIns = userOptions?.specialFeatureOptIns
        val userOptionsExists = userOptions != null
        // True only when userOptions exists and its opt-in list is non-null but empty.
        val noOptIns = userOptionsExists && optIns?.isEmpty() == true

        val resultListStackSpecializeFeature = specialFeatures.map { specialFeature ->
            val optedIn = !noOptIns && userOptionsExists && optIns?.contains(specialFeature.id) == true

            // Blank illustrations are dropped. A null illustration list yields the no_text string,
            // which is then appended to the description, while a list of only blank entries yields
            // "" and leaves the description alone.
            val exampleText = specialFeature.illustrations
                ?.filter { it.isNotBlank() }
                ?.joinToString(". ") { it }
                ?: context.getString(R.string.no_text)

            val finalText = if (exampleText.isNotBlank()) {
                "${specialFeature.description}\n$exampleText"
            } else {
                specialFeature.description
            }

            // Vendors with blank names are skipped; if none remain, the join gives "" rather than
            // no_text.
            val vendorString = specialFeaturesToVendors[specialFeature.id]
                ?.mapNotNull { vendor -> vendor.name.takeIf { it.isNotBlank() } }
                ?.distinct()
                ?.sorted()
                ?.joinToString(", ")
                ?: context.getString(R.string.no_text)

            SubPurposeUiItem(
                title = specialFeature.name,
                requireConsent = optedIn,
                isConsentText = context.getString(R.string.consent_title),
                description = finalText,
                id = specialFeature.id,
                purposeVendorItem = PurposeVendorUiItem(
                    countText = context.getString(R.string.vendor_count, specialFeature.noOfVendors),
                    vendorString = vendorString
                )
            )
        }

        emit(resultListStackSpecializeFeature)
    }.catch { emit(emptyList()) }.flowOn(Dispatchers.Default)


    /**
     * Built like the feature flow, with no selection state and no_text for special purposes that
     * no vendor declares.
     */
    private fun createSpecialPurposeItemsFlowInternal(): Flow<List<SubPurposeUiItem>> = flow {
        val specialPurposes = consentData?.specialPurposes.orEmpty()
        if (specialPurposes.isEmpty()) {
            emit(emptyList<SubPurposeUiItem>())
            return@flow
        }

        val specialPurposeToVendors = getStackSpecialPurposesByVendors()

        val resultListSpecialPurpose: List<SubPurposeUiItem> = withContext(Dispatchers.Default) {
            specialPurposes.map { specialPurpose ->
                val vendorString = specialPurposeToVendors[specialPurpose.id]
                    ?.map { it.name }
                    ?.distinct()
                    ?.sorted()
                    ?.joinToString(", ")
                    ?: context.getString(R.string.no_text)

                SubPurposeUiItem(
                    title = specialPurpose.name,
                    requireConsent = false,
                    isConsentText = "",
                    description = specialPurpose.description,
                    id = specialPurpose.id,
                    purposeVendorItem = PurposeVendorUiItem(
                        countText = context.getString(R.string.vendor_count, specialPurpose.noOfVendors),
                        vendorString = vendorString
                    )
                )
            }
        }

        emit(resultListSpecialPurpose)
    }.catch { emit(emptyList()) }.flowOn(Dispatchers.Default)


    /** Lookup/map helpers */

    private suspend fun getAllPurposeMap(): Map<Long, ConsentInfo> = withContext(Dispatchers.Default) {
        // Keys are ids. Sub-purposes come after their stack purposes, so associateBy keeps the
        // sub-purpose when the two share an id.
        val stackPurposes = consentData?.purposes?.filter {
            it.category.equals("stack", ignoreCase = true)
        }.orEmpty()
        val subPurposes = stackPurposes.flatMap { it.subPurposes }
        (stackPurposes + subPurposes).associateBy { it.id }
    }

    private suspend fun getDataCategoriesMap(): Map<Long, Feature> = withContext(Dispatchers.Default) {
        consentData?.dataCategories?.associateBy { it.id }.orEmpty()
    }

    private suspend fun getFeatureMap(): Map<Long, SubPurposeUiItem> = withContext(Dispatchers.Default) {
        // The internal flow already catches to an empty list, so a failure here gives an empty
        // map, and vendors then show no features. The map holds UI items, so vendor text uses
        // their titles.
        createFeaturesFlowInternal().firstOrNull()?.associateBy { it.id }.orEmpty()
    }

    private suspend fun getSpecialPurposeMap(): Map<Long, SubPurposeUiItem> = withContext(Dispatchers.Default) {
        createSpecialPurposeItemsFlowInternal().firstOrNull()?.associateBy { it.id }.orEmpty()
    }

    private suspend fun getSpecialFeaturesMap(): Map<Long, SubPurposeUiItem> = withContext(Dispatchers.Default) {
        createSpecialFeaturesFlowInternal().firstOrNull()?.associateBy { it.id }.orEmpty()
    }

    private suspend fun getStackFeaturesByVendors(): Map<Long, List<Vendor>> = withContext(Dispatchers.Default) {
        val vendors = consentData?.vendors.orEmpty()
        // Each vendor is paired only with the feature ids it declares itself. distinct() keeps a
        // vendor from being listed twice under one id.
        vendors.flatMap { vendor ->
            val combinedFeatures = vendor.features.distinct()
            combinedFeatures.map { feature -> feature to vendor }
        }.groupBy(keySelector = { it.first }, valueTransform = { it.second })
    }

    /**
     * Consent and legitimate-interest purposes are merged before distinct(), so a vendor that
     * declares an id in both is listed once under it. groupBy keeps the vendor order.
     */
    private suspend fun getStackPurposesByVendors(): Map<Long, List<Vendor>> = withContext(Dispatchers.Default) {
        val vendors = consentData?.vendors.orEmpty()
        vendors.flatMap { vendor ->
            (vendor.purposes + vendor.legIntPurposes).distinct().map { purpose -> purpose to vendor }
        }.groupBy({ it.first }, { it.second })
    }

    private suspend fun getStackSpecialFeaturesByVendors(): Map<Long, List<Vendor>> = withContext(Dispatchers.Default) {
        val vendors = consentData?.vendors.orEmpty()
        vendors.flatMap { vendor ->
            vendor.specialFeatures.distinct().map { f -> f to vendor }
        }.groupBy({ it.first }, { it.second })
    }

    private suspend fun getStackSpecialPurposesByVendors(): Map<Long, List<Vendor>> = withContext(Dispatchers.Default) {
        val vendors = consentData?.vendors.orEmpty()
        vendors.flatMap { vendor ->
            vendor.specialPurposes.distinct().map { sp -> sp to vendor }
        }.groupBy({ it.first }, { it.second })
    }

    /** Small utilities & vendor mapping */

    private fun Long.secondsToDays(): Long = this / (24 * 60 * 60)

    /**
     * Resolves the vendor's declared ids through the prebuilt maps and renders each group as an
     * HTML fragment of lines ending in "<br>".
     */
    private fun toVendorUiItem(
        vendor: Vendor,
        purposeMap: Map<Long, ConsentInfo>,
        featureMap: Map<Long, SubPurposeUiItem>,
        specialPurposeMap: Map<Long, SubPurposeUiItem>,
        specialFeaturesMap: Map<Long, SubPurposeUiItem>,
        dataCategoriesMap: Map<Long, Feature>,
        prevSelectedConsentVendorIds: List<Long>?,
        prevSelectedLegitInterestVendorIds: List<Long>?
    ): VendorUiItem {
        // Ids missing from a map are dropped without notice, so a vendor purpose outside the stack
        // purposes never appears in its text.
        val purposeNames = vendor.purposes.mapNotNull { purposeMap[it] }
        val legIntPurposes = vendor.legIntPurposes.mapNotNull { purposeMap[it] }
        val features = vendor.features.mapNotNull { featureMap[it] }
        val specialPurposes = vendor.specialPurposes.mapNotNull { specialPurposeMap[it] }
        val specialFeatures = vendor.specialFeatures.mapNotNull { specialFeaturesMap[it] }
        val dataDeclarations = vendor.dataDeclaration.mapNotNull { dataCategoriesMap[it] }

        val builder = StringBuilder()

        // The flags are nullable, and only an explicit true counts; null behaves like false.
        if (vendor.usesCookies == true) {
            // Integer division truncates, so 86399 seconds gives 0 days and 172800 seconds gives
            // 2.
            val days = vendor.cookieMaxAgeSeconds.secondsToDays()
            builder.append(
                context.getString(
                    R.string.max_cookies_sec_age,
                    days,
                    vendor.cookieMaxAgeSeconds
                )
            )
            if (vendor.cookieRefresh == true) {
                builder.append(context.getString(R.string.cookie_refresh_text))
            }
        }

        if (vendor.usesNonCookieAccess == true) {
            builder.append(context.getString(R.string.use_non_cookies))
        }
        // The break is added only when one of the access texts above was written, which keeps an
        // empty description free of a leading "<br>".
        if (vendor.usesCookies == true || vendor.usesNonCookieAccess == true) {
            builder.append("<br>")
        }

        // Only the first URL entry whose langId is exactly "en" is used, and without one the
        // vendor gets no policy links.
        vendor.urls.find { it.langId == "en" }?.let { url ->
            builder.append(context.getString(R.string.privacy_policy_consent))
            builder.append("<a href=\"${url.privacy}\" target=\"_blank\" style=\"text-decoration: underline;\">")
            builder.append(vendor.name)
            builder.append("</a><br>")
            builder.append(context.getString(R.string.legitimate_interest_consent))
            builder.append("<a href=\"${url.legIntClaim}\" target=\"_blank\" style=\"text-decoration: underline;\">")
            builder.append(vendor.name)
            builder.append("</a>")
        }

        val purposeRetention = vendor.dataRetention.stdRetention
        val dataCategoliesRetention = vendor.dataRetention.purposes
        val specialPurposeRetention = vendor.dataRetention.specialPurposes

        // Example: id 3 with purposes retention {"3": 30} and stdRetention 365 gives "Name
        // (30)<br>"; id 4 falls back to "(365)". Consent purposes below use the same lookup.
        val legIntPurposeText = legIntPurposes.joinToString("") { info ->
            "${info.name} (${dataCategoliesRetention[info.id.toString()] ?: purposeRetention})<br>"
        }

        val purposesText = purposeNames.joinToString("") { info ->
            "${info.name} (${dataCategoliesRetention[info.id.toString()] ?: purposeRetention})<br>"
        }

        val specialPurposesText = specialPurposes.joinToString("") { item ->
            "${item.title} (${specialPurposeRetention[item.id.toString()] ?: purposeRetention})<br>"
        }

        // Features and special features have no per-id retention and always show the standard
        // retention.
        val featuresText = features.joinToString("") { item ->
            "${item.title} ($purposeRetention)<br>"
        }

        val specialFeatureText = specialFeatures.joinToString("") { item ->
            "${item.title} ($purposeRetention)<br>"
        }

        val dataDeclarationText = dataDeclarations.joinToString("") { category ->
            "${category.name}<br>"
        }

        // Turns true once the user has opted in or the popup's show count is above zero, and only
        // then are stored vendor choices applied.
        val isAutoAccept =
            userConsentService.isUserOptedIn || userConsentService.getShowCount() > 0

        // Example: with isAutoAccept false, or a null consent list, the vendor is not selected;
        // with the list [5], vendor 5 is selected and vendor 7 is not.
        val isConsentSelected = vendor.id.let {
            isAutoAccept && prevSelectedConsentVendorIds?.contains(it) == true
        }

        // Without previous legitimate-interest selections the vendor counts as selected
        val isLegitimateInterestSelected = vendor.id.let {
            // When isAutoAccept is false the result is always true. Otherwise it is false only for
            // a non-null list lacking the id: with [5], vendor 7 is off and vendor 5 is on.
            !isAutoAccept || prevSelectedLegitInterestVendorIds?.contains(it) != false
        }

        // The description holds the cookie, access and policy-link HTML built above, and each
        // purpose or feature field is a concatenated fragment that may be empty.
        return VendorUiItem(
            id = vendor.id,
            title = vendor.name,
            description = builder.toString(),
            purposes = purposesText,
            legInterestPurpose = legIntPurposeText,
            specialPurposes = specialPurposesText,
            categoriesOfData = dataDeclarationText,
            features = featuresText,
            specialFeatures = specialFeatureText,
            requireConsent = isConsentSelected,
            legitInterestsEnabled = isLegitimateInterestSelected
        )
    }
}
