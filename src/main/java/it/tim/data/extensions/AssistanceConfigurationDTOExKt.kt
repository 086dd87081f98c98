/*
 * Turns a remote assistance configuration into the UI models for the assistance screen.
 * toAssistanceConfigurationUiModel is the entry point. It reads header and footer texts from the
 * strings map and picks at most one top banner by native flag, user type and line kind. It also
 * sorts and filters cards and useful-information entries by priority and scope, then caps the
 * number of cards. cardToUiModel and usefulInformationToUiModel pick a subtype by the trimmed cta
 * action type, and entries they cannot map come back null and are dropped.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.assistance.AssistanceConfigurationDTO
import it.tim.domain.models.assistance.AngieCardUiModel
import it.tim.domain.models.assistance.AngieUsefulInformationUiModel
import it.tim.domain.models.assistance.AssistanceBannerAction
import it.tim.domain.models.assistance.AssistanceCardUiModel
import it.tim.domain.models.assistance.AssistanceConfigurationUiModel
import it.tim.domain.models.assistance.AssistanceDataUiModel
import it.tim.domain.models.assistance.AssistanceUsefulInformationUiModel
import it.tim.domain.models.assistance.ExternalAppCardUiModel
import it.tim.domain.models.assistance.ExternalAppUsefulInformationUiModel
import it.tim.domain.models.assistance.GenericUrlCardUiModel
import it.tim.domain.models.assistance.GenericUrlUsefulInformationUiModel
import it.tim.domain.models.assistance.InternalSectionCardUiModel
import it.tim.domain.models.assistance.InternalSectionUsefulInformationUiModel
import it.tim.domain.models.assistance.ThirdPartCardUiModel
import it.tim.domain.models.assistance.ThirdPartUsefulInformationUiModel
import it.tim.domain.models.assistance.WebViewCardUiModel
import it.tim.domain.models.assistance.WebViewUsefulInformationUiModel
import it.tim.domain.models.common.ActionType
import it.tim.domain.models.common.UserType
import it.tim.mytim.utils.StringsManager

/**
 * The trimmed cta goes through ActionType.fromValue, and any result other than the six handled
 * types yields null. Callers then drop that card through mapNotNull. Text fields fall back to
 * empty strings, and only icon and link-like fields are trimmed.
 */
