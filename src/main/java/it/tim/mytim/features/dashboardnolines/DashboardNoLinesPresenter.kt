/*
 * Drives a dashboard screen: it shows a loader around each remote call, opens a fetched web link
 * on start, toggles an energy section, loads quick actions alongside an optional startup
 * permission dialog, and routes quick-action taps by their subtype. Each remote call goes through
 * DashboardInteractor as an Rx stream observed on the Android main thread, with its subscription
 * added to the inherited disposables. Failures are first offered to handleExpiredSession, and only
 * otherwise passed to handleError. Enabling monitoring runs separately in the application's
 * coroutine scope.
 */
package it.tim.mytim.features.dashboardnolines

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.common.ThirdPartType
import it.tim.domain.models.dashboard.AngieActionUiModel
import it.tim.domain.models.dashboard.BatteryOptimizationDialogUiModel
import it.tim.domain.models.dashboard.ExternalAppActionUiModel
import it.tim.domain.models.dashboard.GenericUrlActionUiModel
import it.tim.domain.models.dashboard.InternalSectionActionUiModel
import it.tim.domain.models.dashboard.LocationPermissionDialogUiModel
import it.tim.domain.models.dashboard.QuickActionUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboard.ThirdPartActionUiModel
import it.tim.domain.models.dashboard.WebViewActionUiModel
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel
import it.tim.mytim.TIMApplication
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.hasLocationPermission
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.newDashboard.DashboardInteractor
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.thirdpart.monitoring.MonitoringTokenManager
import it.tim.mytim.utils.StringsManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import timber.log.Timber

