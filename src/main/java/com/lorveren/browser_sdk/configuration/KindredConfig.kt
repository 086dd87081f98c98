/*
 * Exposes onboarding-derived settings for the SDK. Each instance wraps an OnboardingSettings built
 * from the application context. impactActionType is null until impact tracking is enabled, which
 * is what isOnboardingFinished reports.
 */
package com.lorveren.browser_sdk.configuration

import android.content.Context
import com.lorveren.browser_sdk.helpers.ImpactActionType
import com.lorveren.browser_sdk.helpers.OnboardingSettings

internal class KindredConfig private constructor(context: Context) {
    // region Lifecycle
    private val context: Context
    val onboardingSettings: OnboardingSettings

    init {
        this.context = context
        onboardingSettings = OnboardingSettings(context)
    }
    // endregion

    // region Properties
    val impactActionType: ImpactActionType?
        get() = if (isOnboardingFinished) onboardingSettings.impactActionType else null

    val isOnboardingFinished: Boolean
        get() = onboardingSettings.isImpactTrackingEnabled
    // endregion

    // region Methods
    companion object {
        /**
         * Each call builds a new instance under a lock on the companion. Taking applicationContext
         * keeps an Activity from being held.
         */
        fun getInstance(context: Context): KindredConfig {
            synchronized(this) {
                val appContext = context.applicationContext
                return KindredConfig(appContext)
            }
        }
    }
    // endregion

}
