/*
 * Hosts the FWA bills list: it builds its presenter from the Bundle arguments, shows whatever list
 * or error the presenter sends back, and turns MyBillsListHandler clicks into presenter calls.
 * Every bindView asks the presenter to reload, and showFwaBills creates a fresh list handler whose
 * adapter feeds the RecyclerView. A deep link read from the arguments is held until a list build
 * finishes with a handler present, then passed once to the presenter. Screens for a bill's PDF,
 * payment, report and web detail open on the home controller, and an FwaContainerController
 * parent, when present, draws the loading state.
 */
package it.tim.mytim.features.movements.sections.historytopup.billsFwa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import it.tim.domain.models.line.bills.BillPDFViewerUiModel
import it.tim.domain.models.line.bills.BillType
import it.tim.domain.models.line.bills.MyBillsTabUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerMyBillsTabBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.bills.adapter.MyBillsListHandler
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController
import it.tim.mytim.features.bills.section.billpayment.BillPaymentUiModel
import it.tim.mytim.features.bills.section.billpdfviewer.BillPDFViewerController
import it.tim.mytim.features.bills.section.billreport.BillReportController
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailController
import it.tim.mytim.features.bills.section.billwebviewdetail.BillWebViewDetailUiModel
import it.tim.mytim.features.common.dialog.MovementsMoreInfoDialogController
import it.tim.mytim.features.common.models.MovementsMoreInfoDialogUiModel
import it.tim.mytim.features.movements.sections.historytopup.FwaContainerController
import it.tim.mytim.utils.StringsManager

/**
 * Displays the FWA bills of a [MyBillsTabUiModel].
 */
