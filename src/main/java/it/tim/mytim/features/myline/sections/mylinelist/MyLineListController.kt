/*
 * Shows one tab of the "my line" screen: a card list of line information, offers, services,
 * paperless and direct-debit status, or a generic error view with a retry button. The presenter
 * made in createPresenter drives the view through the contract methods; each `show...` method
 * feeds a lazily created OffersListHandler that owns the RecyclerView adapter. Card taps return
 * through the handler callbacks to presenter methods, and the presenter answers by pushing detail
 * controllers onto the home controller or an ancestor router. The shared uiModel comes from the
 * argument bundle and holds the deep-link fields that hideError clears. The domiciliation and
 * paperless screens report back through callback interfaces that this controller implements.
 */
package it.tim.mytim.features.myline.sections.mylinelist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.domain.models.user.paperless.PaperLessUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerMyLineListBinding
import it.tim.mytim.extensions.isTagInStack
import it.tim.mytim.extensions.parcelableCompat
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.replaceInAncestors
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationController
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationUiModel
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogController
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.esim.ESimController
import it.tim.mytim.features.myline.MyLineBaseItemUiModel
import it.tim.mytim.features.myline.MyLineController
import it.tim.mytim.features.myline.OfferCardItemUiModel
import it.tim.mytim.features.myline.ServiceUiModel
import it.tim.mytim.features.myline.SingleOfferLandLineUiModel
import it.tim.mytim.features.myline.adapter.OffersListHandler
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsController
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsUiModel
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsController
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel
import it.tim.mytim.features.myline.sections.disablebenefits.DisabledBenefitsController
import it.tim.mytim.features.myline.sections.move.LandLineMoveController
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailController
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailUiModel
import it.tim.mytim.features.myline.sections.paperless.PaperLessControllerNew
import it.tim.mytim.features.myline.sections.profiledetail.MyProfileDetailController
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailController
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.PdfViewerController
import it.tim.mytim.features.simblock.causalBlock.SimBlockCausalController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils

/**
 * View half of the my-line list contract, and the callback target for the offers list handler and
 * the domiciliation and paperless screens it opens.
 */
