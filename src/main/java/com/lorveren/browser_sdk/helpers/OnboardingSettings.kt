/*
 * Typed accessors over the core authentication settings store for onboarding state, keyed by the
 * string constants in the companion object. Each getter reads the store again on every access, and
 * each setter writes straight through, so nothing is cached here. The JSON properties build
 * snapshots: tokenJson packages the stored tokens, and userProfileJson passes that token JSON to
 * TokenParser for the partner id before adding user and feature fields.
 */
package com.lorveren.browser_sdk.helpers

import android.content.Context
import com.lorveren.browser_sdk.onboarding.TokenParser
import com.lorveren.coreSdk.settings.AuthCoreSettings
import com.lorveren.coreSdk.settings.getItem
import org.json.JSONObject

class OnboardingSettings(context: Context) : AuthCoreSettings(context) {

    data class OnboardPageLinks(
        val homeUrl: String, val welcomeUrl: String, val deepLinkUrl: String
    )

    /**
     * Missing entries come back as empty strings, so callers always get three non-null URLs and
     * must treat "" as unset.
     */
    val pageLinks: OnboardPageLinks
        get() {
            val shopperHomeURL = getItem(ONBOARD_HOME_URL) ?: ""
            val shopperWelcomeURL = getItem(ONBOARD_WELCOME_URL) ?: ""
            val deepLinkURL = getItem(ONBOARD_DEEPLINK_URL) ?: ""
            return OnboardPageLinks(shopperHomeURL, shopperWelcomeURL, deepLinkURL)
        }

    val offerWallUrl: String?
        get() = getItem(ONBOARD_OFFER_WALL_URL)

    fun setOfferWallUrl(siteUrl: String) {
        setItem(ONBOARD_OFFER_WALL_URL, siteUrl)
    }

    /**
     * The activation-confirmed URL is stored under the welcome key, so pageLinks later returns it
     * as welcomeUrl.
     */
    fun setPageLinks(homeUrl: String, activationConfirmedUrl: String, deepLinkUrl: String) {
        setItem(ONBOARD_HOME_URL, homeUrl)
        setItem(ONBOARD_WELCOME_URL, activationConfirmedUrl)
        setItem(ONBOARD_DEEPLINK_URL, deepLinkUrl)
    }

    val validIntentPattern: String?
        get() = getItem(VALID_INTENT_PATTERN_TEXT, null)

    var isWelcomeShown: Boolean
        get() = getBooleanWithDefault(SHOWN_ONBOARDING_WELCOME, false)
        set(isShown) = setBoolean(SHOWN_ONBOARDING_WELCOME, isShown)

    /**
     * Both the type and the link must be stored. If either is missing, or the type is neither
     * "OpenUrl" nor "OpenApp", the result is null. For example, type "OpenApp" with a stored link
     * yields ImpactActionType.OpenApp carrying that link.
     */
    val impactActionType: ImpactActionType?
        get() {
            val actionType = getItem(KKTrackImpactActionType, null) ?: return null
            val actionLink = getItem(KKTrackImpactActionLink, null) ?: return null
            val actionParam: ImpactActionType? =
                when (actionType) {
                    "OpenUrl" -> ImpactActionType.OpenUrl(
                        actionLink
                    )

                    "OpenApp" -> ImpactActionType.OpenApp(
                        actionLink
                    )

                    else -> null
                }
            return actionParam
        }

    val isImpactTrackingEnabled: Boolean
        get() = getBooleanWithDefault(KKTrackImpactEnabled, false)

    companion object {
        private const val SHOWN_ONBOARDING_WELCOME = "shownOnboardingWelcome"
        const val ONBOARD_OFFER_WALL_URL = "onboarding_offer_wall_url"
        const val ONBOARD_HOME_URL = "onboarding_home_url"
        const val ONBOARD_WELCOME_URL = "onboarding_welcome_url"
        private const val ONBOARD_DEEPLINK_URL = "onboarding_deeplink_url"
        const val VALID_INTENT_PATTERN_TEXT = "onboarding_valid_intent_pattern_text"
        const val KKTrackImpactEnabled = "KKTrackImpactEnabled"
        const val KKTrackImpactActionType = "KKTrackImpactActionType"
        const val KKTrackImpactActionLink = "KKTrackImpactActionLink"
        const val ACTIVATED_FROM_ONBOARDING_SCREEN = "activatedFromOnboardingScreen"
    }

    var isActivatedFromOnboarding: Boolean
        get() = getBooleanWithDefault(ACTIVATED_FROM_ONBOARDING_SCREEN, false)
        set(isActivatedFromOnboarding) = setBoolean(
            ACTIVATED_FROM_ONBOARDING_SCREEN, isActivatedFromOnboarding
        )

    /**
     * Builds a new JSON string on every read. org.json's put removes a key whose value is null, so
     * a missing user id, country or currency is left out instead of written as null. The two flags
     * always appear, with analytics defaulting to true and the earth mark feature to false.
     */
    val userProfileJson: String
        get() {
            val token = TokenParser()
            val tokenJson = tokenJson
            val profile = org.json.JSONObject()
            profile.put("partnerId", token.getPartnerId(tokenJson))
            profile.put("userId", getStringValue("KKUserId", null))
            profile.put("location", getStringValue("KKUserCountry", null))
            profile.put("currency", getStringValue("KKUserCurrency", null))
            profile.put(
                "analyticsEnabled",
                getBooleanWithDefault(
                    "KKAnalyticsEnabled", true
                )
            )

            profile.put(
                "earthMarkEnabled",
                getBooleanWithDefault(
                    "kkEarthMarkFeatureEnabled", false
                )
            )

            return profile.toString()
        }

    /**
     * Missing tokens become empty strings, so both keys are always present in the result.
     */
    val tokenJson: String
        get() {
            val obj = JSONObject()
            val refreshToken = refreshToken ?: ""
            val token = accessToken ?: ""
            obj.put("token", token)
            obj.put("refreshToken", refreshToken)
            return obj.toString()
        }
}
