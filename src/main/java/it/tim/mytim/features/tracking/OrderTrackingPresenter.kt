/*
 * Drives the order-tracking web view. loadContent asks the interactor for the URL and cookie, sets
 * the cookie only when it is not blank, then loads the page. On an error it hides the loader and
 * passes the error to handleError. startSession records a tracking state chosen by the same
 * Session.isFlagV() flag that the interactor checks.
 */
package it.tim.mytim.features.tracking

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.core.Session
import it.tim.mytim.shared.utils.TrackingManager
import timber.log.Timber

class OrderTrackingPresenter(
	view: OrderTrackingContract.View,
	model: OrderTrackingUiModel
) : WebViewPresenter<OrderTrackingContract.View, OrderTrackingUiModel>(
	view = view,
	model = model
), OrderTrackingContract.Presenter {

	private val interactor: OrderTrackingInteractor = OrderTrackingInteractor()

	override fun loadContent() {
		view?.setLoadingVisible(true)
		// The subscription goes into disposables so it ends with the presenter. observeOn moves
		// the view calls onto the Android main thread.
		disposables.add(interactor.createTrackingUrl(model.fromPage)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// The cookie is set before loadWebView so that the first request already carries
				// it.
				if (it.second.isNotBlank()) view?.setCookies(it.second)
				view?.loadWebView(it.first)
			}, {
				Timber.tag(TAG).e(it)
				view?.setLoadingVisible(false)
				handleError(it)
			}))
	}

	override fun startSession() {
		if (Session.isFlagV())
			TrackingManager.trackState("tracking ordine", "dashboard nativa")
		else
			TrackingManager.trackState("tracking ordine lista ordini", "Tracking ordine")
	}

	/**
	 * Shows the URL as a message and does not navigate. isAngie and storyId are ignored.
	 */
	override fun openPage(url: String, isAngie: Boolean, storyId: String?) {
		view.showMessage(url)
	}

	companion object {
		val TAG = OrderTrackingPresenter::class.java.simpleName
	}
}
