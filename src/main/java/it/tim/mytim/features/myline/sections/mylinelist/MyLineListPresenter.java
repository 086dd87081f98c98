/*
 * Presenter for the "my line" list screen: it draws the selected line's status rows (SIM
 * deactivation, contract label, domiciliation status, paperless summary) and its offer cards, and
 * sends taps and deep links to detail screens. Most actions first read the selected line from
 * sessionInteractor.getSelectedLineSingle() and pass it to a view call; every subscription goes
 * into disposables. The shared model is the state: onDomiciliationStatus and onTabChanged change
 * it and then call onDetach to redraw, and onLineSelected stores the paperless status that
 * onDetach and openPaperLess read. The PDF flow must run in order: fetchPdfDelibera records
 * currentLineId before openPdfDelibera uses it in the file name.
 */
package it.tim.mytim.features.myline.sections.mylinelist;

import android.util.Base64;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO;
import it.tim.data.datasources.remote.dto.myline.MyLinePdfDeliberaResponseDTO;
import it.tim.domain.models.banner.BannerKoDomiciliation;
import it.tim.domain.models.banner.EventType;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel;
import it.tim.domain.models.user.paperless.PaperLessStatusUiModel;
import it.tim.domain.models.user.paperless.PaperLessUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.SessionInteractor;
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationUiModel;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.MyLineHelper;
import it.tim.mytim.features.myline.MyLineInteractor;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.ServiceUiModel;
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsUiModel;
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem;
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailUiModel;
import it.tim.mytim.features.myline.sections.paperless.PaperLessInteractor;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.DateUtils;
import it.tim.mytim.utils.DomiciliationUtils;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Mutable state is shared between async callbacks and view events, so each callback reads the
 * model as it is at the moment it runs.
 */
