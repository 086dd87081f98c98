/*
 * Wraps the Kindred browser SDK used for coupons: opening its onboarding, forwarding deep links,
 * checking its accessibility service, loading the native coupon library and configuring the SDK.
 * initializeCoupons configures onboarding first, then the offer wall, and then sets Italy's
 * country code and currency for the user.
 */
package it.tim.mytim.common.helpers

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.lorveren.browser_sdk.helpers.KindredFramework
import com.lorveren.browser_sdk.onboarding.KindredDeepLinkHandler
import com.lorveren.browser_sdk.onboarding.KindredOnboarding
import it.tim.mytim.kindred.DealsAccessibilityService
import java.util.Currency
import java.util.Locale
import timber.log.Timber

object CouponHelper {
    private val TAG = CouponHelper::class.java.simpleName

    @JvmStatic
    fun startOnboarding(activity: Activity) {
        KindredOnboarding.openHomePage(activity)
    }

    fun handleDeepLink(context: Context, data: Uri?) {
        KindredDeepLinkHandler.handleDeepLink(context, data)
    }

    fun loadCouponLibrary() {
        // A missing native library raises UnsatisfiedLinkError, which is an Error and not an
        // Exception, so it needs its own catch. Both failures are only logged and the caller
        // carries on.
        try {
            System.loadLibrary("coupon-lib")
        } catch (e: Exception) {
            Timber.tag(TAG).v(e)
        } catch (e: UnsatisfiedLinkError) {
            Timber.tag(TAG).v(e)
        }
    }

    fun isKindredAvailable(context: Context) = KindredFramework.isAccessibilityServiceEnabled(context)

    /**
     * Only the country and currency steps are guarded, so exceptions from configuring onboarding
     * or the offer wall reach the caller.
     */
    @Throws(IllegalStateException::class)
    fun initializeCoupons(context: Context, homeUrl: String, activationWelcomeUrl: String, deeplink: String, offerWallUrl: String) {

        // A blank deeplink selects the overload that takes no deeplink, so nothing empty is passed
        // to the SDK.
        if (deeplink.isNotBlank()) {
            KindredOnboarding.configureOnboarding(context, homeUrl, activationWelcomeUrl, deeplink)
        } else {
            KindredOnboarding.configureOnboarding(context, homeUrl, activationWelcomeUrl)
        }

        // setupOfferWall is an extension on Context declared inside KindredOnboarding, so it can
        // only be called within that object's scope.
        with(KindredOnboarding) {
            context.setupOfferWall(
                DealsAccessibilityService.getApiConfiguration(),
                offerWallUrl
            )
        }

        // set country and currency
        try {
            KindredFramework.setUserCountry(Locale.ITALY.country, context)
            KindredFramework.setUserCurrency(
                Currency.getInstance(Locale.ITALY).currencyCode,
                context
            )
        } catch (e: java.lang.Exception) {
            // A failure here is logged and does not undo the onboarding or offer wall setup done
            // above.
            Timber.tag(TAG).v(e)
        }
    }
}
