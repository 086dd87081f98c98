/*
 * Shows a thank-you summary screen built from a ThankYouUiModel passed in the controller's
 * arguments. createPresenter restores that model and hands it to ThankYouPresenter. bindView then
 * wires the key-value list adapter, the home button and the banner, and calls
 * presenter.onViewAttached last. showSummary fills the list and totals, then calls
 * presenter.onContentShown. Leaving the screen either returns to the controller tagged "HOME" or,
 * through goBack, depends on the type of the target controller.
 */
package it.tim.mytim.features.topupsim.sections.thankyou

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.tbruyelle.rxpermissions2.RxPermissions
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.FileHelper
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerThankYouPaymentBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogController
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogUiModel
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.topupsim.customview.ThankYouKeyValueView
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeInROLStrings
import it.tim.mytim.features.topupsim.sections.thankyou.adapter.ThankYouKeyValueListHandler
import it.tim.mytim.utils.StringsManager

class ThankYouControllerBillPayment(args: Bundle? = null) :
        MyTIMController<ThankYouContract.Presenter, ThankYouUiModel, ControllerThankYouPaymentBinding>(args),
        ThankYouContract.View,
        ThankYouKeyValueListHandler.ThankYouPageCallbacks {

    companion object {

        val TAG = ThankYouControllerBillPayment::class.java.simpleName

        /**
         * createPresenter expects the model under the key "DATA", so this bundle and that lookup
         * must agree.
         */
        fun create(model: ThankYouUiModel) = ThankYouControllerBillPayment(model.toBundle())
    }

    var rxPermissions: RxPermissions? = null
    var automaticRechargeInROLStrings: AutomaticRechargeInROLStrings? = null
    
    /**
     * Receives this controller as its ThankYouPageCallbacks, which is how onInfoClicked can be
     * invoked with a row position.
     */
    var keyValueListHandler: ThankYouKeyValueListHandler? = null

    var fileHelper: FileHelper? = null

    /**
     * Always consumes the back press and leaves navigation to goBack rather than to the router's
     * default.
     */
    override fun handleBack(): Boolean {
        goBack()
        return true
    }

    override fun createPresenter(args: Bundle?): ThankYouContract.Presenter {
        // When args are null or lack the model, a fresh instance is built through its no-argument
        // constructor; newInstance throws if that constructor is missing or inaccessible.
        uiModel = args?.getParcelableCompat("DATA", ThankYouUiModel::class.java)
                ?: ThankYouUiModel::class.java.newInstance()
        return ThankYouPresenter(this, uiModel as ThankYouUiModel)
    }

    /**
     * The adapter, fileHelper and handler are set before presenter.onViewAttached, so any view
     * call the presenter makes in response finds them ready.
     */
    override fun bindView(view: View) {
        bindSubtitle()
        setUpUITarget35()
        fileHelper = FileHelper(context)
        // activity!! throws if the controller is not attached to an activity at bind time.
        rxPermissions = RxPermissions(activity!!)

        automaticRechargeInROLStrings = StringsManager.getInstance().automaticRechargeInROLStrings

        keyValueListHandler = ThankYouKeyValueListHandler(this)

        binding?.let { view ->
            view.recyclerValues.adapter = keyValueListHandler?.adapter

            // Only origin 2 gets a click action on the home button and loads the banner; for any
            // other origin the button does nothing here and the banner keeps its layout
            // visibility.
            when (uiModel.origin) {
                2 -> {
                    view.homepageButton.setDebouncedOnClickListener {
                        showContent()
                    }
                    loadBanner()
                }
            }
        }

        presenter.onViewAttached()
    }

    override fun onEmptyAction() {

    }

    override fun showFwaLabel(fwaLabelDescription: String) {

    }

    /**
     * Selects the dashboard on homeController. If a HomeController tagged "HOME" is found, it pops
     * to root and re-shows that controller's dashboard; otherwise it falls back to popping to the
     * "HOME" tag.
     */
    override fun showContent() {
        val mainHomeController = homeController
        mainHomeController?.selectDashboardItem()
        val controller = router?.getControllerWithTag("HOME") as? HomeController
        controller?.let {
            router?.popToRoot(FadeChangeHandler())
            controller.ensureDashboard()
            controller.showContent()
            controller.selectItem(R.id.action_dashboard)
        } ?: router?.popToTag("HOME")
    }

    override fun showSummary(model: ThankYouUiModel) {
        keyValueListHandler?.setThankYouKeyValueUiModelList(model.thankYouKeyValueUiModelList)
        binding?.let {
            it.centerText.text = model.title
            it.totalLabel.text = model.totalLabel
            it.totalValue.text = model.totalValue
            // onContentShown fires only while the binding exists, so a summary delivered after the
            // view is gone updates the list handler but never notifies the presenter.
            presenter.onContentShown()
        }
    }

    override fun onInfoClicked(index: Int) {
        binding?.let { binding ->
            val layoutManager = binding.recyclerValues.layoutManager
            // The row view is looked up by position and is null when that row is off-screen, in
            // which case the click does nothing.
            val view = layoutManager?.findViewByPosition(index) as ThankYouKeyValueView?
            view?.let { selectedView ->
                if (selectedView.isCanShowInfo()) {
                    var descTitle = selectedView.key
                    var descBody = selectedView.value

                    // Custom key and value text, when present, replaces the plain key and value as
                    // the dialog's title and body.
                    if (selectedView.isCustomKeyValue()) {
                        descTitle = selectedView.customKey
                        descBody = selectedView.customValue
                    }

                    pushToAncestorsOrSelf(MoreInfoDialogController.create(MoreInfoDialogUiModel(
                            descTitle,
                            descBody
                    )), "MORE_INFO_DIALOG", false)
                }
            }
        }
    }

    fun loadBanner() {
        binding?.let { binding ->
            val bannerView = binding.banner
            // The banner is shown only if a downloaded file with this name is found; otherwise it
            // is hidden. A null fileHelper also leads to the run branch and hides it.
            fileHelper?.getDownloadedFileUri("bill_typ_banner.png", bannerView.context)?.let { uri ->
                bannerView.visibility = View.VISIBLE
                bannerView.setImageURI(uri)
            } ?: run {
                bannerView.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike loadBanner, this hides the banner whether or not a downloaded file exists.
     */
    override fun hideBanner() {
        binding?.let {
            it.banner.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerThankYouPaymentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onRetry() {

    }

    // Applies window insets as padding to the root view
    override fun setUpUITarget35() {
        binding?.root?.apply {
            applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    /**
     * The activity is used as the context, so FileHelper in bindView receives null if the
     * controller is detached.
     */
    override fun getContext(): Context? {
        return activity
    }

    /**
     * A HomeController target gets onBeforeLogin first, then any controller tagged "SCACONTROLLER"
     * is removed from the stack before handleBackTarget picks the destination.
     */
    fun goBack() {
        val target = targetController as? BaseController<*, *>
        val homeController = target as? HomeController

        homeController?.onBeforeLogin()

        router?.getControllerWithTag("SCACONTROLLER")?.let {
            router?.popController(it)
        }

        handleBackTarget(target)
    }

    private fun handleBackTarget(target: BaseController<*, *>?) {
        // A BillPaymentController target clears the stack back to root; any other target,
        // including null, pops only this controller.
        when (target) {
            is BillPaymentController -> {
                router.popToRoot(FadeChangeHandler())
            }
            else -> router.popController(this)
        }
    }

    /**
     * Reads the label from the presenter, which must already exist; bindView calls this before
     * anything else.
     */
    private fun bindSubtitle() {
        binding?.let { view ->
            view.homepageButton.text = presenter.getDescription()
        }
    }
}
