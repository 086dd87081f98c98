/*
 * MVP contract for the line list screen. View is what the presenter drives to render lists, offer
 * cards, detail panels, dialogs, PDFs and status rows. Presenter is what the screen calls with
 * user events such as tab changes, line and service selection, deeplinks, closing a detail and
 * detaching. Both extend the app's base contract types, so the shared base behaviour comes from
 * there.
 */
package it.tim.mytim.features.myline.sections.mylinelist

import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.domain.models.user.paperless.PaperLessUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.myline.MyLineBaseItemUiModel
import it.tim.mytim.features.myline.OfferCardItemUiModel
import it.tim.mytim.features.myline.ServiceUiModel
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsUiModel
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailUiModel
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel

interface MyLineListContract {

	/**
	 * Every show method receives ready-made UI models or plain values, so the view does no data
	 * loading of its own.
	 */
	interface View : BaseContract.BaseView {

        fun showInfoDialog(title: String?, body: String?)

        fun showLineList(serviceOfferUiModel: MyLineListUiModel)

        fun showEmptyList()

        fun showGenericError()

        fun showNoConnection()

        fun showESimQrCode()

        fun showOfferDetailCard(serviceOfferUiModel: OfferDetailUiModel)

        /**
         * Besides the items, the view is told which tab section they belong to and whether the
         * line is mobile, so it can render the cards for that context.
         */
        fun showOfferCards(offerCardItemUiModels: List<MyLineBaseItemUiModel>, tabSection: Int, isMobile: Boolean)

        fun showOfferDetail(offerDetailUiModel: OfferDetailUiModel)

        fun hideProgress()

        fun showDomiciliation(domiciliationUiModel: DomiciliationUiModel)

        fun showPaperLess(uiModel: PaperLessUiModel)

        /**
         * Key and value may be null, and the two flags let the view tell a certified email apart
         * from a network failure.
         */
        fun showPaperLessDetail(paperLessKey: String?, paperLessValue: String?, isEmailCertified: Boolean, networkError: Boolean)

        fun openPdf(openPdfModel: OpenPdfUiModel)

        fun showContractDataLabel(contractDataLabel: String?)

        /**
         * All texts are nullable, and `isMobileNumber` separates mobile lines from landlines for
         * the same row.
         */
        fun showSimDeactivation(
            lineNumber: String?,
            simDeactivationDate: String?,
            simDeactivationDateDetails: String?,
            isMobileNumber: Boolean
        )

        /**
         * `domiciliationNetworkError` lets the view show a failed status lookup instead of a
         * status label.
         */
        fun showDomiciliationStatus(
            domiciliationKey: String?,
            domiciliationStatusCode: String?,
            domiciliationStatusLabel: String?,
            domiciliationNetworkError: Boolean
        )

        fun showServiceDetail(serviceDetailUiModel: MyServiceDetailUiModel)

        fun showConsentDetails(uiModel: ConsentDetailsUiModel)

        fun showBlackListDetails(uiModel: BlackListDetailsUiModel)

        fun hideToolbar()
    }

    interface Presenter : BaseContract.BasePresenter {

        fun loadLines()

        /**
         * The model is nullable, so an implementation must cope with a tab change that arrives
         * before any list has loaded.
         */
        fun onTabChanged(model: MyLineListUiModel?, tabSection: Int)

        fun onOfferDetailRequested(offerCardItemUiModel: OfferCardItemUiModel)

        fun onOfferCardClicked(serviceOfferUiModel: OfferCardItemUiModel)

        fun onLineSelected(line: String?)

        fun onServiceSelected(serviceUiModel: ServiceUiModel)

        /**
         * Switches the presenter between landline and mobile behaviour for the calls that follow.
         */
        fun setLandLineMode(isLandLine: Boolean)

        fun onDetach()

        fun openDomiciliation()

        fun openPaperLess()

        fun onDomiciliationStatus(domiciliationStatusResponseModel: DomiciliationStatusResponseUiModel)

        /**
         * The deeplink arrives as a single String, not as a list of segments.
         */
        fun handleDeeplink(deeplinkPathSplitted: String)

        fun onLineServiceSelected(lineServices: MyServiceListUiModel.LineService)

        fun onDetailClosed()
    }
}
