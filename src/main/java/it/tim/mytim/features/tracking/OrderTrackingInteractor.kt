/*
 * Builds the order-tracking web address and an optional cookie string for the presenter to load.
 * createTrackingUrl picks one of three templates from the StringsManager string map: the native
 * template when Session.isFlagV() is true, the pre-login template when fromPage is 9, and
 * otherwise the standard template with the selected line number. Placeholders such as %1 and %7
 * are filled by plain text replacement with the session id, app version, access token, business id
 * and transaction id. Only the standard branch returns a non-empty cookie, which buildCookieHeader
 * builds from the same token.
 */
package it.tim.mytim.features.tracking

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.manager.UserManager
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.Session
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.utils.CustomCommonUtils
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class OrderTrackingInteractor : SessionInteractor(), KoinComponent {

	private val userManager by inject<UserManager>()

	/**
	 * Used only to choose the scheduler that the Single returned by createTrackingUrl subscribes
	 * on.
	 */
	private val schedulerProvider: SchedulerProvider by inject()

	/**
	 * Emits a Pair of URL and cookie string. The flag is checked first, so fromPage is ignored
	 * when the flag is on. A missing map or key gives an empty template, and the result is then an
	 * empty URL.
	 */
	fun createTrackingUrl(fromPage: Int): Single<Pair<String, String>> {
		return if (Session.isFlagV()) {
			Single.just(
				Pair(
					StringsManager.getInstance().stringMap?.get("OrderTracking_url_native_esercizio")
						.orEmpty()
						.replace("%1", HeaderFactory.getSessionId())
						.replace("%2", "MYTIMAPP")
						.replace("%4", "APP")
						.replace("%5", "ANDROID")
						.replace("%6", HeaderFactory.getAppVersion())
						.replace(
							"%7",
							(UserManagerHelper.fetchUserOrDefault() as? AuthenticatedUser)?.accessToken.orEmpty()
						)
						.replace("%8", HeaderFactory.getBusinessId())
						.replace("%9", HeaderFactory.getTransactionId())
						.replace("%a", if (CustomCommonUtils.isDeviceRooted(get())) "true" else "false"),
					""
				)
			)
		} else if (fromPage == 9) {
			// Page 9 uses the pre-login URL template
			Single.just(
				Pair(
					StringsManager.getInstance().stringMap?.get("OrderTracking_url_pre_login_esercizio")
						.orEmpty()
						.replace("%1", HeaderFactory.getSessionId())
						.replace("%2", "MYTIMAPP")
						.replace("%3", "W"),
					""
				)
			)
		} else {
			// Only this branch waits on the selected line, so its errors reach the subscriber's
			// error handler.
			getSelectedLineSingle().map {
				// The token is read once so that the URL and the cookie carry the same value.
				val token = (UserManagerHelper.fetchUserOrDefault() as? AuthenticatedUser)?.accessToken.orEmpty()
				Pair(
					StringsManager.getInstance().stringMap?.get("OrderTracking_url_esercizio")
						.orEmpty()
						.replace("%1", HeaderFactory.getSessionId())
						.replace("%2", "MYTIMAPP")
						.replace("%3", it.lineNumberRaw)
						.replace("%4", "APP")
						.replace("%5", "ANDROID")
						.replace("%6", HeaderFactory.getAppVersion())
						.replace("%7", token)
						.replace("%8", HeaderFactory.getBusinessId())
						.replace("%9", HeaderFactory.getTransactionId())
						.replace("%a", if (CustomCommonUtils.isDeviceRooted(get())) "true" else "false"),
					buildCookieHeader(token)
				)
			}
		}.subscribeOn(schedulerProvider.mainScheduler)
	}

	/**
	 * For example, token "abc", domain "d", max-age "60" and path "/" give "authToken=abc;
	 * Domain=d; Max-Age=60; Path=/; secure". A missing key leaves its attribute empty, as in
	 * "Domain=; ".
	 */
	private fun buildCookieHeader(authToken: String): String {
		val stringMap = StringsManager.getInstance().stringMap
		return "authToken=${authToken}; " +
				"Domain=${stringMap?.get("CookieValue_domain").orEmpty()}; " +
				"Max-Age=${stringMap?.get("CookieValue_maxAge").orEmpty()}; " +
				"Path=${stringMap?.get("CookieValue_path").orEmpty()}; " +
				"secure"
	}

	companion object
}
