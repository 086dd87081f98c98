/*
 * Shows the dashboard screen for a user with no lines, acting as the view half of a presenter
 * pair. createPresenter restores or builds the UI model and hands it to DashboardNoLinesPresenter;
 * bindView then wires the quick-actions list and the energy button and asks the presenter for
 * data. The presenter answers through the View callbacks: showQuickActions, trackEvents,
 * setEnergyVisible, the navigation methods and showDialog. A dialog opened by showDialog reports
 * its choice back to onActionSelected, which requests location or battery-optimisation exemptions
 * depending on the numeric type.
 */
package it.tim.mytim.features.dashboardnolines

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import dev.chrisbanes.insetter.applyInsetter
import io.reactivex.Observable
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.dashboard.QuickActionUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel
import it.tim.domain.models.dashboardnolines.DashboardTrackingUiModel
import it.tim.mytim.common.adapters.decorators.ItemIndicator
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.core.WebViewUiModel
import it.tim.mytim.databinding.ControllerDashboardNoLinesBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.extensions.isIgnoringBatteryOptimizations
import it.tim.mytim.extensions.openAppSettings
import it.tim.mytim.extensions.openDeeplink
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.AppUpdateDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel
import it.tim.mytim.features.dashboardnolines.adapter.DashboardNoLinesAdapter
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.newDashboard.adapters.QuickActionsAdapter
import it.tim.mytim.features.webview.GenericWebViewController
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

/**
 * Serves as view, quick-action click listener, tracking-list click listener and update-dialog
 * listener at once, so every adapter and dialog it creates passes itself as the callback.
 */
