/*
 * Presenter for the ticketing screen that opens a bus or ZTL section on its view from a deeplink,
 * tells the view whether the current user is authenticated, and records an analytics state.
 * openDeeplink reads the query parameters and passes them to openSection, which chooses the view
 * call by section. loadTicketingTabs runs the user check through Rx and keeps the subscription in
 * the disposables it inherits from BasePresenter. Every view call goes through the nullable view,
 * so it is skipped when no view is attached.
 */
package it.tim.mytim.features.ticketing

import android.net.Uri
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.ticketing.BusTicketingUiModel
import it.tim.domain.models.ticketing.MainTicketingUiModel
import it.tim.domain.models.ticketing.TicketingSection
import it.tim.domain.models.ticketing.ZTLTicketingUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.shared.utils.TrackingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class MainTicketingPresenter(view: MainTicketingContract.View, model: MainTicketingUiModel) :
    BasePresenter<MainTicketingContract.View, MainTicketingUiModel>(view, model),
    MainTicketingContract.Presenter,
    KoinComponent {

    companion object {
        private val TAG: String = MainTicketingPresenter::class.java.simpleName
    }

    private fun isUserAuthenticated(): Boolean {
        val user = UserManagerHelper.fetchUserOrDefault()
        return user is AuthenticatedUser

    }

    /**
     * The section parameter is split on underscores and only its second piece is looked up, so
     * "a_b_c" looks up "b". A value with no underscore, an unknown piece, or a blank deeplink
     * opens nothing.
     */
    override fun openDeeplink(deeplink: String) {
        if (deeplink.isNotBlank()) {
            val uri = Uri.parse(deeplink)
            uri.getQueryParameter("section")?.let {
                val section: List<String> = it.split("_")
                if (section.size > 1)
                    TicketingSection.fromValue(section[1])?.let { section ->
                        val service = uri.getQueryParameter("service")
                        // The deeplink is already known to be non-blank at this point, so link is
                        // always the full deeplink string.
                        val link = deeplink.ifBlank { null }
                        openSection(section, service, link)
                    }
            }
        }
    }

    fun openSection(section: TicketingSection, service: String?, deeplink: String?) {

        when (section) {
            TicketingSection.BUS -> view?.openBusSection(BusTicketingUiModel(), service, deeplink)
            TicketingSection.ZTL -> view?.openZTLSection(ZTLTicketingUiModel(), service, deeplink)
        }
    }

    /**
     * The Single resolves the user's type as AuthenticatedUser or not, subscribing on the
     * provider's mainScheduler and delivering on Android's main thread.
     */
    override fun loadTicketingTabs() {
        val schedulerLazy: SchedulerProvider by inject()
        disposables.add(
            Single.fromCallable { isUserAuthenticated() }
                .subscribeOn(schedulerLazy.mainScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isAuthenticated ->
                        view?.showAuthenticated(isAuthenticated)
                    },
                    {
                        // If the check fails, the error is logged and the view is still told the
                        // user is authenticated.
                        Timber.tag(TAG).v(it)
                        view?.showAuthenticated(true)
                    })
        )
    }

    override fun refreshTicketingState() {
        TrackingManager.trackState("ticketing", "ticketing")
    }
}
