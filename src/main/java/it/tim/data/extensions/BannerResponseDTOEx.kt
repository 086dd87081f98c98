/*
 * Builds an OverlayBannerUiModel from a banner response, using the first bannerItems entry when
 * there is one and otherwise the bannerItemsCaring banner with its children. Each branch turns the
 * CTA's macroArea JSON into a MacroAreaDTO with Gson, takes treatId, trId and a Campaign from the
 * first campaign, and maps the CTA type to one action object. Product links go through
 * toShopAction, which parses the raw macroArea again, may fill in trId from the session's CVM
 * campaign, and keeps the serialized JSON as rawData. Malformed macro-area JSON in the main
 * mapping throws ParsingException, while toShopAction catches every exception and returns null,
 * which callers map to NoAction.
 */
package it.tim.data.extensions

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import it.tim.data.datasources.remote.dto.banner.BannerResponseDTO
import it.tim.data.datasources.remote.dto.banner.BannerResponseDTO.MacroAreaDTO
import it.tim.data.exceptions.ParsingException
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.logging.DomainModuleLogger
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.banner.BannerAction
import it.tim.domain.models.banner.BannerAction.APP
import it.tim.domain.models.banner.BannerAction.DEEPLINK
import it.tim.domain.models.banner.BannerAction.PRODUCT_LINK
import it.tim.domain.models.banner.BannerAction.THIRD_PARTY
import it.tim.domain.models.banner.BannerAction.UNKNOWN
import it.tim.domain.models.banner.BannerAction.URL
import it.tim.domain.models.banner.BannerCTA.Campaign
import it.tim.domain.models.banner.BannerSource
import it.tim.domain.models.banner.DeeplinkAction
import it.tim.domain.models.banner.ExternalAppAction
import it.tim.domain.models.banner.NoAction
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.models.banner.ShopAction
import it.tim.domain.models.banner.ThirdPartyAction
import it.tim.domain.models.banner.URLAction
import it.tim.mytim.core.Session
import it.tim.mytim.features.target.TargetRequestUtils
import kotlin.reflect.full.createInstance

/**
 * The first branch runs only when bannerItems is non-null and its first element is non-null; an
 * empty list or a null first element falls through to the caring banner.
 */
