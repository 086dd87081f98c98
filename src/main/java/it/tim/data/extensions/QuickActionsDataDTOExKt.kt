/*
 * Turns the dashboard quick-actions payload into a title plus an ordered list of typed action
 * models. Actions are sorted by priority, and each action's CTA picks which of six UI model types
 * to build. Actions whose type has no branch are dropped, and the remaining list is cut to
 * maxActions. A disabled module still returns its title, but with no actions.
 */
package it.tim.data.extensions

import it.tim.data.datasources.remote.dto.dashboard.QuickActionsDataDTO
import it.tim.domain.models.common.ActionType
import it.tim.domain.models.dashboard.AngieActionUiModel
import it.tim.domain.models.dashboard.ExternalAppActionUiModel
import it.tim.domain.models.dashboard.GenericUrlActionUiModel
import it.tim.domain.models.dashboard.InternalSectionActionUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboard.ThirdPartActionUiModel
import it.tim.domain.models.dashboard.WebViewActionUiModel

/**
 * The cut to maxActions happens after unmatched actions are removed, so it counts only actions
 * that produced a model. With maxActions 3 and five actions, two of them unmatched, all three
 * remaining actions are kept. A null maxActions means no cut, and take rejects a negative count
 * with an exception.
 */
fun QuickActionsDataDTO.toQuickActionsUiModel(): QuickActionsUiModel {
        // A null title becomes empty text, and the title is kept even when the module is disabled.
        val safeModuleTitle = moduleTitle.orEmpty()

        // Only an explicit true disables the module; a null flag is treated as enabled.
        val domainActions = if (disableModule == true) {
                emptyList()
        } else {
                // Missing priorities sort as Int.MAX_VALUE, so those actions go last. sortedBy is
                // stable, so equal priorities keep their payload order; for example, priorities 2,
                // null, 1 give the order 1, 2, null.
                actions?.sortedBy { it.priority ?: Int.MAX_VALUE }
                        ?.mapNotNull { action ->
                                when (ActionType.fromCta(action.cta?.trim())) {
                                        // Every branch takes trackingId from identifier and falls
                                        // back to the label only when identifier is null, not when
                                        // it is blank. An identifier of null and a label of Offers
                                        // give the trackingId Offers.
                                        ActionType.INTERNAL_SECTION ->
                                                InternalSectionActionUiModel(
                                                        title = action.label.orEmpty(),
                                                        trackingId = action.identifier ?: action.label.orEmpty(),
                                                        image = action.icon?.trim().orEmpty(),
                                                        section = action.appSection?.trim().orEmpty()
                                                )

                                        ActionType.URL ->
                                                GenericUrlActionUiModel(
                                                        title = action.label.orEmpty(),
                                                        trackingId = action.identifier ?: action.label.orEmpty(),
                                                        image = action.icon?.trim().orEmpty(),
                                                        url = action.url?.trim().orEmpty()
                                                )

                                        ActionType.WEBVIEW ->
                                                WebViewActionUiModel(
                                                        title = action.label.orEmpty(),
                                                        trackingId = action.identifier ?: action.label.orEmpty(),
                                                        image = action.icon?.trim().orEmpty(),
                                                        webViewTitle = action.webViewTitle.orEmpty(),
                                                        url = action.url?.trim().orEmpty()
                                                )

                                        ActionType.THIRD_PART ->
                                                ThirdPartActionUiModel(
                                                        title = action.label.orEmpty(),
                                                        trackingId = action.identifier ?: action.label.orEmpty(),
                                                        image = action.icon?.trim().orEmpty(),
                                                        clientName = action.clientNameSSO?.trim().orEmpty()
                                                )

                                        // The three Android fields come from the parameters list,
                                        // matched by trimmed name with case ignored, and the first
                                        // match wins. A missing parameter or value gives empty
                                        // text.
                                        ActionType.EXTERNAL_APP ->
                                                ExternalAppActionUiModel(
                                                        title = action.label.orEmpty(),
                                                        trackingId = action.identifier ?: action.label.orEmpty(),
                                                        image = action.icon?.trim().orEmpty(),
                                                        deeplink = action.parameters?.firstOrNull {
                                                                it.name?.trim().equals("deepLinkAndroid", ignoreCase = true)
                                                        }?.value?.trim().orEmpty(),
                                                        packageName = action.parameters?.firstOrNull {
                                                                it.name?.trim().equals("packageNameAndroid", ignoreCase = true)
                                                        }?.value?.trim().orEmpty(),
                                                        storeLink = action.parameters?.firstOrNull {
                                                                it.name?.trim().equals("storeLinkAndroid", ignoreCase = true)
                                                        }?.value?.trim().orEmpty()
                                                )

                                        // This type reads its deeplink from the url field rather
                                        // than from the parameters.
                                        ActionType.ANGIE ->
                                                AngieActionUiModel(
                                                        title = action.label.orEmpty(),
                                                        trackingId = action.identifier ?: action.label.orEmpty(),
                                                        image = action.icon?.trim().orEmpty(),
                                                        deeplink = action.url?.trim().orEmpty()
                                                )

                                        else -> null
                                }
                        }
                        ?.take(maxActions ?: Int.MAX_VALUE)
                        .orEmpty()
        }

        // The result always carries the title, even when the action list is empty.
        return QuickActionsUiModel(
                title = safeModuleTitle,
                actions = domainActions
        )
}