class FwaBillsController(args: Bundle? = null) :
        MyTIMController<FwaBillsContract.Presenter, MyBillsTabUiModel, ControllerMyBillsTabBinding>(args),
        FwaBillsContract.View,
        MyBillsListHandler.TabCallback {

        /**
         * Replaced on each showFwaBills call and null before the first list arrives, so
         * handleDiffResult cannot open the deep link before a list exists.
         */
        private var billsListHandler: MyBillsListHandler? = null
        /**
         * Read from the "deepLinkUri" argument in createPresenter and set back to null once handed
         * to the presenter, so the link opens at most once.
         */
        private var deepLinkUri: String? = null
        /**
         * Held in a field so the same listener instance is added to each new handler; it fires
         * after every model build, not only the first.
         */
        private val modelBuildListener = OnModelBuildFinishedListener { handleDiffResult(this, it) }

        companion object {
                // Opens a pending deep link once the bills list has been built.
                private fun handleDiffResult(controller: FwaBillsController, result: DiffResult){
                        // The DiffResult itself is unused; only the finished build matters. A
                        // blank link stays stored but is never opened, and without a handler the
                        // link stays pending for a later build.
                        controller.deepLinkUri?.let {
                                if(it.isNotBlank()) {
                                        controller.billsListHandler?.let { handler ->
                                                controller.presenter.openDeepLink(it, handler.type)
                                                controller.deepLinkUri = null
                                        }
                                }
                        }
                }
        }

        /**
         * findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) for an empty list,
         * which the takeIf drops; a null binding or layout manager also sends nothing.
         */
        private fun notifyFirstVisiblePosition() {
                binding?.let {
                        val positionToReturn =
                                (it.cardsRv.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                        positionToReturn?.takeIf { it >= 0 }?.let { presenter.onScrollPositionChanged(it) }
                }
        }

        override fun onDetach(view: View) {
                super.onDetach(view)
                // Runs on every detach, so the presenter gets the last scroll position each time
                // the view leaves the screen.
                notifyFirstVisiblePosition()
        }

        override fun bindView(view: View) {
                // Runs on every bind, so coming back to this screen fetches the bills again;
                // nothing loads while presenter is still null.
                presenter?.onReloadRequested()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {

                // attachToParent is false because Conductor adds the returned root itself; binding
                // is kept so the show methods can reach the views and do nothing once it is null.
                val viewBinding = ControllerMyBillsTabBinding.inflate(inflater, container, false)
                binding = viewBinding

                return viewBinding.root

        }

        override fun createPresenter(args: Bundle?): FwaBillsContract.Presenter {

                // If the "DATA" argument is absent, a MyBillsTabUiModel is made by reflection,
                // which needs a public no-argument constructor and throws otherwise.
                uiModel = args?.getParcelableCompat("DATA", MyBillsTabUiModel::class.java) ?: MyBillsTabUiModel::class.java.newInstance()
                deepLinkUri = args?.getString("deepLinkUri")

                // The cast is needed because uiModel is typed by the base class; it holds the
                // value just assigned.
                return FwaBillsPresenter(this, uiModel as MyBillsTabUiModel)

        }

        override fun showInfoDialog(title: String?, message: String) {

                val dialog = MovementsMoreInfoDialogController.create(MovementsMoreInfoDialogUiModel(title, message))
                dialog.targetController = this

                // Pushed on this controller's own router with fade handlers built with false, so
                // the list is not removed from view and stays drawn behind the dialog.
                router
                        .pushController(RouterTransaction
                                .with(dialog)
                                .pushChangeHandler(FadeChangeHandler(false))
                                .popChangeHandler(FadeChangeHandler(false)))

        }

        override fun showFwaBills(fwaBills: List<MyBillsTabUiModel.BillDetails>) {
                binding?.let {
                        // Clears any panel left by an earlier showError before the list is shown.
                        it.myBillError.root.isGone = true
                        it.cardsRv.isVisible = true
                        // Each call drops the previous adapter. The build listener is added before
                        // populateListFwa, so it is already in place when the new list is built.
                        billsListHandler = MyBillsListHandler(this)
                        billsListHandler?.addModelBuildListener(modelBuildListener)
                        it.cardsRv.adapter = billsListHandler?.adapter
                        billsListHandler?.populateListFwa(fwaBills)
                }
        }

        override fun setLoadingVisible(show: Boolean) {
                // Only a parent that is an FwaContainerController takes over the progress
                // indicator.
                val topController = getParentController()
                if (topController is FwaContainerController){
                        // A hide still removes this controller's own retry overlay, as the base does.
                        if (!show) errorView?.let { (it.parent as? ViewGroup)?.removeView(it); errorView = null }
                        topController.setProgressVisible(show, "BILLS_FWA")
                } else {
                        // Without that parent, the base controller draws its own loading state.
                        super.setLoadingVisible(show)
                }
        }

        override fun onBillInfoClick(id: Int, billType: BillType) {
                // The info tap on a bill reaches the presenter's pay handler with the same index
                // and type.
                presenter?.onPayBill(id, billType)
        }

        /**
         * [MyBillsListHandler.TabCallback] onBillDetailsClick
         */
        override fun onBillDetailsClick(id: Int, billType: BillType) {
                presenter?.onBillDetailsRequested(id, billType)
        }

        override fun onOtherBillClick(id: Int) {
                // Other-bill rows carry no type of their own, so BillType.OTHER_BILLS is supplied
                // here.
                presenter?.onBillDetailsRequested(id, BillType.OTHER_BILLS)
        }

        /**
         * [MyBillsListHandler.TabCallback] onMoreInfoClick
         */
        override fun onMoreInfoClick(id: Int) {
                // Only the id is passed on; the report request carries no bill type.
                presenter?.onBillReportRequested(id)
        }

        /**
         * [MyBillsListHandler.TabCallback] onBillPaymentClick
         */
        override fun onBillPaymentClick(id: Int, billType: BillType) {
                // The payment tap reaches the presenter's download handler with the same index and
                // type.
                presenter?.onDownloadBill(id, billType)
        }

        override fun showBillPdf(uiModel: BillPDFViewerUiModel) {
                (BillPDFViewerController(createArgs(uiModel))).apply {
                        // Tagged "BILLPAY", like the payment screen; nothing opens when
                        // getHomeController returns null.
                        this@FwaBillsController.getHomeController()?.pushHorizontalWithTag(this, "BILLPAY")
                        }
        }

        override fun showBillPayment(model: BillPaymentUiModel) {
                (BillPaymentController(Bundle().apply { this.putParcelable("DATA", model) }))
                        .apply {
                                this@FwaBillsController.getHomeController()?.pushHorizontalWithTag(this, "BILLPAY")
                        }
        }

        override fun showBillReport(uiModel: BillReportUiModel) {
                // The report replaces the current screen under the "BILLREPORT" tag instead of
                // being pushed on top of it.
                getHomeController()?.replaceWithController(BillReportController.newInstance(uiModel), "BILLREPORT", false)
        }

        override fun showBillWebViewDetail(uiModel: BillWebViewDetailUiModel) {

                var bundle = createArgs(uiModel)

                // Unlike the PDF and payment screens, this push carries no tag.
                getHomeController()?.pushHorizontal(BillWebViewDetailController(bundle))

        }

        override fun showError(errorCode: String) {

                // When the strings are null or a key is missing, each text below becomes an empty
                // string.
                var stringsError = StringsManager.getInstance().getStrings()

                // The error panel takes the list's place in every branch, and every branch hides
                // the title.
                binding?.let {
                        it.myBillError.root.isVisible = true
                        it.cardsRv.isGone = true
                }

                when {
                        // An empty code shows the not-available message with a retry button.
                        errorCode.isEmpty() -> {
                                binding?.myBillError?.let {
                                        it.errorTitle.isGone = true
                                        it.errorMessage.isVisible = true
                                        it.errorReloadBtn.isVisible = true
                                        it.errorMessage.text = stringsError?.get("Not_Available_Services") ?: ""
                                        it.errorReloadBtn.text = stringsError?.get("Not_Available_Services_Button_Title") ?: ""
                                        it.errorReloadBtn.setDebouncedOnClickListener { presenter.onRetry() }
                                        // The content description copies the message so screen
                                        // readers announce the error.
                                        it.errorContent.contentDescription = it.errorMessage.text
                                }
                        }
                        // NO_BILLS and FAT001 show only a message with retry hidden; they differ
                        // only in the string key used.
                        errorCode == "NO_BILLS" -> {
                                binding?.myBillError?.let {
                                        it.errorTitle.isGone = true
                                        it.errorReloadBtn.isGone = true
                                        it.errorMessage.isVisible = true
                                        it.errorMessage.text = stringsError?.get("Bills_Placeholder_Descr") ?: ""
                                        it.errorContent.contentDescription = it.errorMessage.text
                                }
                        }
                        errorCode == "FAT001" -> {
                                binding?.myBillError?.let {
                                        it.errorTitle.isGone = true
                                        it.errorReloadBtn.isGone = true
                                        it.errorMessage.isVisible = true
                                        it.errorMessage.text = stringsError?.get("Bill_billsList_noBills") ?: ""
                                        it.errorContent.contentDescription = it.errorMessage.text
                                }
                        }
                        // FAT002 and FAT003 share one message and a retry button that calls
                        // presenter.onRetry.
                        errorCode == "FAT002" || errorCode == "FAT003" -> {
                                binding?.myBillError?.let {
                                        it.errorTitle.isGone = true
                                        it.errorMessage.isVisible = true
                                        it.errorReloadBtn.isVisible = true
                                        it.errorMessage.text = stringsError?.get("Bill_billsList_notAvailableMessage") ?: ""
                                        it.errorReloadBtn.text = stringsError?.get("Bill_billsList_notAvailableButton") ?: ""
                                        it.errorReloadBtn.setDebouncedOnClickListener { presenter.onRetry() }
                                        it.errorContent.contentDescription = it.errorMessage.text
                                }
                        }
                        else -> {
                                // Any other code falls back to the generic error text with retry.
                                binding?.myBillError?.let {
                                        it.errorTitle.isGone = true
                                        it.errorMessage.isVisible = true
                                        it.errorReloadBtn.isVisible = true
                                        it.errorMessage.text = stringsError?.get("Bundle_Error_Message") ?: ""
                                        it.errorReloadBtn.text = stringsError?.get("Bundle_Error_Reload") ?: ""
                                        it.errorReloadBtn.setDebouncedOnClickListener { presenter.onRetry() }
                                        it.errorContent.contentDescription = it.errorMessage.text
                                }
                        }
                }
        }
}
