/*
 * Suspend action that hands the Application and four coupon URLs, read from the repository's
 * strings map, to CouponHelper.initializeCoupons, and ignores the CoroutineScope argument.
 */
package it.tim.data.repositories.splash

import android.app.Application

import it.tim.mytim.common.helpers.CouponHelper

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

internal class InitCouponsAction(private val impl: SplashRepositoryImpl, private val app: Lazy<Application>) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(_unused_: CoroutineScope) {
        try {
            // A missing map or key becomes an empty string, so initialization still runs with
            // blank URLs.
            CouponHelper.initializeCoupons(
                app.value,
                impl.stringsManager.stringMap?.get("Coupon_onBoarding_Url")
                    ?: "",
                impl.stringsManager.stringMap?.get("Coupon_Activation_Url")
                    ?: "",
                impl.stringsManager.stringMap?.get("Coupon_Base_AppLink")
                    ?: "",
                impl.stringsManager.stringMap?.get("Coupon_OfferWall_Url")
                    ?: ""
            )
        } catch (e: Exception) {
            // Any exception is logged at verbose level under the repository tag and swallowed.
            SplashRepositoryImpl.TAG.let { Timber.tag(it).v(e) }
        }
    }
}