class MyLineListController : MyTIMController<MyLineListContract.Presenter, MyLineListUiModel, ControllerMyLineListBinding>,
    MyLineListContract.View, OffersListHandler.MyLineDetailCallback, DomiciliationController.DomiciliationCallback, PaperLessControllerNew.OnPaperlessUpdateCallback {

    companion object {
        /**
         * Packs the model with toBundle and passes it as constructor args, which createPresenter
         * reads back when building the presenter.
         */
        fun create(model: MyLineListUiModel): MyLineListController {
            return MyLineListController(model.toBundle())
        }
    }

    /**
     * Created on first use by whichever show method runs first, then reused, so every section is
     * written into the same adapter.
     */
    private var offersListHandler: OffersListHandler? = null
    /**
     * Passed to each OffersListHandler it builds; set from the "tipo" argument in createPresenter.
     */
    var listType = 0

    constructor(args: Bundle?) : super(args)
    constructor() : this(null)

    override fun createPresenter(args: Bundle?): MyLineListContract.Presenter {
        // Falls back to a reflective no-arg instance when no model was passed, so the model class
        // needs a public no-arg constructor.
        val tabDataModel =
            args?.parcelableCompat("DATA", MyLineListUiModel::class.java) ?: MyLineListUiModel::class.java.newInstance()
        // Assigned before the presenter is built, so the presenter and this controller share the
        // same model object.
        uiModel = tabDataModel
        // Bundle.getInt returns 0 for a missing key, so with args present but no "tipo" the value
        // is 0; only null args give 1.
        listType =  args?.getInt("tipo") ?: 1
        return MyLineListPresenter(this, uiModel)

    }

    override fun bindView(view: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerMyLineListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun showSimDeactivation(
        lineNumber: String?,
        simDeactivationDate: String?,
        simDeactivationDateDetails: String?,
        isMobileNumber: Boolean
    ) {
        // Builds the handler if no earlier call has done so; the same check repeats in the other
        // show methods because their order is not fixed.
        if (offersListHandler == null) {
            offersListHandler = OffersListHandler(this, listType)
        }
        // Attaches the adapter here, because this may be the first section to arrive.
        binding?.cardsRv?.adapter = offersListHandler?.adapter
        offersListHandler?.setLineInformation(
            lineNumber,
            simDeactivationDate,
            simDeactivationDateDetails,
            isMobileNumber
        )
    }

    /**
     * Hides the keyboard and moves focus to the activity content view before the dialog is pushed.
     */
    override fun openSimDeactivationDetail(simDeactivationDetail: String?) {
        hideKeyboard()
        activity?.findViewById<View>(android.R.id.content)?.requestFocus()
        // The title comes from the localized string table and falls back to an empty string when
        // the key or the table is missing.
        pushToAncestorsOrSelf(
            MoreInfoDialogController.create(
                MoreInfoDialogUiModel(
                    StringsManager.getInstance()
                        .strings?.get("MyLineOffers_SIM_Due_Date_Label") ?: "",
                    simDeactivationDetail
                )
            ),
            "MORE_INFO_DIALOG",
            false
        )
    }

    override fun showPaperLessDetail(
        paperLessKey: String?,
        paperLessValue: String?,
        isEmailCertified: Boolean,
        networkError: Boolean
    ) {
        if (offersListHandler == null) {
            offersListHandler = OffersListHandler(this, listType)
        }
        // Writes into the handler without touching the RecyclerView adapter, so these rows show
        // only once another method has attached it.
        offersListHandler?.setPaperLess(paperLessKey, paperLessValue, isEmailCertified, networkError)
    }

    override fun hideProgress() {
        // Logs the click and then opens the SIM block flow each time the presenter calls this
        // method.
        TrackingManager.trackAction(
            "clickAction",
            "La mia linea",
            mutableMapOf(
                "subsect1" to "Gestisci",
                "buttonName" to "la_mia_linea_blocco_sim_furto_e_smarrimento"
            )
        )
        pushToAncestorsOrSelf(SimBlockCausalController.create(), "SIM_BLOCK_CAUSAL_CONTROLLER")
    }

    override fun showGenericError() {
        // Does nothing if the view is not inflated; it hides the card list and shows the error
        // view with only a message and a reload button.
        binding?.let { binding ->
            binding.cardsRv.visibility = View.GONE

            with(binding.myLineError) {
                root.visibility = View.VISIBLE
                errorTitle.visibility = View.GONE

                errorMessage.visibility = View.VISIBLE
                errorReloadBtn.visibility = View.VISIBLE

                errorMessage.text = StringsManager.getString("Not_Available_Services") ?: ""
                errorReloadBtn.text = StringsManager.getString("Not_Available_Services_Button_Title") ?: ""
                // The debounced listener keeps quick repeated taps from starting several reloads
                // through presenter.onRetry.
                errorReloadBtn.setDebouncedOnClickListener {
                    presenter.onRetry()
                }

                // Gives accessibility services the same text as the visible message.
                container.contentDescription = errorMessage.text
            }
        }
    }

    override fun hideError() {
        super.hideError()

        // Clears the deep-link fields after the base error handling, so a deep link already
        // processed is not handled again on reload.
        uiModel.deepLinkUri = null
        uiModel.isFromDeepLink = false
        uiModel.deeplinkSubSection = null
    }

    override fun showContractDataLabel(contractDataLabel: String?) {
        if (offersListHandler == null) {
            offersListHandler = OffersListHandler(this, listType)
        }
        // Attaches the adapter here, because the contract-data label may arrive before any other
        // section.
        binding?.cardsRv?.adapter = offersListHandler?.adapter
        offersListHandler?.setContractDataLabel(contractDataLabel)
    }

    override fun showDomiciliationStatus(
        domiciliationKey: String?,
        domiciliationStatusCode: String?,
        domiciliationStatusLabel: String?,
        domiciliationNetworkError: Boolean
    ) {
        if (offersListHandler == null) {
            offersListHandler = OffersListHandler(this, listType)
        }
        offersListHandler?.setDomiciliation(
            domiciliationKey,
            domiciliationStatusCode,
            domiciliationStatusLabel,
            domiciliationNetworkError
        )
    }

    fun openContractData(title: String?) {
        // Returns early if a controller with this tag is already in the stack, so repeated taps do
        // not open it twice.
        if (isTagInStack("MYLINECONTRACTDATA")) {
            return
        }
        trackContractDataClick()

        // Sets this controller as the target of the new screen, then replaces it into an ancestor
        // router under the tag checked above.
        replaceInAncestors(LandLineMoveController.create(title).apply {
            targetController = this@MyLineListController
        }, "MYLINECONTRACTDATA", false)
    }

    override fun showDomiciliation(domiciliationUiModel: DomiciliationUiModel) {
        // Passes this controller as the DomiciliationCallback, so status changes come back through
        // notifyStatus; the target controller is copied from this controller's own target, not set
        // to this.
        DomiciliationController(createArgs(domiciliationUiModel), this)
            .apply {
                targetController = this@MyLineListController.targetController
            }
            .let {
                homeController?.pushHorizontalBack(
                    it,
                    "DOMICILIATION"
                )
            }
    }

    override fun openLineService(lineServices: MyServiceListUiModel.LineService) {
        // Hands the selected service to the presenter, which decides which screen to open.
        presenter.onLineServiceSelected(lineServices)
    }

    override fun hideToolbar() {
        binding?.toolbar?.visibility = View.GONE
    }

    /**
     * Its signature matches View.OnClickListener, so showTitle can pass it as a method reference;
     * it pops this controller from its own router.
     */
    private fun onNavigationClick(view: View) {
        router.popController(this)
    }

    override fun showServiceDetail(serviceDetailUiModel: MyServiceDetailUiModel) {
        homeController?.pushHorizontalBack(
            MyServiceDetailController(createArgs(serviceDetailUiModel)),
            "MYLINEOFFERDETAIL"
        )
    }

    override fun showPaperLess(uiModel: PaperLessUiModel) {

        // Passes this controller as the paperless callback; the result returns through
        // onPaperlessUpdated.
        homeController
            ?.replaceWithController(
                PaperLessControllerNew.newInstance(uiModel, this@MyLineListController),
                "PAPER_LESS",
                false
            )
    }

    override fun showTitle(title: String) {
        // Window insets are applied to the header, the card list and the error view only on this
        // path, so a tab without a title keeps its default padding and margins.
        binding?.run {
            header.visibility = View.VISIBLE
            header.applyInsetter {
                type(false, false, true) { padding(false, true) }
            }

            this.cardsRv.applyInsetter {
                type(false, true) { padding(false, false, false, true) }
                type(false, false, false, false, true) { padding(false, false, false, false, true) }
            }

            myLineError.root.applyInsetter {
                type(false, false, true) { margin(false, true) }
                type(false, true) { margin(false, false, false, true) }
                type(false, false, false, false, true) { margin(false, false, false, false, true) }
            }

            with(toolbar) {
                this.title = title
                // The navigation button pops this controller through onNavigationClick.
                setNavigationOnClickListener(::onNavigationClick)
            }
        }
    }

    override fun showBlackListDetails(uiModel: BlackListDetailsUiModel) {
        // The model goes under the "DATA" key, and the details screen is pushed with this
        // controller as its target.
        BlackListDetailsController(
            Bundle().apply {
                putParcelable("DATA", uiModel)
            })
            .apply {
                targetController = this@MyLineListController
                this@MyLineListController.homeController?.pushHorizontalBack(
                    this,
                    "MYLINEBLACKLIST"
                )
            }
    }

    override fun showConsentDetails(uiModel: ConsentDetailsUiModel) {
        // Same pattern as the blacklist details: "DATA" argument, this controller as target,
        // pushed onto the home controller.
        ConsentDetailsController(
            Bundle().apply {
                putParcelable("DATA", uiModel)
            })
            .apply {
                targetController = this@MyLineListController
                this@MyLineListController.homeController?.pushHorizontalBack(
                    this,
                    "MYLINECONSENT"
                )
            }
    }

    override fun onContractDataClick(title: String?) {
        openContractData(title)
    }

    override fun onServiceOfferClick(serviceOfferUiModel: OfferCardItemUiModel) {
        presenter.onOfferCardClicked(serviceOfferUiModel)
    }

    override fun showOfferCards(
        offerCardItemUiModels: List<MyLineBaseItemUiModel>,
        tabSection: Int,
        isMobile: Boolean
    ) {
        // A newly created handler gets its adapter at once; the second check also reattaches it
        // when the list has no adapter.
        if (offersListHandler == null) {
            offersListHandler = OffersListHandler(this, listType)
            binding?.cardsRv?.adapter = offersListHandler?.adapter
        }
        if(binding?.cardsRv?.adapter == null){
            binding?.cardsRv?.adapter = offersListHandler?.adapter
        }
        // tabSection and isMobile are passed on unchanged, so the handler picks which cards to
        // build for the tab.
        offersListHandler?.setOfferCardItemViews(offerCardItemUiModels, tabSection, isMobile)


    }

    override fun onSingleOfferLandLineClick(singleOfferLandLineUiModel: SingleOfferLandLineUiModel) {

    }

    override fun showOfferDetailCard(serviceOfferUiModel: OfferDetailUiModel) {
        val homeController = homeController
        // The push happens only when a home controller exists; otherwise the tap has no effect.
        if (ValidationUtils.isNotNull(homeController) && homeController != null) {
            homeController.pushHorizontalBack(
                OfferDetailController(
                    createArgs(serviceOfferUiModel)
                ),
                "MYLINEOFFERDETAIL"
            )
        }
    }

    override fun onOfferCardClick(offerCardItemUiModel: OfferCardItemUiModel) {
        presenter.onOfferDetailRequested(offerCardItemUiModel)
    }

    /**
     * Logs the tariff-plan click and then opens the profile detail screen with the tapped card as
     * its argument.
     */
    override fun onPromotionCardClick(profileCardItemUiModel: MyLineBaseItemUiModel) {
        TrackingManager.trackAction(
            "clickAction",
            "La mia linea",
            mutableMapOf(
                "subsect1" to "Offerte",
                "buttonName" to "la_mia_linea_offerte_piano_tariffario"
            )
        )
        homeController?.pushHorizontalBack(
            MyProfileDetailController(
                createArgs(profileCardItemUiModel)
            ),
            "MYLINEMANAGE"
        )
    }

    override fun onReloadServicesClick() {
    }

    /**
     * Asks the parent to refresh its data; the parent must be a MyLineController or null, because
     * a parent of any other type fails the cast.
     */
    override fun showEmptyList() {
        (parentController as MyLineController?)?.refreshData()
    }

    override fun showOfferDetail(offerDetailUiModel: OfferDetailUiModel) {
        // The new screen inherits this controller's target only if that target is a
        // BaseController; otherwise the target is null.
        homeController?.pushHorizontalBack(
            OfferDetailController(
                createArgs(offerDetailUiModel)
            )
                .apply { targetController = this@MyLineListController.targetController as? BaseController<*, *> },
            "MYLINEOFFERDETAIL"
        )
    }

    /**
     * Only delegates to presenter.onDetailClosed.
     */
    override fun downloadActiveOffersPdf() {
        presenter.onDetailClosed()
    }

    override fun showLineList(serviceOfferUiModel: MyLineListUiModel) {
        // Replaces the current screen on the home controller with a new instance of this
        // controller built from the nested model.
        homeController?.let { homeController ->
            homeController.replaceWithController(
                MyLineListController.create(serviceOfferUiModel),
                "MYLINEOFFERDETAIL",
                false
            )
        }
        // Tracks the page only when the title equals this exact string, so a title with any other
        // text or case is not tracked.
        if (serviceOfferUiModel.controllerTitle == "Opzioni a tutela")
            TrackingManager.trackStateWithSubsectionData("opzioni a tutela","La mia linea","Gestisci")
    }

    override fun showInfoDialog(title: String?, body: String?) {
        pushToAncestorsOrSelf(
            MoreInfoDialogController.create(MoreInfoDialogUiModel(title, body)),
            "MORE_INFO_DIALOG",
            false
        )
    }

    override fun showPopup(dialogUiModel: PopupDialogUiModel) {
        // Only the confirm button has an effect: it reloads the lines; cancel, close and the third
        // option do nothing.
        showPopupWithListener(dialogUiModel, object : PopupDialogController.OnPopupClickListener {
            override fun onCancel() {}

            override fun onThirdOptionClick() {}

            override fun onClose() {}

            override fun onConfirm() {
                presenter.loadLines()
            }
        })
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // Runs only when this controller enters by a push, after the base class has handled the
        // change.
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            presenter.onDetach()
        }
    }

    // Shows the list again, hides the error view and asks the presenter to load the given tab
    fun loadTab(model: MyLineListUiModel?, tabSection: Int) {
        // Undoes showGenericError by showing the list and hiding the error view before the new tab
        // loads.
        binding?.let { binding ->
            binding.cardsRv.visibility = View.VISIBLE
            binding.myLineError.root.visibility = View.GONE
        }
        // A null model is passed on to the presenter as is.
        presenter.onTabChanged(model, tabSection)
    }

    fun onLandLineModeChanged(isLandLine: Boolean) {
        // Passes the landline or mobile mode to the presenter.
        presenter.setLandLineMode(isLandLine)
    }

    override fun onServiceClick(serviceUiModel: ServiceUiModel) {
        presenter.onServiceSelected(serviceUiModel)
    }

    override fun showNoConnection() {
        // Pushes the disabled-benefits screen with this controller as its target under the
        // "MYLINE_DISABLE_BENEFITS" tag.
        DisabledBenefitsController()
            .apply {
                targetController = this@MyLineListController
                this@MyLineListController.homeController?.pushHorizontalBack(
                        this,
                        "MYLINE_DISABLE_BENEFITS"
                )
            }
    }

    fun dialNumber(stringKey: String?) {
        // The key is looked up in the localized strings, and the resulting text is parsed as the
        // URI of an ACTION_DIAL intent, which opens the dialer prefilled with the number rather
        // than placing a call.
        val number = StringsManager.getString(stringKey)
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(number)))
    }

    fun handleDeeplink(deeplinkPathSplitted: String) {
        // The deep-link path segment is handed to the presenter, which maps it to a section.
        presenter.handleDeeplink(deeplinkPathSplitted)
    }

    override fun openPdf(openPdfModel: OpenPdfUiModel) {
        // The PDF viewer replaces the current screen in an ancestor router, not on the home
        // controller.
        replaceInAncestors(
            PdfViewerController(
                createArgs(openPdfModel)
            ),
            "PDF_VIEWER",
            false
        )
    }

    override fun onDomiciliationClick() {
        presenter.openDomiciliation()
    }

    override fun notifyStatus(newStatus: DomiciliationStatusResponseUiModel) {
        // Called by the domiciliation screen opened in showDomiciliation; the new status goes to
        // the presenter.
        presenter.onDomiciliationStatus(
            newStatus
        )
    }

    override fun onPaperLessClick() {
        presenter.openPaperLess()
    }

    override fun onShopBannerClick(type: Int) {
        // Type 1 shows a message only when its string exists and is not empty; types 2 to 4 dial
        // the number stored under their key; any other value does nothing.
        when (type) {
            1 -> {
                StringsManager.getString("MyLine_cuscinetto_enabled_link")?.let {
                    if (it.isNotEmpty()) {
                        showMessage(it)
                    }
                }
            }
            2 -> {
                dialNumber("MyLine_cuscinetto_magnifica_enabled_link")
            }
            3 -> {
                dialNumber("MyLine_cuscinetto_magnifica_mobile_link")
            }
            4 -> {
                dialNumber("MyLine_cuscinetto_executive_link")
            }
        }
    }

    /**
     * Public overload that opens the same detail dialog as openSimDeactivationDetail.
     */
    fun showSimDeactivation(simDeactivationDetail: String) {
        openSimDeactivationDetail(simDeactivationDetail)
    }

    fun trackContractDataClick() {
        // The event name "ClickButton" and the data map differ from the "clickAction" calls used
        // elsewhere in this controller.
        val map = HashMap<String, String>()
        map["buttonName"] = "La_mia_linea_Dati_contratto"
        TrackingManager.trackActionWithData(
            "ClickButton",
            "La mia linea",
            "Gestisci",
            map
        )
    }

    override fun showESimQrCode() {
        TrackingManager.trackAction(
            "clickAction",
            "La mia linea",
            mutableMapOf(
                "subsect1" to "Gestisci",
                "subsect2" to "eSIM",
                "buttonName" to "gestisci_eSIM"
            )
        )
        // Logs the eSIM click first, then pushes the eSIM screen with this controller as its
        // target.
        ESimController().apply {
            targetController = this@MyLineListController
            this@MyLineListController.homeController?.pushHorizontalBack(
                this,
                "ESIM"
            )
        }
    }

    /**
     * Called by the paperless screen after an update; the presenter reloads data for the line it
     * passes back.
     */
    override fun onPaperlessUpdated(line: String?) {
        presenter.onLineSelected(line)
    }
}
