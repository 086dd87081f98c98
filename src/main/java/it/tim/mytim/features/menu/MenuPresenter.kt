/*
 * Drives the menu screen. On view ready it loads the entries and the selected line's name, and on
 * menu closed it requests the "TIM_PARTY" third-party link and opens it. Clicks are turned into a
 * tracking page name and a view action, both keyed by the item's subSectionName. Every
 * subscription is added to disposables and observed on the main thread. The loading indicator is
 * switched off on both success and error.
 */
package it.tim.mytim.features.menu

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.menu.MenuItemUiModel
import it.tim.domain.models.menu.MenuUIModel
import it.tim.domain.models.podcast.PodcastUiModel
import it.tim.domain.models.ticketing.MainTicketingUiModel
import it.tim.mytim.common.header.BaseHeaderPresenter
import it.tim.mytim.core.Session
import it.tim.mytim.features.topupsim.TopUpSimUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class MenuPresenter(view: MenuContract.View, model: MenuUIModel) : BaseHeaderPresenter<MenuContract.View, MenuUIModel>(view, model), MenuContract.Presenter {
    private val interactor = MenuInteractor()

    override fun loadMenu() {
        // Only dispatches a tracking action with a fixed button name; it loads nothing.
        TrackingManager.dispatchAction("ClickButton", "Menu", mutableMapOf("buttonName" to "Banner_menu_altro"))
    }

    // Tracking page name of a menu entry
    fun getMenuTitle(position: Int): String {
        // The position is an item's subSectionName. For example, 9 gives "Estero", while 14 or any
        // unlisted value gives an empty page name.
        return when (position) {
            0 -> "La mia linea"
            1 -> "movimenti"
            2 -> "assistenza"
            3 -> "Profilo"
            4 -> "Porta un amico in TIM"
            5 -> "Tracking ordine"
            6 -> "Ricarica"
            7 -> "Attiva SIM"
            8 -> "Negozi"
            9 -> "Estero"
            10 -> "Loyalty"
            11 -> "Configura"
            12 -> "Notifiche"
            13 -> "Esci"
            15 -> "ticketing"
            16 -> "podcast"
            17 -> "coupon"
            else -> ""
        }
    }

    // Tracking page name of a menu entry in the native session
    fun getNativeMenuTitle(position: Int): String {
        // Covers fewer positions than getMenuTitle, and some differ: 3 gives "Ricarica" here but
        // "Profilo" there.
        return when (position) {
            2 -> "assistenza"
            3 -> "Ricarica"
            5 -> "Tracking ordine"
            6 -> "Profilo"
            7 -> "Negozi"
            8 -> "Attiva SIM"
            11 -> "Configura"
            13 -> "Esci"
            15 -> "ticketing"
            16 -> "podcast"
            17 -> "coupon"
            else -> ""
        }
    }

    override fun trackButtonClick(buttonName: String) {
        TrackingManager.dispatchAction("ClickButton", "Menu", mutableMapOf("buttonName" to buttonName))
    }

    override fun navigateToSection(item: MenuItemUiModel, section: String, deeplink: String) {
        // Uses the same flag that MenuInteractor.getMenuItems uses, so the page-name table matches
        // the menu variant that was loaded.
        val pageName = if (Session.isFlagV()) getNativeMenuTitle(item.subSectionName) else getMenuTitle(item.subSectionName)
        // A tracking failure is logged at verbose level and swallowed, so the navigation below
        // still runs.
        try {
            TrackingManager.dispatchAction("ClickButton", pageName, mutableMapOf("buttonName" to item.text))
        } catch (e: Exception) {
            Timber.tag(TAG).v(e)
        }
        // Values with no branch, such as 2, 9 to 12 and 14, get only the tracking above and no
        // view action.
        when (item.subSectionName) {
            0 -> view?.showSectionAction(section, deeplink)
            1 -> view?.showSectionLink(section, deeplink)
            5 -> view?.showSectionDeeplink(section, deeplink)
            3 -> view?.showNavigationLink(section, deeplink)
            4 -> closeMenu()
            // Under the flag, a message is shown only if "SubMenu_topup_native_url" exists in the
            // string map. Otherwise the top-up screen opens with TopUpSimUiModel(true).
            6 -> if (Session.isFlagV()) StringsManager.instance.stringMap?.get("SubMenu_topup_native_url")?.let { view?.showMessage(it) } else view?.showTopUpSim(TopUpSimUiModel(true))
            7 -> view?.hideEmptyState()
            8 -> view?.showEmptyState()
            13 -> view?.hideProgress()
            15 -> view?.showTicketing(MainTicketingUiModel(), deeplink)
            // A missing "Podcast_Url" falls back to an empty string.
            16 -> view?.showPodcast(PodcastUiModel(StringsManager.instance.stringMap?.get("Podcast_Url") ?: ""))
            17 -> view?.showDeeplink(deeplink)
        }
    }

    // The logout confirmed in the menu ends on the login screen (without its auto-login), whether the backend's logout succeeded or not
    override fun onPageLoaded() = runWithLoader({ view?.showLogin() }, { view?.showLogin() })

    fun closeMenu() {
        view?.showError()
    }

    override fun onViewReady() {
        // Only the menu-items subscription clears this indicator; the line-name subscription below
        // never touches it.
        view?.setLoadingVisible(true)
        disposables.add(
            interactor.getMenuItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.showMenuItems(it)
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).v(it)
                })
        )

        // A failure here is only logged at info level, so the menu can show without a line name.
        disposables.add(
            interactor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ consistenza -> view?.showLine(consistenza.getLineNameOrDefault()) }, { Timber.tag(TAG).i(it) })
        )
    }

    override fun onMenuClosed() {
        view?.setLoadingVisible(true)
        disposables.add(
            interactor.getThirdPartLink("TIM_PARTY")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.openLink(it.link)
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).v(it)
                    // An expired session is handled first, and handleError runs only when
                    // handleExpiredSession returns false.
                    if (!handleExpiredSession(it)) handleError(it)
                })
        )
    }

    companion object {

        /**
         * The simple class name, used as the Timber tag for every log call in this presenter.
         */
        private val TAG = MenuPresenter::class.java.simpleName
    }
}
