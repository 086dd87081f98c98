/*
 * Drives the tablet screen that lists a line's cards below a header showing the line number and
 * SIM expiry. createPresenter builds the presenter from the "DATA" model and the "tipo" list type.
 * The presenter then calls the show methods, which either feed a lazily created
 * OffersTabletListHandler attached to cardsRv or store header values that refreshLayout draws into
 * lineLayout. Card clicks come back through the handler callbacks to the presenter, and the show
 * calls that follow are passed to the parent or target MyLineTabletController for navigation. The
 * isFromDeepLink flag is set by the model setters and consumed by the next showOfferCards.
 */
package it.tim.mytim.features.myline.sections.mylinelist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.zalbetia.digital.mobilesdk.R;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import com.bluelinelabs.conductor.ControllerChangeType;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.tim.mytim.features.myline.sections.mylinelist.MyLineListPresenter;
import io.MyLineListPresenterImpl;
import io.MyLineListView;

import it.tim.mytim.features.bills.section.domiciliation.DomiciliationUiModel;
import it.tim.mytim.features.bills.section.domiciliation.network.models.response.DomiciliationStatusResponseModel;
import it.tim.mytim.features.common.dialog.SimDeactivationDateDialogController;
import it.tim.mytim.features.common.dialog.popup.PopupDialogController;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.MyLineTabletController;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.ServiceUiModel;
import it.tim.mytim.features.myline.SingleOfferLandLineUiModel;
import it.tim.mytim.features.myline.adapter.OffersTabletListHandler;
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsUiModel;
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailUiModel;
import it.tim.mytim.features.myline.sections.paperless.PaperLessControllerNew;
import it.tim.mytim.features.myline.sections.paperless.PaperLessUiModel;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.PdfViewerController;

import java.util.List;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

/**
 * Serves as the presenter's view, as the card handler's click callback and as a paperless
 * listener; the paperless and section callbacks with empty bodies do nothing here.
 */