fun BannerResponseDTO.toOverlayBannerUiModel(gson: Gson) = if (bannerItems?.firstOrNull() != null) {
    val bannerModel = bannerItems.first()
    // The type is passed as it is, possibly null, unlike the caring branch, which substitutes
    // "DEEPLINK" for a missing type.
    val bannerAction = BannerAction.fromType(bannerModel.cta?.type)

    // The JsonObject is turned into a string and parsed again. A null Gson result is replaced by a
    // reflection-built MacroAreaDTO, which needs a constructor callable without arguments. A
    // syntax error is rethrown as ParsingException with Gson's message and cause, so it is not
    // swallowed here.
    val macroArea = bannerModel.cta?.macroArea?.toString()?.let {
        try {
            gson.fromJson(it, MacroAreaDTO::class.java) ?: MacroAreaDTO::class.createInstance()
        } catch (e: JsonSyntaxException) {
            throw ParsingException(e.message, e.cause)
        }
    }
    // With no macro area or an empty campaigns list, both ids become empty strings rather than
    // null.
    val treatId = macroArea?.campaigns?.firstOrNull()?.treatId.orEmpty()
    val trId = macroArea?.trId.orEmpty()
    // Only the first campaign is used; later ones are ignored, and the result is null when there
    // are no campaigns.
    val companyCampaign = macroArea?.campaigns?.firstOrNull()?.let { firstCampaign ->
        Campaign(
            catalogCode = firstCampaign.codiceCatalogoChild,
            initiativeCode = firstCampaign.codiceIniziativa,
            offerCode = firstCampaign.codiceOfferta,
            dc = firstCampaign.dc,
            dtc = firstCampaign.dtc,
            productId = firstCampaign.productIdL0,
            treatId = firstCampaign.treatId,
            treatmentType = firstCampaign.tipoTreatment
        )
    }

    OverlayBannerUiModel(
        id = bannerModel.id.orEmpty(),
        type = bannerModel.type.orEmpty(),
        campaign = bannerModel.campaign.orEmpty(),
        canBeHidden = bannerModel.isCanBeHidden ?: false,
        skipLabel = bannerModel.skipLabel.orEmpty(),
        showNoMoreLabel = bannerModel.noMoreShowLabel.orEmpty(),
        contentDescription = bannerModel.smartphoneAlternateText.orEmpty(),
        imageUrl = bannerModel.banner?.let { it.tablet?.xlarge ?: it.smartphone?.xlarge }.orEmpty(),
        startDate = bannerModel.dateStart.orEmpty(),
        endDate = bannerModel.dateEnd.orEmpty(),
        source = BannerSource.from(bannerModel.bannerFrom),
        ctaLabel = bannerModel.cta?.label.orEmpty(),
        ctaVisible = bannerModel.cta != null && bannerAction != BannerAction.UNKNOWN,
        cta = when (bannerAction) {
            // PRODUCT_LINK hands over the raw JsonObject, not the parsed DTO, so toShopAction
            // parses it on its own; its null result (any failure) becomes NoAction.
            PRODUCT_LINK -> toShopAction(
                treatId = treatId,
                trId = trId,
                companyCampaign = companyCampaign,
                gson = gson,
                macroArea = bannerModel.cta?.macroArea
            ) ?: NoAction
            // URL and DEEPLINK both read cta.link: as the target address here, as the section name
            // for DEEPLINK.
            URL -> URLAction(treatId = treatId, trId = trId, url = bannerModel.cta?.link.orEmpty(), campaign = companyCampaign)
            // Each goToApp entry is matched by name after trimming and ignoring case, the first
            // match wins, and a missing entry yields an empty string. For example, a name of "
            // PackageNameAndroid " matches packageNameAndroid.
            APP -> ExternalAppAction(
                treatId = treatId,
                trId = trId,
                packageName = bannerModel.cta?.goToApp?.find { "packageNameAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                deeplink = bannerModel.cta?.goToApp?.find { "deepLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                storeLink = bannerModel.cta?.goToApp?.find { "storeLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                campaign = companyCampaign
            )
            // Only the client name is carried from the CTA; the ids and campaign come from the
            // macro area parsed above.
            THIRD_PARTY -> ThirdPartyAction(
                treatId = treatId,
                trId = trId,
                clientName = bannerModel.cta?.clientName.orEmpty(),
                campaign = companyCampaign
            )
            DEEPLINK -> DeeplinkAction(
                treatId = treatId,
                trId = trId,
                section = bannerModel.cta?.link.orEmpty(),
                campaign = companyCampaign
            )
            // UNKNOWN gives NoAction, and the same condition also sets ctaVisible to false.
            UNKNOWN -> NoAction
        },
    )
} else {
    // Reaching here means no usable bannerItems entry, so a missing caring banner is reported as a
    // generic network error, not as an empty model.
    val bannerItemsCaring = bannerItemsCaring ?: throw NetworkException(ErrorResponse.generic())
    // A caring banner without a CTA type, or without a CTA, is treated as a deeplink.
    val bannerAction = BannerAction.fromType(bannerItemsCaring.cta?.type ?: "DEEPLINK")
    val macroArea = bannerItemsCaring.cta?.macroArea?.toString()?.let {
        try {
            gson.fromJson(it, MacroAreaDTO::class.java) ?: MacroAreaDTO::class.createInstance()
        } catch (e: JsonSyntaxException) {
            throw ParsingException(e.message, e.cause)
        }
    }
    val treatId = macroArea?.campaigns?.firstOrNull()?.treatId.orEmpty()
    val trId = macroArea?.trId.orEmpty()
    val companyCampaign = macroArea?.campaigns?.firstOrNull()?.let { firstCampaign ->
        Campaign(
            catalogCode = firstCampaign.codiceCatalogoChild,
            initiativeCode = firstCampaign.codiceIniziativa,
            offerCode = firstCampaign.codiceOfferta,
            dc = firstCampaign.dc,
            dtc = firstCampaign.dtc,
            productId = firstCampaign.productIdL0,
            treatId = firstCampaign.treatId,
            treatmentType = firstCampaign.tipoTreatment
        )
    }
    // Each child gets its own macro-area parse, campaign and action; nothing from the parent's
    // macro area is reused for the child's ids.
    val children = if (bannerItemsCaring.children != null) {
        bannerItemsCaring.children.map { children ->
            children.let { child ->
                val macroAreaChild = child.cta?.macroArea?.toString()?.let {
                    // A malformed child macro area throws ParsingException and aborts the whole
                    // mapping, not just this child.
                    try {
                        gson.fromJson(it, MacroAreaDTO::class.java) ?: MacroAreaDTO::class.createInstance()
                    } catch (e: JsonSyntaxException) {
                        throw ParsingException(e.message, e.cause)
                    }
                }
                val companyCampaignChild = macroAreaChild?.campaigns?.firstOrNull()?.let { firstCampaign ->
                    Campaign(
                        catalogCode = firstCampaign.codiceCatalogoChild,
                        initiativeCode = firstCampaign.codiceIniziativa,
                        offerCode = firstCampaign.codiceOfferta,
                        dc = firstCampaign.dc,
                        dtc = firstCampaign.dtc,
                        productId = firstCampaign.productIdL0,
                        treatId = firstCampaign.treatId,
                        treatmentType = firstCampaign.tipoTreatment
                    )
                }
                // Children are built with an empty children list, so the result is at most two
                // levels deep.
                OverlayBannerUiModel(
                    source = BannerSource.from(child.bannerFrom),
                    campaign = child.campaign.orEmpty(),
                    frequency = child.frequency,
                    title = child.title.orEmpty(),
                    description = child.description.orEmpty(),
                    children = emptyList(),
                    ctaLabel = child.cta?.label.orEmpty(),
                    treatId = macroAreaChild?.campaigns?.firstOrNull()?.treatId.orEmpty(),
                    link = child.cta?.linkAPP.orEmpty(),
                    alertDomiciliationInterval =  child.alertDomiciliationInterval,
                    cta = when (BannerAction.fromType(child.cta?.type ?: bannerItemsCaring.cta?.type ?: "DEEPLINK")) {
                        // The child's action type falls back first to the parent's CTA type, then
                        // to "DEEPLINK". For example, a child with no type under a URL parent
                        // becomes a URLAction with the child's own link.
                        PRODUCT_LINK -> toShopAction(
                            treatId = macroAreaChild?.campaigns?.firstOrNull()?.treatId.orEmpty(),
                            trId = macroAreaChild?.trId.orEmpty(),
                            companyCampaign = companyCampaignChild,
                            gson = gson,
                            macroArea = child.cta?.macroArea
                        ) ?: NoAction
                        // The child's ids come from its own macro area, so they are empty when the
                        // child has none, even if the parent has a campaign.
                        URL -> URLAction(treatId = macroAreaChild?.campaigns?.firstOrNull()?.treatId.orEmpty(), trId = macroAreaChild?.trId.orEmpty(), url = child.cta?.link.orEmpty(), campaign = companyCampaignChild)
                        APP -> ExternalAppAction(
                            treatId = macroAreaChild?.campaigns?.firstOrNull()?.treatId.orEmpty(),
                            trId = macroAreaChild?.trId.orEmpty(),
                            packageName = child.cta?.goToApp?.find { "packageNameAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                            deeplink = child.cta?.goToApp?.find { "deepLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                            storeLink = child.cta?.goToApp?.find { "storeLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                            campaign = companyCampaignChild
                        )
                        THIRD_PARTY -> ThirdPartyAction(
                            treatId = macroAreaChild?.campaigns?.firstOrNull()?.treatId.orEmpty(),
                            trId = macroAreaChild?.trId.orEmpty(),
                            clientName = child.cta?.clientName.orEmpty(),
                            campaign = companyCampaignChild
                        )
                        // The section comes from the child's cta.link, not from linkAPP, which
                        // fills the model's link field.
                        DEEPLINK -> DeeplinkAction(treatId = macroAreaChild?.campaigns?.firstOrNull()?.treatId.orEmpty(), trId = macroAreaChild?.trId.orEmpty(), section = child.cta?.link.orEmpty(), campaign = companyCampaignChild)
                        UNKNOWN -> NoAction
                    },
                    eventType = child.eventType.orEmpty(),
                    icon = child.icon.orEmpty()
                )
            }
        }
    } else {
        // A caring banner without children gets an empty list, never null.
        emptyList()
    }
    val source = BannerSource.from(bannerItemsCaring.bannerFrom)
    // The parent model fills only the fields the caring layout uses; id, image, dates and labels
    // from the first branch are left at their defaults.
    OverlayBannerUiModel(
        campaign = bannerItemsCaring.campaign.orEmpty(),
        source = source,
        frequency = bannerItemsCaring.frequency,
        title = bannerItemsCaring.title.orEmpty(),
        description = bannerItemsCaring.description.orEmpty(),
        link = bannerItemsCaring.cta?.linkAPP.orEmpty(),
        ctaLabel = bannerItemsCaring.cta?.label.orEmpty(),
        // Without a campaign of its own, the banner takes the treatId of its first child
        treatId = macroArea?.campaigns?.firstOrNull()?.treatId ?: bannerItemsCaring.children?.firstOrNull()?.let { child ->
            child.cta?.macroArea?.toString()
                ?.let {
                    // The first child's macro area is parsed a second time here. A parse error
                    // throws, and if that child has no campaigns the treatId ends up empty even
                    // when later children have one.
                    try {
                        gson.fromJson(it, MacroAreaDTO::class.java) ?: MacroAreaDTO::class.createInstance()
                    } catch (e: JsonSyntaxException) {
                        throw ParsingException(e.message, e.cause)
                    }
                }?.campaigns?.firstOrNull()?.treatId
        }.orEmpty(),
        cta = when (bannerAction) {
            // The parent's action uses the parent's ids and campaign, which can be empty even when
            // treatId above was taken from a child.
            PRODUCT_LINK -> toShopAction(
                treatId = treatId,
                trId = trId,
                companyCampaign = companyCampaign,
                gson = gson,
                macroArea = bannerItemsCaring.cta?.macroArea
            ) ?: NoAction
            URL -> URLAction(treatId = treatId, trId = trId, url = bannerItemsCaring.cta?.link.orEmpty(), campaign = companyCampaign)
            APP -> ExternalAppAction(
                treatId = treatId,
                trId = trId,
                packageName = bannerItemsCaring.cta?.goToApp?.find { "packageNameAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                deeplink = bannerItemsCaring.cta?.goToApp?.find { "deepLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                storeLink = bannerItemsCaring.cta?.goToApp?.find { "storeLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
                campaign = companyCampaign
            )
            THIRD_PARTY -> ThirdPartyAction(
                treatId = treatId,
                trId = trId,
                clientName = bannerItemsCaring.cta?.clientName.orEmpty(),
                campaign = companyCampaign
            )
            DEEPLINK -> DeeplinkAction(
                treatId = treatId,
                trId = trId,
                section = bannerItemsCaring.cta?.link.orEmpty(),
                campaign = companyCampaign
            )
            UNKNOWN -> NoAction
        },
        children = children,
        eventType = bannerItemsCaring.eventType.orEmpty(),
        icon = bannerItemsCaring.icon.orEmpty(),
        alertDomiciliationInterval =  bannerItemsCaring.alertDomiciliationInterval
    )
}

/**
 * Returns null instead of throwing for any exception, including the ParsingException raised
 * inside, so a bad macro area only drops the shop action.
 */
fun toShopAction(treatId: String, trId: String, companyCampaign: Campaign?, gson: Gson, macroArea: JsonObject?): ShopAction? {
    try {
        // The JsonObject is serialized so it can be parsed into the DTO and also kept as rawData.
        var element = gson.toJson(macroArea)
        var macroAreaDTO: MacroAreaDTO? = try {
            gson.fromJson(element, MacroAreaDTO::class.java) ?: MacroAreaDTO::class.createInstance()
        } catch (e: JsonSyntaxException) {
            throw ParsingException(e.message, e.cause)
        }
        if (macroAreaDTO != null) {
            // The session's CVM campaign trId is used only when it is non-blank and the macro
            // area's own trId is null or blank.
            val cvmTrId = Session.getCvmCampaign()?.trId
            // A macro area without its own trId takes the one of the CVM campaign in the session
            if (!cvmTrId.isNullOrBlank() && macroAreaDTO.trId.isNullOrBlank()) {
                // A new DTO is built with the session trId, and its campaigns are passed through
                // TargetRequestUtils.buildCampaignsFromOffers instead of being copied as they are.
                val modelUpdated = MacroAreaDTO(
                    id = macroAreaDTO.id,
                    trId = Session.getCvmCampaign()?.trId,
                    urlDiscover = macroAreaDTO.urlDiscover,
                    name = macroAreaDTO.name,
                    campaigns = TargetRequestUtils.buildCampaignsFromOffers(macroAreaDTO.campaigns)
                )
                macroAreaDTO = modelUpdated
                // Re-serializing keeps rawData in step with the updated DTO. Without it, the trId
                // substitution would not reach rawData.
                element = gson.toJson(modelUpdated)
            }
        }
        // The trId field is the caller's argument, so the session trId appears only inside
        // rawData, not in this field.
        return ShopAction(
            treatId = treatId,
            trId = trId,
            id = macroAreaDTO?.id.orEmpty(),
            name = macroAreaDTO?.name.orEmpty(),
            webViewUrl = macroAreaDTO?.urlDiscover.orEmpty(),
            rawData = element,
            campaign = companyCampaign
        )
    } catch (e: Exception) {
        // The failure is logged at info level with its throwable, and null tells the caller to
        // fall back to NoAction.
        DomainModuleLogger.logInfo(tag = "BannerResponseDTOEx", message = "Parsing failed", throwable = e)
        return null
    }
}