class DashboardNoLinesPresenter(view: DashboardNoLinesContract.View, model: DashboardNoLinesUiModel) :
    BasePresenter<DashboardNoLinesContract.View, DashboardNoLinesUiModel>(view, model), DashboardNoLinesContract.Presenter {

    /**
     * Created directly by the presenter, so every presenter instance gets its own interactor.
     */
    private val interactor = DashboardInteractor()

    /**
     * The loader is shown before subscribing and hidden in both callbacks, so it never stays on
     * after the link request ends.
     */
    override fun onStart() {
        view.setLoadingVisible(true)
        disposables.add(
            interactor.fetchGetLink()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view.openWebLink(it.link)
                }, {
                    view?.setLoadingVisible(false)
                    // The generic error handling runs only when handleExpiredSession returns
                    // false, so an expired session is not reported twice.
                    if (!handleExpiredSession(it))
                        handleError(it)
                })
        )
    }

    override fun checkEnergy() {
        view.setLoadingVisible(true)
        disposables.add(
            interactor.fetchCheckEnergy()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    // The energy section is visible only when the fetched clienteTIMEnergy value
                    // passes isAffirmative.
                    view.setEnergyVisible(it.clienteTIMEnergy.isAffirmative())
                }, {
                    Timber.tag(TAG).i(it)
                    view?.setLoadingVisible(false)
                    if (!handleExpiredSession(it))
                        handleError(it)
                })
        )
    }

    /**
     * Starts two independent subscriptions with no ordering between them: the quick-actions
     * request and the startup-dialog Maybe. Either one can hide the loader first.
     */
    override fun onSeeAllClick() {
        view?.setLoadingVisible(true)
        disposables.add(
            interactor.fetchQuickActions(fromSupport = false, dashboardNoLines = true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Order items are tracked in both the success and the failure callback, so
                    // tracking does not depend on the quick-actions request succeeding.
                    model?.orderItems?.let {
                        view?.trackEvents(it)
                    }
                    view?.showQuickActions(it!!)
                    view?.setLoadingVisible(false)
                }, {
                    Timber.tag(TAG).v(it)
                    model?.orderItems?.let {
                        view?.trackEvents(it)
                    }
                    // On failure an empty QuickActionsUiModel is shown instead, so the view still
                    // gets a model to render.
                    view?.showQuickActions(QuickActionsUiModel())
                    view?.setLoadingVisible(false)
                })
        )

        // The activity is wrapped in a WeakReference before being handed to the interactor.
        // onErrorComplete turns any error into a plain completion, which then reaches the
        // completion callback that logs "No dialog to show".
        disposables.add(
            interactor.createStartupDialogMaybe(WeakReference(view?.getActivity()))
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Only the two permission dialog models produce a dialog. Type 5 marks the
                        // location dialog and type 6 the battery dialog when they are passed to
                        // the view.
                        when (it) {
                            is LocationPermissionDialogUiModel -> {
                                Timber.tag(TAG).e("Show permissions dialog")
                                view?.setLoadingVisible(false)

                                // Texts are looked up by key in the StringsManager map. A null map
                                // or a missing key gives an empty string rather than failing.
                                val map = StringsManager.getInstance().getStringMap()
                                view?.showDialog(
                                    AppControllerDialogUiModel(
                                        title = map?.get("Monitoring_Location_Permission_Title") ?: "",
                                        message = map?.get("Monitoring_Location_Permission_Description") ?: "",
                                        button = map?.get("Monitoring_Location_Permission_Button") ?: "",
                                        type = 5
                                    )
                                )
                            }
                            is BatteryOptimizationDialogUiModel -> {
                                Timber.tag(TAG).e("Show battery optimization dialog")
                                view?.setLoadingVisible(false)

                                val map = StringsManager.getInstance().getStringMap()
                                view?.showDialog(
                                    AppControllerDialogUiModel(
                                        title = map?.get("Monitoring_Battery_Permission_Title") ?: "",
                                        message = map?.get("Monitoring_Battery_Permission_Description") ?: "",
                                        button = map?.get("Monitoring_Battery_Permission_Button") ?: "",
                                        type = 6
                                    )
                                )
                            }
                            else -> {
                                // Any other emitted model is only logged and no dialog is shown.
                                Timber.tag(TAG).e("Unknown dialog type")
                            }
                        }
                    },
                    {
                        Timber.tag(TAG).e(it)
                    },
                    {
                        Timber.tag(TAG).e("No dialog to show")
                    }
                )
        )
    }

    /**
     * Does nothing unless the application context is a TIMApplication. The work runs in the
     * application's scope, so it is not cancelled by this presenter's disposables.
     */
    override fun onSectionClick() {
        (view?.getContext()?.applicationContext as? TIMApplication)?.let { application ->
            application.scope.launch {
                // With location permission, monitoring is enabled before ensureToken is called.
                // Without it, monitoring is disabled.
                if (application.hasLocationPermission()) {
                    MonitoringTokenManager.enable(application)
                    MonitoringTokenManager.ensureToken(application)
                } else {
                    MonitoringTokenManager.disable(application)
                }
            }
        }
    }

    override fun onOpenDashboard() {
        TrackingManager.trackState("dashboard", "dashboard nativa")
    }

    override fun onQuickActionClick(action: QuickActionUiModel) {
        // The action's image value is sent as both buttonName and azione_veloce for every tapped
        // action, before any routing happens.
        TrackingManager.dispatchAction(
            "ClickButton",
            "dashboard nativa",
            mutableMapOf(
                "buttonName" to action.image,
                "azione_veloce" to action.image
            )
        )
        // The when is used as a statement, so an action of any other subtype is tracked but
        // triggers no navigation.
        when (action) {
            is WebViewActionUiModel -> {
                view?.openLinkWithTitle(link = action.url, title = action.title)
            }
            is ExternalAppActionUiModel -> {
                view?.openDeeplinkOrStore(
                    deeplink = action.deeplink,
                    packageName = action.packageName,
                    storeLink = action.storeLink
                )
            }
            is GenericUrlActionUiModel -> {
                view?.openExternalUrl(action.url)
            }
            is InternalSectionActionUiModel -> {
                view?.goToSection(action.section)
            }
            is AngieActionUiModel -> {
                // The section is the first element of the support-chat pair, and the action's own
                // deeplink is passed along with it.
                view?.goToSection(
                    section = DeeplinkCreatorHelper.supportChatDeeplink().first,
                    deeplink = action.deeplink
                )
            }
            is ThirdPartActionUiModel -> {
                // A client name that maps to ANGIE goes straight to the support chat without a
                // deeplink. Any other client needs a link fetched by its client name.
                if (ThirdPartType.ANGIE == ThirdPartType.fromValue(action.clientName)) {
                    view?.goToSection(DeeplinkCreatorHelper.supportChatDeeplink().first)
                } else {
                    view?.setLoadingVisible(true)
                    disposables.add(
                        interactor.getThirdPartLink(action.clientName)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                view?.setLoadingVisible(false)
                                when (it.type) {
                                    // A TIM_PARTY link opens without a title. For every other
                                    // type, the title is the string-map entry keyed by the client
                                    // name, or empty if there is none.
                                    ThirdPartType.TIM_PARTY -> {
                                        view?.openLink(it.link)
                                    }
                                    else -> {
                                        view?.openLinkWithTitle(
                                            link = it.link,
                                            title = StringsManager.getInstance().getStringMap()?.get(
                                                action.clientName
                                            ) ?: ""
                                        )
                                    }
                                }
                            }, {
                                Timber.tag(TAG).i(it)
                                view?.setLoadingVisible(false)
                                if (!handleExpiredSession(it))
                                    handleError(it)
                            })
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Log tag shared by all Timber calls in this presenter.
         */
        private val TAG = DashboardNoLinesPresenter::class.java.simpleName
    }
}
