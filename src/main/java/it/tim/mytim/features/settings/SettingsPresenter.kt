/*
 * Builds the settings list, opens a detail screen for a tapped row or a deeplink subsection, and
 * shows the device client ID. loadData fills the shared items list that openSettingsItem reads by
 * position and openSubsection searches by detail type, so it must run before either. The
 * push-settings path fetches consent lines through SettingsInteractor and shows them only when at
 * least one line comes back. All Rx subscriptions go into the inherited disposables container.
 */
package it.tim.mytim.features.settings

import com.badoo.mobile.util.WeakHandler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.profile.settings.SettingsUiModel
import it.tim.domain.models.push.PushConsentUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.settings.sections.settingsdetail.PushNotificationSettingsDetailUiModel
import it.tim.mytim.features.settings.sections.settingsdetail.PushNotificationSettingsDetailUiModel.Line
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel
import it.tim.mytim.shared.utils.ZalbetiaManager
import it.tim.mytim.thirdpart.monitoring.MonitoringTokenManager
import it.tim.mytim.utils.BiometricHelper
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SettingsPresenter(view: SettingsContract.View, model: SettingsUiModel) :
    BasePresenter<SettingsContract.View, SettingsUiModel>(view, model), SettingsContract.Presenter,
    KoinComponent {

    /**
     * Set once a subsection screen is shown; nothing here resets it, so later calls to
     * openSubsection do nothing.
     */
    private var deeplinkHandled = false
    private val schedulerProvider: SchedulerProvider by inject()

    /**
     * Row order matches the list passed to showItems, so a tapped row's index points back into
     * this list.
     */
    private var items = ArrayList<SettingsItemUiModel>()
    private val interactor = SettingsInteractor()

    /**
     * index must be a valid position in items, or the lookup throws.
     */
    override fun openSettingsItem(type: Int, index: Int) {
        var detailModel = SettingsDetailUiModel()
        detailModel.title = items[index].text

        // Detail type 5 opens the push settings, type 8 the feedback form
        when (type) {
            0 -> {
                detailModel.type = 0
            }
            2 -> {
                detailModel.type = 2
            }
            3 -> {
                detailModel.type = 3
            }
            5 -> {
                detailModel = PushNotificationSettingsDetailUiModel()
            }
            6 -> {
                detailModel.type = 6
            }
            7 -> {
                detailModel.type = 7
            }
            8 -> {
                detailModel.type = 8
                showZalbetiaFeedback()
                return
            }
        }

        // Set again because type 5 swaps in a new model, which would lose the title set above.
        detailModel.title = items[index].text
        if (detailModel.type == 5) {
            showPushSettings(detailModel as PushNotificationSettingsDetailUiModel)
        } else
            view.showDetail(detailModel)
    }

    /**
     * A NOTIFICATION match ignores case and takes its title from the type-5 row, or an empty
     * string. Any other subsection gets a title only when it is exactly PERSONALIZZAZIONE and a
     * type-7 row exists. Without a title nothing is shown and the deeplink stays unhandled.
     */
    override fun openSubsection(subsection:String?) {
        if(!deeplinkHandled) {
            when {
                subsection.equals("NOTIFICATION", ignoreCase = true) -> {
                    deeplinkHandled = true
                    showPushSettings(
                        PushNotificationSettingsDetailUiModel(
                            title = items.firstOrNull { item -> item.settingsDetailType == 5 }?.text
                                ?: ""
                        )
                    )
                }
                else -> {
                    val settingsDetailUiModel = SettingsDetailUiModel(type = 7)
                    if ("PERSONALIZZAZIONE" == subsection) {
                        items.firstOrNull { item -> item.settingsDetailType == 7 }
                            ?.let {
                                settingsDetailUiModel.title = it.text
                            }
                    }
                    if (!settingsDetailUiModel.title.isNullOrEmpty()) {
                        deeplinkHandled = true
                        view.setLoadingVisible(true)
                        // Holds the loading indicator for 1200 ms before the detail opens, through
                        // a WeakHandler.
                        WeakHandler().postDelayed({
                            view.setLoadingVisible(false)
                            view.showDetail(settingsDetailUiModel)
                        }, 1200)
                    }
                }
            }
        }
    }

    /**
     * Any result hides the loader. Failures that handleExpiredSession does not consume are only
     * logged.
     */
    fun showZalbetiaFeedback() {
        view.setLoadingVisible(true)
        disposables.add(
            ZalbetiaManager.getInstance().showForm("3810")
                .subscribe({
                    view.setLoadingVisible(false)
                }, {
                    view.setLoadingVisible(false)
                    if (!handleExpiredSession(it)) {
                        Timber.tag(TAG).e(it)
                    }
                })
        )
    }

    /**
     * Returns the text after the first underscore. For example "settings_NOTIFICATION" gives
     * "NOTIFICATION" and "a_b_c" gives "b". "abc" has no underscore and gives null. "a_" splits to
     * just ["a"] once trailing empties are dropped, so it also gives null.
     */
    override fun resolveDeeplink(deeplink: String?): String? {
        if (ValidationUtils.isNotEmptyString(deeplink)) {
            if (deeplink!!.contains("_")) {
                val split = deeplink.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (split.size > 1 && ValidationUtils.isNotEmptyString(split[1])) {
                    return split[1]
                }
            }
        }
        return null
    }

    /**
     * Rebuilds the list from scratch. The notifications row always comes first, and the biometric
     * row (type 0) follows only when the device supports it. The rows are shown before the client
     * ID arrives.
     */
    override fun loadData() {
        items.clear()
        items.add(
            SettingsItemUiModel(
                StringsManager.getInstance().stringMap?.get("Settings_Enable_Notifications"),
                5
            )
        )

        view?.let {
            it.context?.let { ctx ->
                if (BiometricHelper.isBiometricAvailable(ctx)) {
                    items.add(
                        SettingsItemUiModel(
                            StringsManager.getInstance().stringMap?.get("Touch_ID_Title_AndroidOnly"),
                            0
                        )
                    )
                }
            }
            it.showItems(items)
        }

        // Yields null when the view or its context is gone. RxJava does not accept null from
        // fromCallable and signals an error instead, so the error branch shows an empty client ID.
        val fetchClientIDSingle: Single<String?> = Single.fromCallable<String?> {
            view?.let {
                it.context?.let { context ->
                    MonitoringTokenManager.getDeviceId(context)
                }
            }
        }.subscribeOn(schedulerProvider.mainScheduler)
            .observeOn(AndroidSchedulers.mainThread())
        this.disposables.add(fetchClientIDSingle.subscribe({
            view?.showClientId(it!!)
        }, {
            Timber.tag(TAG).e(it)
            view?.showClientId("")
        }))
    }

    /**
     * Clears the lines up front so no earlier result remains if this fetch fails.
     */
    private fun showPushSettings(c: PushNotificationSettingsDetailUiModel) {
        c.lines = ArrayList()
        view.setLoadingVisible(true)

        // Maps each consent entry to a Line and collects them into one list, then moves to the
        // main thread for the view calls.
        val task = interactor.fetchPushConsent()
            .flatMap { model ->
                Observable.fromIterable(model.lines).map { line -> line.toLine() }.toList()
            }.observeOn(AndroidSchedulers.mainThread())

        disposables.add(task.subscribe({
            view.setLoadingVisible(false)
            // An empty consent list is reported as a network error rather than opening an empty
            // screen.
            if (it.isEmpty()) {
                handleError(
                    NetworkException(
                        ErrorResponse.networkError()
                    )
                )
            } else {
                c.lines = it
                view.showDetail(c)
            }
        }, {
            it.let { error ->
                view.setLoadingVisible(false)
                if (!handleExpiredSession(error)) {
                    handleError(error)
                }
            }
        }))
    }


    /**
     * Push is enabled only for the exact value "Y". Anything else, including "y" or null, maps to
     * false.
     */
    fun PushConsentUiModel.Lines.toLine(): Line {
        return Line(msisdn = msisdn, isPushEnabled = pushEnabled == "Y")
    }

    companion object {
        /**
         * Log tag used with Timber for this presenter's errors.
         */
        private val TAG = SettingsPresenter::class.java.simpleName
    }
}
