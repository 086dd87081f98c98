/*
 * Bundles the post-purchase rule with callbacks. getActionType maps the rule's type string to an
 * action, and onCtaPressed gets that action with the same string.
 */
package com.lorveren.browser_sdk.views.popup.popupViews

import com.lorveren.browser_sdk.models.PostPurchaseRuleDTO
import com.lorveren.browser_sdk.rules.ActionType
import com.lorveren.coreSdk.settings.CoreSettings

internal data class PostPurchaseViewConfig(
    val postPurchaseRule: PostPurchaseRuleDTO,
    override val onClose: () -> Unit,
    val getActionType: (uri: String) -> ActionType,
    val onCtaPressed: (actionType: ActionType, uri: String, coreSettings: CoreSettings) -> Unit,
    override val cashbackMessage: String? = null,
) : ViewConfig
