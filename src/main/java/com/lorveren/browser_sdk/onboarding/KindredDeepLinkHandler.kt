/*
 * Opens the home page when an incoming link's path equals the path of the deep link URL stored in
 * onboarding settings.
 */
package com.lorveren.browser_sdk.onboarding

import android.content.Context
import android.net.Uri
import com.lorveren.browser_sdk.helpers.OnboardingSettings

object KindredDeepLinkHandler {


    fun handleDeepLink(context: Context, deepLinkUri: Uri?) {
        val onboardingSettings = OnboardingSettings(context)
        val deepLinkPath = onboardingSettings.pageLinks.deepLinkUrl

        deepLinkUri?.let { uri ->
            if (pathMatches(uri, deepLinkPath)) {
                KindredOnboarding.openHomePage(context)
            }
        }
    }


    private fun pathMatches(deepLinkUri: Uri, deepLinkPath: String?): Boolean {
        return deepLinkUri.path == Uri.parse(deepLinkPath).path
    }



}