public class MyLineListPresenter extends BasePresenter<MyLineListContract.View, MyLineListUiModel>
        implements MyLineListContract.Presenter {

    public static final String TAG = "MyLineListPresenter";
    /**
     * Source of the selected line for the PDF, popup, blacklist, consent and list flows.
     */
    public SessionInteractor sessionInteractor = new SessionInteractor();
    /**
     * Set by setLandLineMode and passed into the blacklist detail model.
     */
    public boolean isLandLine = false;
    /**
     * Written by fetchPdfDelibera and read by openPdfDelibera to name the PDF file, so it holds
     * the line of the most recent fetch.
     */
    public String currentLineId;
    /**
     * Fetches the PDF for a line number; used only by fetchPdfDelibera.
     */
    public MyLineInteractor myLineController =  new MyLineInteractor();
    /**
     * Supplies the paperless email status loaded in onLineSelected.
     */
    public PaperLessInteractor paperLessController = new PaperLessInteractor();

    public MyLineListPresenter(MyLineListContract.View view, MyLineListUiModel uiModel) {
        super(view, uiModel);
    }

    @Override
    public void loadLines() {
        // The loading indicator is hidden in openPdfDelibera whether or not a PDF is returned,
        // and always in onPdfDeliberaError.
        view.setLoadingVisible(true);
        // The selected line is passed to fetchPdfDelibera through flatMap, and observeOn moves the
        // result to the main thread before openPdfDelibera or onPdfDeliberaError touch the view.
        disposables.add(
                sessionInteractor.getSelectedLineSingle()
                        .flatMap(this::fetchPdfDelibera)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::openPdfDelibera,
                                this::onPdfDeliberaError
                        )
        );
    }

    /**
     * onDetach rewrites any unrecognised status code to "-1", so after a redraw those statuses
     * also open the network error dialog here. The check calls equals on getMessageCode(), so the
     * status and its code must be set before this runs.
     */
    @Override
    public void openDomiciliation() {
        //A -1 result means a network error
        if (model.getDomiciliationStatus().getMessageCode().equals("-1")) {
            view.showInfoDialog(
                    StringsManager.get("Domiciliation_status_networkErrorInfo_title"),
                    StringsManager.get("Domiciliation_status_networkErrorInfo_message")
            );
        } else {
            view.showDomiciliation(
                    new DomiciliationUiModel(
                        true,
                        StringsManager.get("Domiciliation_MyLine_title"),
                        model.getDomiciliationStatus())
            );
        }
    }

    /**
     * Copies every field of the tapped service into a detail model. The go-to-app flag is the
     * negation of isGoToAppEmptyOrNull, and the argument after the authorization id is always
     * null. handleDeeplink also reaches this method when a product code matches.
     */
    @Override
    public void onLineServiceSelected(MyServiceListUiModel.LineService lineServices) {
        MyServiceDetailUiModel model = new MyServiceDetailUiModel(
                lineServices.getLineServiceDescription(),
                lineServices.getLineServiceServiceName(),
                lineServices.getLineServiceId(),
                lineServices.getLineServiceActivationStartDate(),
                lineServices.getLineServiceAgreementState(),
                StringsManager.getInstance().getStringsMap().get("MyLineServiceDetail_unsubscribeButton"),
                lineServices.getLineServiceTitle(), lineServices.getLineServiceDeactivationAllowed(),
                lineServices.getLineServiceAuthorizationId(), null,
                !lineServices.isGoToAppEmptyOrNull(),
                lineServices.getAndroidDeepLink(),
                lineServices.getAndroidPackageName(),
                lineServices.getAndroidStoreLink(),
                lineServices.isMoreDetailVisible(),
                lineServices.getLineServiceMoreDetail(),
                lineServices.getLineServiceCategory(),
                lineServices.getPartnersLandline(),
                lineServices.getCardType(),
                lineServices.getDeliveryDate(),
                lineServices.getRegistrationStatus(),
                lineServices.getCtaMmeOffer(),
                lineServices.getDbssOfferCode(),
                lineServices.getCic(),
                lineServices.getTipoMultimedia(),
                lineServices.getRegistrationDueDate(),
                lineServices.getRegistrationDate(),
                lineServices.getServiceDueDate(),
                lineServices.getRenewalCost(),
                lineServices.getMmePromotionStatusLabel(),
                lineServices.getExpirationDate(),
                lineServices.isAutomaticRenewDisabled()
        );
        view.showServiceDetail(model);

    }

    /**
     * Passing true makes navigateToOfferDetail open the card form of the detail after tracking
     * finishes.
     */
    @Override
    public void onOfferCardClicked(OfferCardItemUiModel serviceOfferUiModel) {
        trackOfferDetail(new OfferDetailUiModel(serviceOfferUiModel), true);
    }

    @Override
    public void onRetry() {
        view.showEmptyList();
    }

    /**
     * Only stores the flag. It takes effect the next time openBlackListDetail builds a model.
     */
    @Override
    public void setLandLineMode(boolean isLandLine) {
        this.isLandLine = isLandLine;
    }

    /**
     * Does nothing when there is no subsection or no items, and in that case the deep-link flag
     * stays set. Otherwise it opens the target section once and clears the flag.
     */
    public void handleDeepLink() {
        if(ValidationUtils.isNullOrEmpty(model.getDeeplinkSubSection()) || ValidationUtils.isNull(model.getItemsList()) || model.getItemsList().isEmpty()){
            return;
        }
        // Codes 3 (SERVICES) and 10 (none) have no case, so nothing opens for them, but the flag
        // is still cleared and the error hidden.
        switch ( resolveDeepLinkCode(model.getDeeplinkSubSection())) {
            case REQUEST_CODE_PAPERLESS:
                openPaperLess();
                break;
            case REQUEST_CODE_CONSENTS:
                // Every item whose section type matches, ignoring case, is passed to
                // onServiceSelected, so two matching items start two consent flows.
                for (MyLineBaseItemUiModel mlbi : model.getItemsList()
                     ) {
                    if(!ValidationUtils.isNullOrEmpty(mlbi.getSectionType())){
                        if(mlbi.getSectionType().equalsIgnoreCase("CONSENSI")) {
                            onServiceSelected((ServiceUiModel)mlbi);
                        }
                    }
                }
                break;
            case REQUEST_CODE_BLACKLIST:
                for (MyLineBaseItemUiModel mlbi :
                        model.getItemsList()) {
                    if(!ValidationUtils.isNullOrEmpty(mlbi.getSectionType())){
                        if(mlbi.getSectionType().equalsIgnoreCase("BLACKLIST")) {
                            onServiceSelected((ServiceUiModel)mlbi);
                        }
                    }
                }
                break;
        }
        // Clearing the flag keeps later onDetach redraws, which call this method while the flag is
        // set, from reopening the same section.
        model.setFromDeepLink(false);
        view.hideError();
    }

    /**
     * The isMobile flag comes from the selected line, while the items and tab come from the
     * current model.
     */
    private void showLineList(ConsistenceLineUiModel lineUiModel) throws Exception {
        view.showOfferCards(model.getItemsList(), model.getTabSection(), lineUiModel.isMobile());

    }

    /**
     * The title is formatted with the raw line number. The confirm and cancel texts come from the
     * strings map.
     */
    public final void showPdfDeliberaPopup(ConsistenceLineUiModel lineUiModel) throws Exception {
        view.showPopup(new PopupDialogUiModel(
                StringsManager.getInstance()
                        .getFormatted(
                                "MyLine_popup_pdf_delibera_title",
                                lineUiModel.getLineNumberRaw()
                        ),
                StringsManager.getInstance().getStringsMap().get("MyLine_popup_pdf_delibera_message"),
                StringsManager.getInstance().getStringsMap().get("MyLine_popup_pdf_delibera_cta_confirm"),
                StringsManager.getInstance().getStringsMap().get("MyLine_popup_pdf_delibera_cta_cancel")
                , "", ""));
    }

    /**
     * Runs inside the loadLines chain. Storing currentLineId here, before the request, lets
     * openPdfDelibera build the file name when the response arrives.
     */
    public final SingleSource<MyLinePdfDeliberaResponseDTO> fetchPdfDelibera(ConsistenceLineUiModel lineUiModel) throws Exception {
        currentLineId = lineUiModel.getLineNumberRaw();
        return myLineController.getPdfDelibera(lineUiModel.getLineNumberRaw());
    }

    /**
     * A null or empty PDF is ignored, but the loading indicator is still hidden.
     */
    public final void openPdfDelibera(MyLinePdfDeliberaResponseDTO responseDTO) throws Exception {
        view.setLoadingVisible(false);
        if (ValidationUtils.isNotEmptyString(responseDTO.getPdf())) {
            // The PDF is Base64-decoded with the DEFAULT flag. For line "3331234567" the file is
            // named "3331234567-" plus DateUtils.currentDateCompact() plus ".pdf".
            OpenPdfUiModel model = new OpenPdfUiModel(
                    Base64.decode(responseDTO.getPdf(), Base64.DEFAULT),
                    StringsManager.getInstance().getStringsMap().get("MyLine_detail_pdf_delibera_title"),
                    currentLineId + "-" + DateUtils.currentDateCompact() + ".pdf",
                    11, true, false);
            view.openPdf(model);
        }
    }

    /**
     * Every failure is tracked first. An expired session is handled by handleExpiredSession;
     * anything else goes to the generic handleError.
     */
    public final void onPdfDeliberaError(Throwable throwable) throws Exception {
        trackNetworkError(throwable);
        view.setLoadingVisible(false);
        if (!handleExpiredSession(throwable)) {
            handleError(throwable);
        }
    }

    /**
     * Shows the PDF confirmation popup for the selected line. A failed line lookup is only logged
     * at debug level.
     */
    @Override
    public void onDetailClosed() {
        disposables.add(
                sessionInteractor.getSelectedLineSingle().subscribe(
                        this::showPdfDeliberaPopup,
                        MyLineListPresenter::logPdfDetailError
                )
        );
    }

    /**
     * Loads the paperless status for the given line and shows the loader until
     * onPaperLessStatusLoaded or onPaperLessError hides it.
     */
    @Override
    public void onLineSelected(String lineNumber) {

        view.setLoadingVisible(true);
        disposables.add(paperLessController.getEmailStatusOnMainThread(lineNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPaperLessStatusLoaded,
                        this::onPaperLessError
                )
        );
    }

    /**
     * The detail model gets an empty item list, the raw line number, the service title and the
     * current isLandLine flag.
     */
    public final void openBlackListDetail(String serviceTitle, ConsistenceLineUiModel lineUiModel) throws Exception {
        ArrayList<BlackListItem> blackListItems = new ArrayList<>();
        BlackListDetailsUiModel model = new BlackListDetailsUiModel(
                blackListItems,
                lineUiModel.getLineNumberRaw(),
                null,
                null,
                null,
                serviceTitle,
                isLandLine
        );
        view.showBlackListDetails(model);
    }

    /**
     * Error callback for openBlackList. A failed line lookup is dropped with no feedback.
     */
    public static void ignoreBlackListError(Throwable throwable) throws Exception {
    }

    /**
     * Builds the consent detail with an empty list, the raw line number and the service title.
     */
    public final void openConsentDetail(String serviceTitle, ConsistenceLineUiModel lineUiModel) throws Exception {
        ArrayList<ConsentItemDTO> consentsList = new ArrayList<>();
        ConsentDetailsUiModel model = new ConsentDetailsUiModel(consentsList, lineUiModel.getLineNumberRaw(), serviceTitle);
        view.showConsentDetails(model);
    }

    /**
     * Error callback for openConsents. A failed line lookup is dropped.
     */
    public static void ignoreConsentError(Throwable throwable) throws Exception {
    }

    /**
     * The flag picks between the card form and the full form of the offer detail screen.
     */
    public final void navigateToOfferDetail(boolean isFromOfferCard, OfferDetailUiModel model) throws Exception {
        if (isFromOfferCard) {
            view.showOfferDetailCard(model);
        } else {
            view.showOfferDetail(model);
        }
    }

    public static void logPdfDetailError(Throwable throwable) throws Exception {
        Timber.d(throwable, "goToPdfDetail error");
    }

    /**
     * Redraws the whole screen from the model. Callers such as onDomiciliationStatus and
     * onTabChanged rely on this after they change state.
     */
    @Override
    public void onDetach() {
        // A null model or one flagged for error shows only the generic error, and nothing else is
        // drawn.
        if (model == null || model.isShowError()) {
            view.showGenericError();
            return;
        }
        // The last argument tells whether the line number starts with "0".
        if (model.isShowSimInformation() && ValidationUtils.isNotNull(model.getLineNumber())) {
            view.showSimDeactivation(
                    model.getLineNumber(),
                    model.getDeactivationDate(),
                    model.getSimDeactivationDetail(),
                    model.getLineNumber().startsWith("0")
            );
        }
        view.showContractDataLabel(model.getContractDataLabel());
        // Maps the domiciliation message code to a label. Only the network-error cases set
        // isLoadingLabel to true.
        if (model.isShowDomiciliation()) {
            String domiciliationLabel = "";
            boolean isLoadingLabel = false;
            switch (model.getDomiciliationStatus().getMessageCode()) {
                case "-1":
                    isLoadingLabel = true;
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_networkError");
                    break;
                case "000":
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_active");

                    break;
                case "001":
                    // For "001", the KO banner text replaces the "not active" label only when an
                    // event type is set and DomiciliationUtils agrees the banner should show.
                    DomiciliationUtils utils = new DomiciliationUtils();

                    if (!EventType.INSTANCE.getType().isEmpty() && utils.shouldShowBanner(BannerKoDomiciliation.INSTANCE.getBanner())) {
                        domiciliationLabel = StringsManager.get("Ko_Domiciliation_Banner");
                    } else {
                        domiciliationLabel = StringsManager.get("Domiciliation_status_label_NotActive");
                    }
                    break;
                case "002":
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_PendingRequest");
                    break;
                case "003":
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_waitingRequest");
                    break;
                case "004":
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_NotActive");
                    break;
                case "005":
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_PendingRevoke");
                    break;
                case "006":
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_NotActive");
                    break;
                case "007":
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_active");
                    break;
                // An unknown code is rewritten to "-1" on the shared status. This makes later
                // openDomiciliation calls show the network error dialog, and the view receives
                // "-1" as the code.
                default:
                    model.getDomiciliationStatus().setMessageCode("-1");
                    domiciliationLabel = StringsManager.get("Domiciliation_status_label_networkError");
                    isLoadingLabel = true;
                    break;
            }
            view.showDomiciliationStatus(model.getDomiciliationKey(), model.getDomiciliationStatus().getMessageCode(), domiciliationLabel, isLoadingLabel);

        }
        // Uses the paperless status stored by onPaperLessStatusLoaded, if there is one.
        refreshPaperLessBanner();

        if (model.isShowToolbar()) {
            view.showTitle(model.getControllerTitle());
        } else {
            view.hideToolbar();
        }
        // The list is drawn asynchronously after the selected line arrives, so it may appear after
        // the rows above. Load failures are tracked and then handled as generic errors.
        if (ValidationUtils.isNotNull(model.getItemsList())) {
            disposables.add(
                    sessionInteractor.getSelectedLineSingle().subscribe(
                            this::showLineList,
                            this::handleLoadError
                    ));
        }
        // Runs on every redraw while the deep-link flag is set. handleDeepLink clears the flag
        // once it acts.
        if (model.isFromDeepLink()) {
            handleDeepLink();
        }
    }

    /**
     * Ignores the error and navigates just as navigateToOfferDetail does. With onErrorComplete
     * upstream, tracking errors already complete normally.
     */
    public final void onOfferDetailError(boolean isFromOfferCard, OfferDetailUiModel model, Throwable throwable) throws Exception {
        if (isFromOfferCard) {
            view.showOfferDetailCard(model);
        } else {
            view.showOfferDetail(model);
        }
    }

    /**
     * A null status is ignored and the previous one kept, but the loader is hidden in both cases.
     */
    public final void onPaperLessStatusLoaded(PaperLessStatusUiModel statusUiModel) throws Exception {
        view.setLoadingVisible(false);
        if (ValidationUtils.isNotNull(statusUiModel))
            this.model.setPaperLessStatus(statusUiModel);
    }

    /**
     * Without a stored status (nothing loaded yet) the tap does nothing and the error stays
     * visible.
     */
    @Override
    public void openPaperLess() {
        if (ValidationUtils.isNull(model.getPaperLessStatus())) {
            return;
        }
        // "ELC002" is handled like no error: the paperless screen still opens. Any other non-null
        // error shows the network dialog.
        if (ValidationUtils.isNotNull(model.getPaperLessStatus().getError()) && !model.getPaperLessStatus().getError().equals("ELC002")) {
            view.showInfoDialog(
                    StringsManager.get("PaperLess_network_error_title"),
                    StringsManager.get("PaperLess_network_error_message"));
        } else {
            view.showPaperLess(
                    new PaperLessUiModel(
                        model.getPaperLessStatus().getMailDelivery(),
                        model.getPaperLessStatus().getEmailDelivery(),
                        model.getLineNumber(),
                        model.isFromDeepLink(),
                        model.getDeeplinkSubSection(), model.getDeepLinkUri()
                    )
            );
        }
        view.hideError();
    }

    /**
     * Hides the loader started by onLineSelected. An expired session takes precedence over the
     * generic error handling.
     */
    public final void onPaperLessError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // An expired session takes precedence; any other error is shown through the generic
        // error handling.
        if (!handleExpiredSession(throwable)) {
            handleError(throwable);
        }
    }

    public void openBlockSim() {
        view.hideProgress();
    }

    public void openESimQr() {
        view.showESimQrCode();
    }

    public void openDisabilityBenefits() {
        view.showNoConnection();
    }

    /**
     * Needs the selected line to build the blacklist detail. Lookup failures go to
     * ignoreBlackListError.
     */
    public void openBlackList(String serviceTitle) {
        disposables.add(
                sessionInteractor.getSelectedLineSingle()
                        .subscribe(
                                (ConsistenceLineUiModel lineUiModel)-> this.openBlackListDetail(serviceTitle, lineUiModel),
                                (Throwable throwable) -> MyLineListPresenter.ignoreBlackListError(throwable)
                        )
        );
    }

    /**
     * Stores the new status and redraws, which also normalises unknown codes to "-1".
     */
    @Override
    public void onDomiciliationStatus(DomiciliationStatusResponseUiModel domiciliationStatusResponseModel) {
        model.setDomiciliationStatus(domiciliationStatusResponseModel);
        onDetach();
    }

    /**
     * Passing false makes navigateToOfferDetail open the full offer detail after tracking.
     */
    @Override
    public void onOfferDetailRequested(OfferCardItemUiModel cardItemUiModel) {
        trackOfferDetail(new OfferDetailUiModel(cardItemUiModel), false);
    }

    /**
     * Needs the selected line for the consent detail. Lookup failures go to ignoreConsentError.
     */
    public void openConsents(String serviceTitle) {
        disposables.add(
                sessionInteractor.getSelectedLineSingle()
                        .subscribe(
                                (ConsistenceLineUiModel lineUiModel)-> this.openConsentDetail(serviceTitle, lineUiModel),
                                (Throwable throwable) -> MyLineListPresenter.ignoreConsentError(throwable)
                        )

                );
    }

    /**
     * Used as the error callback when onDetach loads the list. Tracking runs before the generic
     * error handling.
     */
    private void handleLoadError(Throwable throwable) throws Exception {
        trackNetworkError(throwable);
        handleError(throwable);
    }

    /**
     * Shows one of two summaries: an error row when the status has an error other than "ELC002",
     * or the active delivery channels when the error is null or empty. An "ELC002" error matches
     * neither branch, so no row is shown.
     */
    public final void refreshPaperLessBanner() {
        if (ValidationUtils.isNotEmptyValue(model.getPaperLessStatus())) {
            if (ValidationUtils.isNotNull(model.getPaperLessStatus().getError()) && !model.getPaperLessStatus().getError().equals("ELC002")) {
                view.showPaperLessDetail(
                        StringsManager.get("PaperLess_item_key"),
                        StringsManager.get("PaperLess_error_value"), false, true);
            } else if (ValidationUtils.isNullOrEmpty(model.getPaperLessStatus().getError())) {
                String paperLess = "";
                boolean certifiedEmail = false;
                // With mail and email both active, the mail text gets a trailing ", " so the email
                // text can follow. For example, mail, email and PDF attachment all on give
                // "<mail>, <email> <PDF>".
                if (model.getPaperLessStatus().getMailDelivery() != null &&
                        model.getPaperLessStatus().getMailDelivery().isState()) {
                    if (model.getPaperLessStatus().getEmailDelivery() != null
                            && model.getPaperLessStatus().getEmailDelivery().isState()) {
                        paperLess += StringsManager.get("PaperLess_mail_value") + ", ";
                    } else {
                        paperLess += StringsManager.get("PaperLess_mail_value");
                    }
                }
                // Nothing is shown when emailDelivery is null, even if mail delivery is active,
                // because the view call sits inside this block.
                if (model.getPaperLessStatus().getEmailDelivery() != null) {
                    if (model.getPaperLessStatus().getEmailDelivery().isState()) {
                        paperLess += StringsManager.get("PaperLess_email_value");
                        if (model.getPaperLessStatus().getEmailDelivery().isPdfAttachment()) {
                            paperLess += " " + StringsManager.get("PaperLess_PDF_value");
                        }
                    }
                    // The certified flag is true only when the certificata value equals "si",
                    // ignoring case. A null status, delivery or value leaves it false.
                    if (!ValidationUtils.isNotNull(model.getPaperLessStatus())
                            || !ValidationUtils.isNotNull(model.getPaperLessStatus()
                                                                       .getEmailDelivery()) ||
                            !ValidationUtils.isNotNull(model.getPaperLessStatus()
                                                               .getEmailDelivery()
                                                               .getCertificata()) ||
                            !model.getPaperLessStatus().getEmailDelivery().getCertificata()
                                    .equalsIgnoreCase("si")) {
                        certifiedEmail = false;
                    } else {
                        certifiedEmail = true;
                    }



                    view.showPaperLessDetail(
                            StringsManager.get("PaperLess_item_key"),
                            paperLess, certifiedEmail, false);
                }
            }
        }
    }

    /**
     * Builds the tracking parameters, then navigates once tracking completes.
     */
    public void trackOfferDetail(OfferDetailUiModel model, boolean isFromOfferCard) {
        Map<String, String> params = new HashMap<>();
        params.put("subsect1", "Offerte");
        params.put("sottopagina", "Dettaglio offerta");
        // A failed cast or null card is logged at verbose level, and tracking goes on without
        // offerName.
        try {
            String offerName = ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getTitleOffer();
            String promotionOfferId = ((OfferCardItemUiModel) model.getOfferCardItemUiModel()).getOfferPromotionId();
            // A non-empty promotion id is put before the title: promotion "P1" with title "Base"
            // gives "P1-Base". Otherwise the title alone is used when it is non-null.
            if (ValidationUtils.isNotEmptyString(promotionOfferId)) {
                params.put("offerName", promotionOfferId + "-" + offerName);
            } else if (ValidationUtils.isNotNull(offerName)) {
                params.put("offerName", offerName);
            }
        } catch (Exception e) {
            Timber.tag(TAG).v(e);
        }

        // onErrorComplete turns a tracking failure into completion, so navigateToOfferDetail runs
        // whether or not tracking succeeds.
        disposables.add(TrackingManager
                               .trackStateAsync(
                                       "Dettaglio offerta",
                                       "La mia linea",
                                       params
                               )
                               .observeOn(AndroidSchedulers.mainThread())
                               .onErrorComplete()
                               .subscribe(
                                       () -> navigateToOfferDetail(isFromOfferCard, model),
                                       throwable -> onOfferDetailError(isFromOfferCard, model, throwable)
                               )
        );
    }

    /**
     * Expects "<category>_<product code>". Paths without "_", or with a null item list, are
     * ignored.
     */
    @Override
    public void handleDeeplink(String deeplinkPathSplitted) {
        if(deeplinkPathSplitted.contains("_") && !ValidationUtils.isNull(model.getItemsList())){
            String[] splittedDeeplinkPath = deeplinkPathSplitted.split("_");
            // A path such as "MOBILE_" splits into a single element and is ignored here.
            if (splittedDeeplinkPath.length < 2) {
                return;
            }
            String categoryType = splittedDeeplinkPath[0];
            // The product code is FormatUtils.joinFrom applied to the pieces from index 1 on. A
            // null result becomes empty, which then fails the match below.
            String productCode = FormatUtils.joinFrom(1,splittedDeeplinkPath);
            if (!ValidationUtils.isNotNull(productCode)) {
                productCode = "";
            }
            for (MyLineBaseItemUiModel cardItemUiModel : model.getItemsList()
                    ) {
                // Only offer cards are checked. A card must have a line service whose product code
                // and category both match, ignoring case.
                if(cardItemUiModel instanceof OfferCardItemUiModel){
                    OfferCardItemUiModel model = (OfferCardItemUiModel) cardItemUiModel;
                    // Every matching card opens its service detail, so several matches open
                    // several details.
                    if(ValidationUtils.isNotEmptyString(categoryType)
                            && ValidationUtils.isNotEmptyString(productCode)
                            && ValidationUtils.isNotNull(model.getLineService())
                            && ValidationUtils.isNotEmptyString(model.getLineService().getProductCode())
                            && ValidationUtils.isNotEmptyString(model.getLineService().getCategoryType())
                            && model.getLineService().getProductCode().equalsIgnoreCase(productCode)
                            && model.getLineService().getCategoryType().equalsIgnoreCase(categoryType)){
                       onLineServiceSelected(MyLineHelper.buildLineService(model));
                    }
                }
            }


        }
    }

    /**
     * Codes returned by resolveDeepLinkCode and switched on in handleDeepLink.
     */
    private static final int REQUEST_CODE_PAPERLESS = 11;
    private static final int REQUEST_CODE_CONSENTS = 12;
    private static final int REQUEST_CODE_MY_SERVICES = 3;
    private static final int REQUEST_CODE_BLACKLIST = 15;
    private static final int REQUEST_CODE_NONE = 10;


    // A recognised section after the first "_" wins over the SERVICES prefix
    public final int resolveDeepLinkCode(String deeplink)  {
        // "SERVICES_PAPERLESS" gives 11 from its second piece. "SERVICES_OTHER" has no case, so it
        // falls back to the prefix check and gives 3. "FOO" gives 10.
        String[] splittedDeeplink = deeplink.split("_");
        if( ValidationUtils.isNotEmptyValue(splittedDeeplink) && splittedDeeplink.length > 1 &&  ValidationUtils.isNotEmptyString(splittedDeeplink[1])){

            switch ( splittedDeeplink[1]){
                case "PAPERLESS": return REQUEST_CODE_PAPERLESS;
                case "CONSENTS": return REQUEST_CODE_CONSENTS;
                case "BLACKLIST": return REQUEST_CODE_BLACKLIST;
                default:
                    break;
            }
        }
        // Checked only when the second piece is missing, empty or not recognised.
        if (deeplink.startsWith("SERVICES")) {
            return REQUEST_CODE_MY_SERVICES;
        }
        return REQUEST_CODE_NONE;
    }

    /**
     * Replaces the presenter's model with the one passed in, after setting its tab, and then
     * redraws from it.
     */
    @Override
    public void onTabChanged(MyLineListUiModel model, int tabSection) {
        model.setTabSection(tabSection);
        this.model = model;
        onDetach();
    }

    /**
     * Chooses the action by exact match on the section type. The eSim check compares against a
     * localised string from the strings map.
     */
    @Override
    public void onServiceSelected(ServiceUiModel item) {
        if(item == null){
            return;
        }

        if("CONSENSI".equals(item.getSectionType()))
        {
            this.openConsents(item.getServiceTitle());
        }
        else if("BLACKLIST".equals(item.getSectionType()))
        {
            this.openBlackList(item.getServiceTitle());
        }
        else if("AGEVOLAZIONI DISABILI".equals(item.getSectionType()))
        {
            this.openDisabilityBenefits();
        }
        else if("BLOCCO SIM".equals(item.getSectionType()))
        {
            this.openBlockSim();
        }
        else if(StringsManager.getInstance().getStringsMap().get("QrCode_eSim_title").equals(item.getSectionType()))
        {
            this.openESimQr();
        }else {
            // Any other section shows its offers as a new list. setOfferType(4) changes the
            // original offer items, not copies.
            List<MyLineBaseItemUiModel> offerCardList = new ArrayList<>();
            if(item.getServiceOffersList() != null){
                for (MyLineBaseItemUiModel offerCard:
                     item.getServiceOffersList()) {
                    offerCard.setOfferType(4);
                    offerCardList.add(offerCard);
                }
            }
            // The new list model carries the service title, with the remaining optional fields set
            // to null and the boolean set to true.
            MyLineListUiModel uiModel = new MyLineListUiModel(offerCardList, null, null, null, true, item.getServiceTitle());
            view.showLineList(uiModel);
        }
    }
}