fun AssistanceConfigurationDTO.CardDTO.cardToUiModel(): AssistanceCardUiModel? =
    when (ActionType.fromValue(this.cta?.trim())) {
        ActionType.INTERNAL_SECTION -> InternalSectionCardUiModel(
            title = this.title.orEmpty(),
            icon = this.icon.orEmpty().trim(),
            description = this.description.orEmpty(),
            linkLabel = this.linkLabel.orEmpty(),
            section = this.appSection.orEmpty().trim()
        )

        ActionType.URL -> GenericUrlCardUiModel(
            title = this.title.orEmpty(),
            icon = this.icon.orEmpty().trim(),
            description = this.description.orEmpty(),
            linkLabel = this.linkLabel.orEmpty(),
            url = this.url.orEmpty().trim()
        )

        ActionType.WEBVIEW -> WebViewCardUiModel(
            title = this.title.orEmpty(),
            icon = this.icon.orEmpty().trim(),
            description = this.description.orEmpty(),
            linkLabel = this.linkLabel.orEmpty(),
            webViewTitle = this.webViewTitle.orEmpty(),
            url = this.url.orEmpty().trim()
        )

        ActionType.THIRD_PART -> ThirdPartCardUiModel(
            title = this.title.orEmpty(),
            icon = this.icon.orEmpty().trim(),
            description = this.description.orEmpty(),
            linkLabel = this.linkLabel.orEmpty(),
            clientName = this.clientNameSSO.orEmpty().trim()
        )

        ActionType.EXTERNAL_APP -> ExternalAppCardUiModel(
            title = this.title.orEmpty(),
            icon = this.icon.orEmpty().trim(),
            description = this.description.orEmpty(),
            linkLabel = this.linkLabel.orEmpty(),
            deeplink = this.parameters?.firstOrNull { "deepLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
            packageName = this.parameters?.firstOrNull { "packageNameAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
            storeLink = this.parameters?.firstOrNull { "storeLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim()
        )

        ActionType.ANGIE -> AngieCardUiModel(
            title = this.title.orEmpty(),
            icon = this.icon.orEmpty().trim(),
            description = this.description.orEmpty(),
            linkLabel = this.linkLabel.orEmpty(),
            deeplink = this.url.orEmpty().trim()
        )

        else -> null
    }

/**
 * Copies the banner fields with null mapped to empty and no trimming. The cta comes from the
 * caller because it depends on the user, not on the DTO.
 */
fun AssistanceConfigurationDTO.BannerTopDTO.bannerTopToUiModel(
    action: AssistanceBannerAction
) = AssistanceConfigurationUiModel.AssistanceBannerUiModel(
    id = this.id.orEmpty(),
    title = this.title.orEmpty(),
    description = this.description.orEmpty(),
    icon = this.icon.orEmpty(),
    cta = action
)

fun AssistanceConfigurationDTO.toAssistanceConfigurationUiModel(
    stringsManager: StringsManager,
    userType: UserType,
    isMobileLine: Boolean,
    isNativeUser: Boolean
): AssistanceDataUiModel {
    // The map itself may be null, so every lookup below falls back to an empty string or a default
    // value.
    val stringMap = stringsManager.getStringMap()
    val header = AssistanceConfigurationUiModel.AssistanceHeaderUiModel(
        title = stringMap?.get("Assistance_Header").orEmpty(),
        description = stringMap?.get("Assistance_Header_Subtitle").orEmpty()
    )
    // The native flag is checked before userType. A native user gets only a banner with action
    // Nativa and scope Nativo, whatever the user type.
    val banner = if (isNativeUser) {
        bannerTopList?.firstOrNull {
            "Nativa".equals(it.action, true) && "Nativo".equals(it.scope, true)
        }?.bannerTopToUiModel(AssistanceBannerAction.NATIVE)
    } else when (userType) {
        // Only these two user types can get a non-native banner. The first entry in list order
        // with action Magnifica and the scope for the line kind wins. If none matches, the banner
        // is null.
        UserType.TIM_WIFI_POWER, UserType.MAGNIFICA -> bannerTopList?.firstOrNull {
            "Magnifica".equals(it.action, true) && (if (isMobileLine) {
                "Mobile".equals(it.scope, true)
            } else {
                "Fisso".equals(it.scope, true)
            })
        }?.bannerTopToUiModel(
            when (userType) {
                // The inner when sees only the two types allowed by the outer branch, so else here
                // means MAGNIFICA.
                UserType.TIM_WIFI_POWER -> AssistanceBannerAction.WEB_CALLBACK_TIM_WIFI_POWER
                else -> AssistanceBannerAction.WEB_CALLBACK_MAGNIFICA
            }
        )

        else -> null
    }
    // Sorting happens before filtering, and a missing priority counts as Int.MAX_VALUE, so those
    // cards go last. For example, priorities 2, null, 1 give the order 1, 2, null. Ties keep their
    // list order because sortedBy is stable.
    val cardList = cardList
        ?.sortedBy { it.priority ?: Int.MAX_VALUE }
        ?.filter {
            // Native users see only Nativo cards. Everyone else sees All cards plus Mobile or
            // Fisso cards, depending on isMobileLine.
            if (isNativeUser) {
                "Nativo".equals(it.scope, true)
            } else {
                if (isMobileLine) "All".equals(it.scope, true) ||
                        "Mobile".equals(it.scope, true) else "All".equals(it.scope, true) || "Fisso".equals(
                    it.scope,
                    true
                )
            }
        }
        ?.mapNotNull { it.cardToUiModel() } ?: emptyList()
    // The limit comes from the strings map and falls back to 4 when the key is missing or the
    // value is not an integer.
    val cardsMax = stringMap?.get("Assistance_Cards_Max")?.toIntOrNull() ?: 4
    // coerceAtMost keeps the end index within bounds. A limit of 4 with 2 cards gives subList(0,
    // 2), and a limit of 3 with 5 cards keeps the first 3.
    val cards = cardList.subList(0, cardsMax.coerceAtMost(cardList.size))

    // Native users never get a useful-information section.
    val usefulInformation = if (isNativeUser) null else {
        val usefulInformationList = usefulInformationList
            ?.sortedBy { it.priority ?: Int.MAX_VALUE }
            ?.filter {
                // This uses the same scope rule as the non-native cards, and no count cap is
                // applied to this list.
                if (isMobileLine) {
                    "All".equals(it.scope, true) || "Mobile".equals(
                        it.scope,
                        true
                    )
                } else {
                    "All".equals(it.scope, true) || "Fisso".equals(it.scope, true)
                }
            }
            ?.mapNotNull { it.usefulInformationToUiModel() }

        // An empty result after filtering and mapping gives null instead of a section that has a
        // title but no entries.
        if (usefulInformationList.isNullOrEmpty()) null else {
            AssistanceConfigurationUiModel.AssistanceUsefulInformationDataUiModel(
                title = stringMap?.get("Assistance_Useful_Information_Title").orEmpty(),
                usefulInformationList = usefulInformationList
            )
        }
    }
    // The footer exists only for these three user types, and it carries the userType so the UI can
    // tell them apart.
    val footer = when (userType) {
        UserType.TIM_WIFI_POWER, UserType.MAGNIFICA, UserType.EXECUTIVE -> {
            AssistanceConfigurationUiModel.AssistanceFooterUiModel(
                title = stringMap?.get("Assistance_Bonus_Title").orEmpty(),
                buttonLabel = stringMap?.get("Assistance_Bonus_Button_Label").orEmpty(),
                userType = userType
            )
        }

        else -> null
    }

    // The function is declared to return AssistanceDataUiModel, and this concrete configuration
    // model is what it returns.
    return AssistanceConfigurationUiModel(
        header = header,
        banner = banner,
        cardsList = cards,
        usefulInformationData = usefulInformation,
        footer = footer
    )
}

/**
 * This mirrors cardToUiModel for useful-information entries. Labels are trimmed, ids are not, and
 * an unmapped cta gives null, which the caller drops.
 */
fun AssistanceConfigurationDTO.UsefulInformationDTO.usefulInformationToUiModel(): AssistanceUsefulInformationUiModel? =
    when (ActionType.fromValue(this.cta?.trim())) {
        ActionType.INTERNAL_SECTION -> InternalSectionUsefulInformationUiModel(
            id = this.id.orEmpty(),
            label = this.label.orEmpty().trim(),
            section = this.appSection.orEmpty().trim()
        )

        ActionType.URL -> GenericUrlUsefulInformationUiModel(
            id = this.id.orEmpty(),
            label = this.label.orEmpty().trim(),
            url = this.url.orEmpty().trim()
        )

        ActionType.WEBVIEW -> WebViewUsefulInformationUiModel(
            id = this.id.orEmpty(),
            label = this.label.orEmpty().trim(),
            webViewTitle = this.webViewTitle.orEmpty(),
            url = this.url.orEmpty().trim()
        )

        ActionType.THIRD_PART -> ThirdPartUsefulInformationUiModel(
            id = this.id.orEmpty(),
            label = this.label.orEmpty().trim(),
            clientName = this.clientNameSSO.orEmpty().trim()
        )

        ActionType.EXTERNAL_APP -> ExternalAppUsefulInformationUiModel(
            id = this.id.orEmpty(),
            label = this.label.orEmpty().trim(),
            deeplink = this.parameters?.firstOrNull { "deepLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
            packageName = this.parameters?.firstOrNull { "packageNameAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim(),
            storeLink = this.parameters?.firstOrNull { "storeLinkAndroid".equals(it.name?.trim(), true) }?.value.orEmpty().trim()
        )

        ActionType.ANGIE -> AngieUsefulInformationUiModel(
            id = this.id.orEmpty(),
            label = this.label.orEmpty().trim(),
            deeplink = this.url.orEmpty().trim()
        )

        else -> null
    }