class DashboardNoLinesController @JvmOverloads constructor(args: Bundle? = null) :
    MyTIMController<DashboardNoLinesContract.Presenter, DashboardNoLinesUiModel, ControllerDashboardNoLinesBinding>(
        args
    ), DashboardNoLinesContract.View, QuickActionsAdapter.ItemClickListener,
    DashboardNoLinesAdapter.ItemClickListener, AppUpdateDialogController.ActionListener {

    /**
     * Created in bindView and null before then, so showQuickActions only reaches the list once the
     * view has been bound.
     */
    private var quickActionsAdapter: QuickActionsAdapter? = null

    override fun createPresenter(args: Bundle?): DashboardNoLinesContract.Presenter {
        // Reads the model stored under the "DATA" key; a null bundle or a missing entry both yield
        // null here.
        val uiModel = if (args == null) null else args.getParcelableCompat("DATA", DashboardNoLinesUiModel::class.java)
        // The fallback uses reflection, so DashboardNoLinesUiModel needs an accessible no-arg
        // constructor or this throws; the stored uiModel is the same instance given to the
        // presenter.
        this.uiModel = uiModel ?: DashboardNoLinesUiModel::class.java.newInstance()
        return DashboardNoLinesPresenter(this, this.uiModel)
    }

    override fun setEnergyVisible(showEnergy: Boolean) {
        // GONE rather than INVISIBLE, so a hidden energy card takes no layout space.
        binding?.timEnergyInfo?.root?.setVisibility(if (showEnergy) View.VISIBLE else View.GONE)
        if (showEnergy) {
            // Texts are only filled when shown, and any key missing from the string map leaves a
            // null text.
            binding?.timEnergyInfo?.timEnergyTitle?.text =
                StringsManager.getInstance().stringMap?.get("Business_Simulation_headerManage")
            binding?.timEnergyInfo?.tvTitle?.text = StringsManager.getInstance().stringMap?.get("Business_Simulation_title")
            binding?.timEnergyInfo?.tvSubTitle?.text =
                StringsManager.getInstance().stringMap?.get("Business_Simulation_subtitle")
            binding?.timEnergyInfo?.tvDescription?.text =
                StringsManager.getInstance().stringMap?.get("Business_Simulation_description")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The binding is kept so every later view callback can reach the widgets; all of them use
        // safe calls, so nothing happens while it is null.
        val viewBinding = ControllerDashboardNoLinesBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // Runs on every attach, not just the first, so returning to this screen notifies the
        // presenter again.
        presenter?.onSectionClick()
    }

    public override fun bindView(view: View) {
        // A fresh adapter is built on each bind and replaces the list's adapter.
        quickActionsAdapter = QuickActionsAdapter(this)
        binding?.apply {
            quickActionsList.apply {
                // The decorator gets two spacings read from dimension resources: an inner gap and
                // a first/last-item gap, both truncated to whole pixels.
                addItemDecoration(
                    LinearItemSpacingDecorator(
                        context.resources.getDimension(R.dimen.quick_action_item_padding).toInt(),
                        context.resources.getDimension(R.dimen.quick_action_item_first_last_padding).toInt()
                    )
                )
                adapter = quickActionsAdapter
            }
        }
        // Presenter requests come after the adapter is attached, so a synchronous showQuickActions
        // reply already finds quickActionsAdapter set.
        presenter.onOpenDashboard()
        presenter.onSeeAllClick()
        // Skipped when homeController is null.
        homeController?.refreshData()
        presenter.checkEnergy()
        // The debounced listener lets rapid repeated taps count once.
        binding?.timEnergyInfo?.goToEnergy?.setDebouncedOnClickListener {

            val stringMap = StringsManager.getInstance().stringMap
            // When the modal flag string passes isAffirmative, the user must confirm a popup
            // before the flow starts; otherwise onStart runs at once.
            if (stringMap?.get("Business_Simulation_modalFlag").isAffirmative()) {

                // Missing strings become empty text via orEmpty rather than null.
                val popUpUiModel = PopupDialogUiModel(
                    stringMap?.get("Business_Simulation_modalTitle").orEmpty(),
                    stringMap?.get("Business_Simulation_modalDescription").orEmpty(),
                    stringMap?.get("Business_Simulation_modalButton").orEmpty(),
                    iconResource = R.drawable.energia
                )

                // Tagged "ENERGY_DIALOG" so it can be found in the controller stack; the false
                // argument is passed through to pushToAncestorsOrSelf.
                pushToAncestorsOrSelf(
                    PopupDialogController.create(popUpUiModel, object : PopupDialogController.OnPopupClickListener {
                        override fun onConfirm() {
                            // onStart is only called while an activity is attached, so a confirm
                            // after the screen is gone does nothing.
                            activity?.let {
                                presenter?.onStart()
                            }
                        }

                        // Cancel, third option and close all dismiss without starting anything.
                        override fun onCancel() {}
                        override fun onThirdOptionClick() {}
                        override fun onClose() {}
                    }), "ENERGY_DIALOG", false
                )
            } else {
                presenter?.onStart()
            }
        }

    }

    /**
     * Applies window insets after binding: the header and content get padding from positional
     * boolean flags that pick the inset types and padded sides.
     */
    override fun afterBindView() {
        binding?.let {
            it.header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, false, false, false)
                }
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
            it.content.applyInsetter {
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    override fun showQuickActions(action: QuickActionsUiModel) {
        Timber.tag(TAG).e("Show actions: ${action.actions.size}")
        binding?.apply {
            // An empty list hides the whole section and keeps the old title; the list is still
            // submitted below, so the adapter becomes empty too.
            if (action.actions.isEmpty()) {
                this.quickActions.visibility = View.GONE
            } else {
                this.quickActions.visibility = View.VISIBLE
                quickActionsTitle.text = action.title
            }
        }
        quickActionsAdapter?.submitList(action.actions)
    }

    override fun trackEvents(tracking: List<DashboardTrackingUiModel>) {
        // Tracking data arriving is treated as the end of loading, so the spinner is hidden before
        // the list is built.
        setLoadingVisible(false)
        binding?.rvOrders?.apply {
            // Snapping makes flings stop on a single item of the horizontal list.
            LinearSnapHelper().attachToRecyclerView(this)

            // The indicator decoration needs a LinearLayoutManager; with any other manager, no
            // indicator is added.
            if (layoutManager is LinearLayoutManager) {

                (layoutManager as LinearLayoutManager).run {
                    addItemDecoration(ItemIndicator(context, this))
                }

            }

            // A new adapter is built from the full list on each call instead of updating the
            // existing one.
            adapter = DashboardNoLinesAdapter(tracking, this@DashboardNoLinesController)
        }
    }

    override fun openDeeplinkOrStore(deeplink: String, packageName: String, storeLink: String) {
        // openDeeplink receives the store link as a fallback target.
        activity?.openDeeplink(deeplink, packageName, storeLink)
    }

    override fun openExternalUrl(url: String) {
        activity?.openUrl(url)
    }

    override fun goToSection(section: String, deeplink: String) {
        // Navigation goes through the home controller; when it is null the request is dropped.
        homeController?.navigateToSection(section, deeplink)
    }

    override fun showDialog(uiModel: AppControllerDialogUiModel) {
        // Passing this as the listener routes the dialog's choice to onActionSelected below.
        pushToAncestorsOrSelf(
            AppUpdateDialogController.create(
                uiModel,
                this
            ),
            "MONITORING_PERMISSION_DIALOG", false
        )
    }

    override fun openWebLink(link: String?) {
        // A null link is ignored.
        link?.let {
            activity?.openUrl(it)
        }
    }

    override fun onItemClick(action: QuickActionUiModel) {
        // Logs each click at error level, then lets the presenter decide what the action does.
        Timber.tag(TAG).e("Action clicked: $action")
        presenter?.onQuickActionClick(action)
    }

    /**
     * Dispatches on the numeric type chosen in the dialog opened by showDialog; any value other
     * than 5 or 6 is only logged.
     */
    override fun onActionSelected(type: Int) {
        when (type) {
            5 -> {
                Timber.tag(TAG).e("Requesting location permission")
                // Foreground permissions are requested when neither fine nor coarse is held, or on
                // any release below Android Q, where background location has no separate
                // permission.
                activity?.let { activity ->
                    if ((ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED)
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    ) {
                        // requestEach emits one Permission result per requested permission, and
                        // the success handler runs for each emission.
                        val permissionsObservable: Observable<Permission> = RxPermissions(activity).requestEach(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        // Once a foreground location permission is held, background location is asked for as well
                        permissionsObservable.subscribe(
                            { granted ->
                                this@DashboardNoLinesController.activity?.let { activity ->
                                    if ((ContextCompat.checkSelfPermission(
                                            activity,
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                        ) == PackageManager.PERMISSION_GRANTED
                                                || ContextCompat.checkSelfPermission(
                                            activity,
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                        ) == PackageManager.PERMISSION_GRANTED)
                                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    ) {
                                        // Background results are ignored both on success and on
                                        // error; the outcome is not reported to the presenter.
                                        RxPermissions(activity).requestEach(
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                        ).subscribe({
                                            // No-OP
                                        }, {
                                            // No-OP
                                        })
                                    }
                                }
                            },
                            { error ->
                                this@DashboardNoLinesController.activity?.let { activity ->
                                    if ((ContextCompat.checkSelfPermission(
                                            activity,
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                        ) == PackageManager.PERMISSION_GRANTED
                                                || ContextCompat.checkSelfPermission(
                                            activity,
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                        ) == PackageManager.PERMISSION_GRANTED)
                                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    ) {
                                        // The error path repeats the success path's check, so a
                                        // failed request still leads to the background prompt if a
                                        // foreground permission was held.
                                        RxPermissions(activity).requestEach(
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                        ).subscribe({
                                            // No-OP
                                        }, {
                                            // No-OP
                                        })
                                    }
                                }
                            })
                    } else {
                        // Reached only on Q or later with fine or coarse already granted, so the
                        // background permission is requested directly.
                        RxPermissions(activity).requestEach(
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ).subscribe({
                            // No-OP
                        }, {
                            // No-OP
                        })
                    }
                }
            }
            6 -> {
                Timber.tag(TAG).e("Requesting battery permission")
                activity?.let {
                    // Nothing happens when the app is already exempt from battery optimisations.
                    if (!it.isIgnoringBatteryOptimizations()) {
                        try {
                            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                            // The system request screen needs the app's own package as a package:
                            // URI.
                            intent.data = Uri.parse("package:" + it.packageName)
                            it.startActivity(intent)
                        } catch (e: Exception) {
                            // Any failure to start the request screen falls back to the app's
                            // settings page.
                            openAppSettings()
                        }
                    }
                }
            }
            else -> Timber.tag(TAG).e("Unmanaged permission type: $type")
        }
    }

    override fun onLinkSelected(url: String) {
        // Link taps from the tracking list reuse openExternalUrl, so they also open in an external
        // app.
        openExternalUrl(url)
    }

    override fun openLink(link: String) {
        // Opens the link in-app under the "TIM_PARTY" tag, unlike openExternalUrl, which leaves
        // the app.
        pushController(
            TimPartyWebViewController.newInstance(TimPartyWebViewUiModel(link)),
            "TIM_PARTY"
        )
    }

    override fun openLinkWithTitle(link: String, title: String) {
        // The title is shown by the generic web view; openLink gives none.
        val model = WebViewUiModel(url = link, title = title)
        pushController(GenericWebViewController.create(model), "WEBVIEW_CONTROLLER")
    }

    companion object {

        /**
         * Builds the argument bundle from the model so createPresenter can restore it.
         */
        fun create(uiModel: DashboardNoLinesUiModel): DashboardNoLinesController =
            DashboardNoLinesController(uiModel.toBundle())

        /**
         * Shared log tag for every Timber call in this controller.
         */
        val TAG: String = DashboardNoLinesController::class.java.simpleName
    }
}