public class MyLineListTabletController extends BaseController<MyLineListPresenter, MyLineListUiModel>
        implements MyLineListView, OffersTabletListHandler.DetailCallback, PaperLessControllerNew.PaperLessListener {

    @BindView(it.ixdevex.centodiciannove.R.id.cards_rv)
    public RecyclerView cardsRv;

    @BindView(it.ixdevex.centodiciannove.R.id.line_layout)
    public ConstraintLayout lineLayout;

    /**
     * Created by whichever of showOfferCards, showContractData, showPaperLess or showDomiciliation
     * runs first, so every one of them checks for null before use; it is cleared in
     * onControllerDestroyed.
     */
    public OffersTabletListHandler offersHandler;

    public boolean isViewActive = true;
    public boolean isDataLoad = true;
    /**
     * One-shot flag: setDeepLinkModel sets it, setModelData copies it from the model, and the next
     * showOfferCards reads it and resets it.
     */
    public boolean isFromDeepLink;
    /**
     * Header values written by showLineInfo and read by fillExpireInfo, fillLineNumber and
     * bindSimDeactivationClick; simDeactivationDetails also decides whether the info icon is
     * shown.
     */
    public String simDeactivationDate, simDeactivationDetails, lineNumber;
    public boolean isMobileNumber = false;
    /**
     * Passed to every OffersTabletListHandler this controller creates, and used in onCreateView to
     * choose the analytics event: 4 sends "gestisci", 1 sends "offerte", and any other value sends
     * none.
     */
    public int listType;

    public MyLineListTabletController() {
    }

    public MyLineListTabletController(Bundle args) {
        super(args);
    }

    @Override
    public MyLineListPresenter createPresenter(Bundle args) {
        // Falls back to an empty model both when args is null and when it holds no "DATA" entry,
        // so the presenter always receives a non-null model.
        if (args != null)
            uiModel = BundleUtils.getParcelable(args, "DATA", MyLineListUiModel.class);
        if (uiModel == null)
            uiModel = new MyLineListUiModel();
        // With no args the type is 1; with args but no "tipo" key, Bundle.getInt returns its
        // default of 0.
        listType = args == null ? 1 : args.getInt("tipo");
        return new MyLineListPresenterImpl(this, uiModel);
    }

    @Override
    public void showOfferCards(List<MyLineBaseItemUiModel> offerCardItemUiModels, int tabSection, boolean isMobile) {
        // The adapter is attached only if cardsRv is already bound, because the view may not have
        // been created yet.
        if (ObjectUtils.isNull(offersHandler)) {
            offersHandler = new OffersTabletListHandler(this, listType);
            if (ObjectUtils.isNotNull(cardsRv))
                cardsRv.setAdapter(offersHandler.getAdapter());
        }

        // Covers a handler created while cardsRv was unbound, or by showPaperLess or
        // showDomiciliation, which never attach its adapter.
        if (ObjectUtils.isNull(cardsRv.getAdapter()))
            cardsRv.setAdapter(offersHandler.getAdapter());

        // Coming from a deep link the current list is refreshed instead of rebuilt
        if (isFromDeepLink) {
            offersHandler.refreshItemList(offerCardItemUiModels);
            // Reset so that only the first list after a deep link is refreshed; later calls
            // rebuild the list with the tab section and line kind.
            isFromDeepLink = false;
        } else {
            offersHandler.setOfferCardItemViews(offerCardItemUiModels, tabSection, isMobile);
        }
    }

    @Override
    public void showLineInfo(String lineNumber, String simDeactivationDate, String simDeactivationDateDetails, boolean isMobileNumber) {
        // The values are stored first because refreshLayout and its helpers read them from the
        // fields; lineLayout must already be bound by onCreateView.
        this.simDeactivationDate = simDeactivationDate;
        this.simDeactivationDetails = simDeactivationDateDetails;
        this.lineNumber = lineNumber;
        this.isMobileNumber = isMobileNumber;
        refreshLayout();
    }

    @Override
    public void showContractData(String contractDataLabel) {
        if (ObjectUtils.isNull(offersHandler)) {
            offersHandler = new OffersTabletListHandler(this, listType);
            if (ObjectUtils.isNotNull(cardsRv))
                cardsRv.setAdapter(offersHandler.getAdapter());
        }

        // The label is set on the handler even if the list has not been shown yet, because the
        // handler exists before this line.
        offersHandler.setContractDataLabel(contractDataLabel);
    }

    @Override
    public void showPaperLessSettings(PaperLessUiModel paperlessUiModel) {
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((MyLineTabletController) getParentController()).openPaperLessSettings(paperlessUiModel);
        }
    }

    @Override
    public void showConsentDetails(ConsentDetailsUiModel consentDetailsUiModel) {
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((MyLineTabletController) getParentController()).openConsentDetail(consentDetailsUiModel);
        }
    }

    @Override
    public void showPaperLess(String paperLessKey, String paperLessValue, boolean isEmailCertified, boolean networkError) {
        // Unlike showOfferCards, the adapter is not attached here; the next showOfferCards
        // attaches it when it finds cardsRv without one.
        if (ObjectUtils.isNull(offersHandler)) {
            offersHandler = new OffersTabletListHandler(this, listType);
        }
        offersHandler.setPaperLess(paperLessKey, paperLessValue, isEmailCertified, networkError);
    }

    @Override
    public void onOfferCardClick(OfferCardItemUiModel offerCardItemUiModel) {
        presenter.openOfferCard(offerCardItemUiModel);
    }

    @Override
    public void onPaperLessUpdated() {

    }

    @Override
    public void onPaperLessClosed() {

    }

    @Override
    public void onSectionClick(String title) {

    }

    @Override
    public void onDomiciliationClick() {
        presenter.openDomiciliation();
    }

    @Override
    public void showLandLineMove(String tab) {
        // Only a MyLineTabletController target opens the move screen; any other target, or none,
        // makes this a no-op.
        Controller controller = getTargetController();

        if (controller instanceof MyLineTabletController) {
            ((MyLineTabletController) controller).openLandLineMove(tab);
        }
    }

    @Override
    public void showDomiciliation(String domiciliationKey, String domiciliationStatusLabel, boolean domiciliationNetworkError) {
        if (ObjectUtils.isNull(offersHandler)) {
            offersHandler = new OffersTabletListHandler(this, listType);
        }
        offersHandler.setDomiciliation(domiciliationKey, domiciliationStatusLabel, domiciliationNetworkError);
    }

    @Override
    public void onSingleOfferLandLineClick(SingleOfferLandLineUiModel singleOfferLandLineUiModel) {

    }

    @Override
    public void showServiceOfferDetail(OfferDetailUiModel serviceOfferUiModel) {
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((MyLineTabletController) getTargetController()).openServiceOfferDetail(serviceOfferUiModel);
        }
    }

    @Override
    public void onServiceOfferClick(OfferCardItemUiModel serviceOfferUiModel) {
        presenter.openServiceOffer(serviceOfferUiModel);
    }

    @Override
    public void showDomiciliationError(String title, String body) {
        // The error is reported by opening the domiciliation detail with a fresh status model
        // whose message code is "-1".
        DomiciliationStatusResponseModel model = new DomiciliationStatusResponseModel();
        model.setMessageCode("-1");
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((MyLineTabletController) getTargetController()).openDomiciliationDetail(new DomiciliationUiModel(model));
        }
    }

    @Override
    public void onOfferDetailClick(OfferDetailUiModel offerDetailModel) {
        ((MyLineTabletController) getTargetController()).openOfferDetail(offerDetailModel);
    }

    @Override
    public void onContractDataClick(String procedureCode) {
        presenter.openContractData(procedureCode);
    }

    @Override
    public void showMyLineList(MyLineListUiModel myLineBaseListUiModel) {
        // The model travels under "DATA", the same key createPresenter reads, so the pushed
        // instance starts with this list.
        Bundle args = new Bundle();
        args.putParcelable("DATA", myLineBaseListUiModel);

        // The new list is pushed on the parent's host controller with the "MYLINEOFFERDETAIL" tag;
        // if there is no host, nothing is pushed and no event is tracked.
        BaseController reverseBack = ((BaseController) getParentController()).getHostController();
        if (ObjectUtils.isNotNull(reverseBack)) {
            reverseBack.pushWithChangeHandlers(new MyLineListTabletController(args), new TransitionOptions(false), new TransitionOptions(), "MYLINEOFFERDETAIL");
            // Analytics fire only for the list whose title equals "Opzioni a tutela".
            if (myLineBaseListUiModel.getControllerTitle().equals("Opzioni a tutela"))
                AnalyticsTracker.getInstance().trackEvent("opzioni a tutela", "La mia linea", "Gestisci");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, it.ixdevex.centodiciannove.R.layout.controller__my_line_list);

        // Fills cardsRv and lineLayout from the inflated layout; show methods that touch those
        // fields need this to have run first.
        ButterKnife.bind(this, view);

        if (listType == 4)
            AnalyticsTracker.getInstance().trackEvent("gestisci", "La mia linea", "Gestisci");
        else if (listType == 1)
            AnalyticsTracker.getInstance().trackEvent("offerte", "La mia linea", "offerte");

        return view;
    }

    @Override
    public void requestReload() {
        // Reload is delegated to the parent, which reloads the data; nothing happens without a
        // parent.
        if (ObjectUtils.isNotNull(getParentController())) {
            ((MyLineTabletController) getParentController()).reloadData();
        }
    }

    @Override
    public void showBlacklistDetails(BlackListDetailsUiModel blackListDetailsUiModel) {
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((MyLineTabletController) getParentController()).openBlacklistDetails(blackListDetailsUiModel);
        }
    }

    @Override
    public void openPdf(OpenPdfUiModel openPdfUiModel) {
        // The viewer is pushed on the root controller, not the host, with the "PDF_VIEWER" tag.
        PdfViewerController pdfViewerController = new PdfViewerController(createPdfArgs(openPdfUiModel));
        getRootController().pushController(pdfViewerController, "PDF_VIEWER");
    }

    @Override
    public void showNoOffersAvailable(List<MyLineBaseItemUiModel> serviceListUiModel, String lineSubfamily, int position) {
        ((MyLineListPresenterImpl) presenter).refreshList();
    }

    @Override
    public void showPopup(PopupDialogUiModel dialogUiModel) {
        // Only the primary action reaches the presenter, through onPopupConfirmed; close,
        // secondary and link clicks do nothing.
        showPopupDialog(dialogUiModel, new PopupDialogController.PopupActionListener() {
            @Override
            public void onCloseClick() {

            }

            @Override
            public void onSecondaryClick() {

            }

            @Override
            public void onPrimaryClick() {
                MyLineListTabletController.this.presenter.onPopupConfirmed();
            }

            @Override
            public void onLinkClick() {

            }
        });
    }

    @Override
    public void showDisabledBenefits() {
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((MyLineTabletController) getParentController()).openDisabledBenefits();
        }
    }

    @Override
    public void onLineClick(String line) {
        presenter.openLine(line);
    }

    @Override
    public void onLineInformationClick(String simDeactivationDetail) {
        showSimDeactivationDialog(simDeactivationDetail);
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, com.bluelinelabs.conductor.ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    public void setDeepLinkModel(MyLineListUiModel myLineListUiModel, int listType) {
        // The flag is set before loading, so the showOfferCards that follows refreshes the current
        // list instead of rebuilding it.
        isFromDeepLink = true;
        presenter.loadModel(myLineListUiModel, listType);
    }

    public void setModelData(MyLineListUiModel myLineBaseListUiModel, boolean isLoaded, int listType) {
        // isDataLoad is stored and the deep-link flag is taken from the model before loading, so
        // showOfferCards sees them when the presenter calls back.
        isDataLoad = isLoaded;
        isFromDeepLink = myLineBaseListUiModel.isFromDeepLink();
        presenter.loadModel(myLineBaseListUiModel, listType);
    }

    @Override
    public void onControllerDestroyed() {
        super.onControllerDestroyed();
        // Dropping the handler means a later show call would create a fresh one; the presenter is
        // detached last.
        isViewActive = false;
        offersHandler = null;
        presenter.detach();
    }

    @Override
    public void onServiceClick(ServiceUiModel serviceUiModel) {
        presenter.openService(serviceUiModel);
    }

    public void setLandLine(boolean isLandLine) {
        presenter.setLandLine(isLandLine);
    }

    @Override
    public void onBannerClick(int bannerType) {
        // Type 1 opens the localized link only if it is non-empty; any other type opens the dialer
        // with the localized value parsed as a URI, so that value has to be a dial URI such as a
        // tel: one.
        if (bannerType == 1) {
            String link = LocalizationManager.getString("MyLine_cuscinetto_enabled_link");
            if (ObjectUtils.isNotEmpty(link))
                openLink(link);
        } else {
            String deviceNumber = LocalizationManager.getString("MyLine_cuscinetto_magnifica_enabled_link");
            startIntent(new Intent(Intent.ACTION_DIAL, Uri.parse(deviceNumber)));
        }
    }

    @Override
    public void showDomiciliationDetail(DomiciliationUiModel domiciliationUiModel) {
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((MyLineTabletController) getTargetController()).openDomiciliationDetail(domiciliationUiModel);
        }
    }

    @Override
    public void onPromotionCardClick(MyLineBaseItemUiModel myLineBaseItemUiModel) {
        ((MyLineTabletController) getTargetController()).openProfileDetail((ProfileCardItemUiModel) myLineBaseItemUiModel);
    }

    @Override
    public void onLineServiceClick(MyServiceListUiModel.LineService service) {
        presenter.openLineService(service);
    }

    @Override
    public void showServiceDetail(MyServiceDetailUiModel myServiceDetailUiModel) {
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((MyLineTabletController) getTargetController()).openServiceDetail(myServiceDetailUiModel);
        }

    }

    @Override
    public void onLoadMoreServicesClick() {

    }

    @Override
    public void onFooterClick() {
        presenter.onFooterSelected();
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
    }

    @Override
    public void onPaperLessClick() {
        presenter.openPaperLess();
    }

    public void refreshLayout() {
        // Shows the header with a white background, then fills the expiry row, the line number and
        // the info icon from the stored fields.
        lineLayout.setVisibility(View.VISIBLE);
        lineLayout.setBackgroundColor(getResources().getColor(R.color.white));

        fillExpireInfo();
        fillLineNumber();
        bindSimDeactivationClick();
    }

    public final void bindSimDeactivationClick() {
        // The icon's click opens the SIM deactivation dialog with the stored details.
        ImageView simDeactivationIcon = lineLayout.findViewById(it.ixdevex.centodiciannove.R.id.imageView2);
        // With no details the icon is hidden, and it is shown again when details arrive later.
        if (ObjectUtils.isNotNull(simDeactivationDetails)) {
            simDeactivationIcon.setVisibility(View.VISIBLE);
            simDeactivationIcon.setOnClickListener(new ViewClickListener(this::onSimDeactivationDetailsClick));
        } else
            simDeactivationIcon.setVisibility(View.GONE);
    }

    private void onSimDeactivationDetailsClick(View v) {
        onLineInformationClick(simDeactivationDetails);
    }

    public final void fillExpireInfo() {
        TextView expire_key = lineLayout.findViewById(it.ixdevex.centodiciannove.R.id.expire_key_tv);
        TextView expire_value = lineLayout.findViewById(it.ixdevex.centodiciannove.R.id.expire_value_tv);

        // The presenter passes startsWith("0") as isMobileNumber, so it is true for a landline.
        expire_key.setText(LocalizationManager.getString(isMobileNumber ? "MyLineLandline_activationDate" : "MyLineOffers_scadenza_SIM"));
        // A null or empty date falls back to the localized "not available" text.
        if (ObjectUtils.isNotNull(simDeactivationDate) && !simDeactivationDate.equals("")) {
            expire_value.setText(simDeactivationDate);
        } else
            expire_value.setText((CharSequence) LocalizationManager.getInstance().getStrings().get("MyLine_SIMExpirationNotAvailable"));

    }

    public final void fillLineNumber() {
        TextView line_value = lineLayout.findViewById(it.ixdevex.centodiciannove.R.id.line_value_tv);
        TextView line_key = lineLayout.findViewById(it.ixdevex.centodiciannove.R.id.line_key_tv);
        // The key label comes from the localized strings map, and the value from the number set by
        // showLineInfo.
        line_key.setText((CharSequence) LocalizationManager.getInstance().getStrings().get("MyLineOffers_linea"));
        line_value.setText(lineNumber);

    }

    public final void showSimDeactivationDialog(String simDeactivationDetail) {
        // The keyboard is hidden and focus is moved to the activity's content view before the
        // dialog opens.
        hideKeyboard();
        View view = getActivity().findViewById(android.R.id.content);
        view.requestFocus();
        Bundle b = new Bundle();
        // The dialog receives a "title" from the localized strings and a "detail" with the text
        // passed in.
        b.putString("title", (String) LocalizationManager.getInstance().getStrings().get("MyLineOffers_scadenza_SIM"));
        b.putString("detail", simDeactivationDetail);
        SimDeactivationDateDialogController controller = new SimDeactivationDateDialogController(b);
        // The dialog goes on the router of the parent's host controller, with
        // TransitionOptions(false) for both push and pop; without a host it is not shown.
        Controller reverseBack = ((BaseController) getParentController()).getHostController();
        if (ObjectUtils.isNotNull(reverseBack)) {
            reverseBack.getRouter().pushController(com.bluelinelabs.conductor.RouterTransaction.with(controller).pushChangeHandler(new TransitionOptions(false)).popChangeHandler(new TransitionOptions(false)));
        }
    }

}
