/*
 * Each invocation constructs a separate UserConsentService from the stored context and settings,
 * so callers never share an instance through this provider.
 */
package com.lorveren.browser_sdk.services

import android.content.Context
import com.lorveren.browser_sdk.UserConsentService
import com.lorveren.coreSdk.settings.CoreSettings

internal class UserConsentServiceProvider(
    private val context: Context,
    private val settings: CoreSettings
) : () -> UserConsentService {
    override fun invoke() = UserConsentService(
        context,
        settings
    )
}
