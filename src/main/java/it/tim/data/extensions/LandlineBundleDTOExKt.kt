/*
 * Converts a landline dashboard bundle into LandLineInfo, mapping each icon kind to its own bundle
 * model, with image and type both resolved through LandLineBundleType.fromType. toLandLineInfo
 * builds the list in a fixed order: offer icons, then the mobile (FWA) icon, then the MME icon.
 * The suspended and rechargeable flags come from the caller.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.dashboard.LandlineBundleDTO
import it.tim.domain.models.dashboard.LandLineBundleType
import it.tim.domain.models.dashboard.LandLineInfo
import it.tim.mytim.utils.StringsManager

fun LandlineBundleDTO.OfferIconDTO.toOfferLandLineBundleUiModel(): LandLineInfo.OfferLandLineBundleUiModel =
    LandLineInfo.OfferLandLineBundleUiModel(
        image = LandLineBundleType.fromType(this.type).image,
        type = LandLineBundleType.fromType(this.type),
        caption = this.caption.orEmpty()
    )

fun LandlineBundleDTO.MobileOfferIconDTO.toFwaLandLineBundleUiModel(): LandLineInfo.FWALandLineBundleUiModel =
    LandLineInfo.FWALandLineBundleUiModel(
        image = LandLineBundleType.fromType(this.type).image,
        type = LandLineBundleType.fromType(this.type),
        caption = this.caption.orEmpty(),
        label = this.label.orEmpty(),
        // percentage of value over total, full when unlimited
        percent = if (this.isUnlimited != null && this.isUnlimited)
            100
        else {
            // For example, value "30" and total "120" give 25; an unparseable value or total, or a
            // total of zero, gives 0.
            val value = this.value?.toDoubleOrNull()
            val total = this.total?.toDoubleOrNull()
            if (value != null && total != null && total != 0.0)
                (value * 100 / total).toInt()
            else
                0
        }
    )

fun LandlineBundleDTO.MmeIconDTO.toMmeLandLineBundleUiModel(
    stringsManager: StringsManager
): LandLineInfo.MmeLandLineBundleUiModel =
    LandLineInfo.MmeLandLineBundleUiModel(
        image = LandLineBundleType.fromType(this.type).image,
        type = LandLineBundleType.fromType(this.type),
        caption = buildString {
            // Names are joined with ", ", the last one followed by a space. When isOtherContent is
            // false, the last two are joined with " e ": ["A","B","C"] gives "A, B e C ". When it
            // is true or null, the result is "A, B, C ".
            this@toMmeLandLineBundleUiModel.bundlesName?.forEachIndexed { index, str ->
                append(
                    if ((this@toMmeLandLineBundleUiModel.bundlesName!!.size - 2 == index) && this@toMmeLandLineBundleUiModel.isOtherContent == false)
                        "$str e "
                    else if ((this@toMmeLandLineBundleUiModel.bundlesName!!.size == index + 1))
                        "$str "
                    else "$str, "
                )
            }
            // The single-content string is chosen only when no names were appended, meaning
            // bundlesName is null or empty.
            if (this@toMmeLandLineBundleUiModel.isOtherContent == true)
                append(
                    stringsManager.strings?.get(if (isEmpty()) "Dashboard_Other_Content_Single" else "Dashboard_Other_Content") ?: ""
                )
        }
    )

fun LandlineBundleDTO.toLandLineInfo(
    stringsManager: StringsManager,
    isSuspended: Boolean,
    isFwaRechargeable: Boolean
): LandLineInfo {
    val offerBundles = mutableListOf<LandLineInfo.LandLineBundleUiModel>()
    this.offerIcons?.let { icons ->
        offerBundles.addAll(icons.map { it.toOfferLandLineBundleUiModel() })
    }
    this.mobileOfferIcon?.let { icon ->
        offerBundles.add(icon.toFwaLandLineBundleUiModel())
    }
    // The MME icon is added only when offerIcons has fewer than three entries; a null offerIcons
    // list also blocks it, even when mmeIcon is present.
    if (this.offerIcons != null && this.offerIcons!!.size < 3) {
        this.mmeIcon?.let { icon ->
            offerBundles.add(
                icon.toMmeLandLineBundleUiModel(stringsManager)
            )
        }
    }
    return LandLineInfo(
        suspended = isSuspended,
        isFwaRechargeable = isFwaRechargeable,
        offerTitle = this.offerTitle.orEmpty(),
        description = this.offerDescription.orEmpty(),
        bundleList = offerBundles.toList()
    )
}
