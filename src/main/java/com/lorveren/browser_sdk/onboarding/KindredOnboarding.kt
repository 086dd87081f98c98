/*
 * Stores onboarding setup and launches the web view screen. setupOfferWall pushes the API
 * configuration into ConfigObject and saves the offer wall URL. configureOnboarding checks the
 * page URLs and saves them through OnboardingSettings, where the deep link handler later reads the
 * deep link URL. Both open functions start the same activity and differ only in the boolean
 * opened_offer_wall extra.
 */
package com.lorveren.browser_sdk.onboarding

import android.content.Context
import android.content.Intent
import com.lorveren.browser_sdk.configuration.ConfigObject
import com.lorveren.browser_sdk.configuration.KindredApiConfiguration
import com.lorveren.browser_sdk.helpers.OnboardingSettings
import com.lorveren.browser_sdk.helpers.URLHelper

object KindredOnboarding {

    @JvmStatic
    fun Context.setupOfferWall(apiConfig: KindredApiConfiguration, offerWallUrl: String) {
        ConfigObject.setConfigSynchronized(apiConfig.toApiConfiguration())
        // The offer wall URL is saved without the isValidUrl check that configureOnboarding
        // applies to its page URLs.
        saveOfferWallUrl(this, offerWallUrl)
    }

    private fun String.isValidUrl(): Boolean {
        return isNotBlank() && URLHelper.isValidUrl(this)
    }

    fun openOfferWall(context: Context) {
        val intent = Intent(context, KindredWebViewActivity::class.java)
        intent.putExtra("opened_offer_wall", true)
        context.startActivity(intent)
    }

    fun openHomePage(context: Context) {
        val intent = Intent(context, KindredWebViewActivity::class.java)
        intent.putExtra("opened_offer_wall", false)
        context.startActivity(intent)
    }

    private fun saveOfferWallUrl(context: Context, offerWallUrl: String) {
        val sharedPreferences = OnboardingSettings(context)
        sharedPreferences.setOfferWallUrl(offerWallUrl)
    }

    /**
     * Configures the home, activation welcome and deep link URLs.
     */
    fun configureOnboarding(
        context: Context,
        homeUrl: String,
        activationWelcomeUrl: String,
        deepLinkUrl: String = ""
    ) {
        // Only the home and welcome URLs are checked, and a failure throws before anything is
        // saved; the deep link URL is stored as given.
        if (!homeUrl.isValidUrl()) throw IllegalStateException("homeUrl isn't a valid url")
        if (!activationWelcomeUrl.isValidUrl()) throw IllegalStateException("activationWelcomeUrl isn't a valid url")
        val onboardingSettings = OnboardingSettings(context)
        onboardingSettings.setPageLinks(homeUrl, activationWelcomeUrl, deepLinkUrl)
    }

}
