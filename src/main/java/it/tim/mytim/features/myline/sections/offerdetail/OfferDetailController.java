/*
 * Conductor controller for one offer's detail screen, made of a toolbar, a RecyclerView of items
 * and a CTA button. The offer comes from the "DATA" parcelable restored in createPresenter, and is
 * shared with OfferDetailPresenter, which makes the decisions and calls back through the view
 * methods here. onCreateView binds the views, then creates the list handler before asking the
 * presenter to load details, because showOfferItems writes into that handler. Most navigation goes
 * through the home controller: web views, dialogs, service detail, web callback and unsubscribe
 * confirmation screens are pushed there under fixed tags. Dialog buttons come back through
 * onDialogAction or onUnsubscribeDialogAction and are forwarded to the presenter.
 */
package it.tim.mytim.features.myline.sections.offerdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.google.android.material.button.MaterialButton;

import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.ControllerExKt;
import it.tim.mytim.features.common.dialog.OfferInfoPaymentMethodDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogController;
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogController;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.MyLineController;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.adapter.OfferDetailListHandler;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailController;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferController;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.myline.sections.webcallback.OfferWebCallbackController;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewController;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

public class OfferDetailController extends ToolbarController<OfferDetailContract.Presenter, OfferDetailUiModel> implements OfferDetailContract.View, OfferDetailListHandler.OfferDetailCallback {
    /**
     * Bound in onCreateView; its text, visibility and click listener are set only by
     * showCtaButton.
     */
    public MaterialButton ctaButton;
    /**
     * Created in setupRecyclerView; it supplies the adapter and receives the items from
     * showOfferItems.
     */
    public OfferDetailListHandler listHandler;
    public RecyclerView recyclerView;

    public OfferDetailController(Bundle bundle) {
        super(bundle);
    }

    private void setupToolbar() {
        // offer type 4 is shown as a service detail
        if (uiModel.getOfferCardItemUiModel().getOfferType() != 4) {
            setToolbarTitle(StringsManager.getIt("MyLineOfferDetail_title"));
        } else {
            setToolbarTitle(StringsManager.getIt("MyLineManager_service_detail"));
        }
        // The 400 ms debounce stops a quick double tap from popping more than one controller.
        setNavigationClickListener(new DebouncedOnClickListener(400L, new DebouncedOnClickListener.onDebouncedClick() {
            @Override
            public final void onDebouncedClicked(View view) {
                OfferDetailController.this.onNavigationClicked(view);
            }
        }));
    }

    private void onNavigationClicked(View view) {
        getRouter().popController(this);
    }

    /**
     * The handler and adapter must be in place before loadOfferDetails, since the presenter's
     * results arrive through showOfferItems, which uses listHandler.
     */
    private void setupRecyclerView() {
        this.listHandler = new OfferDetailListHandler(this);
        this.recyclerView.setAdapter(this.listHandler.getAdapter());
        this.presenter.loadOfferDetails();
    }

    @Override
    public OfferDetailContract.Presenter createPresenter(Bundle bundle) {
        // With no bundle, or no "DATA" parcelable in it, the screen falls back to an empty
        // OfferDetailUiModel, so uiModel is never null when the presenter is built.
        if (bundle != null) {
            this.uiModel = BundleExKt.getParcelableCompat(bundle, "DATA", OfferDetailUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new OfferDetailUiModel();
        }
        // The presenter gets the same uiModel instance, so changes made by either side are visible
        // to both.
        return new OfferDetailPresenter(this, this.uiModel);
    }

    @Override
    public void onOfferCardClick(MyServiceListUiModel.LineService lineService) {
        this.presenter.openLineService(lineService);
    }

    @Override
    public void openOfferWebview(OfferWebviewUiModel offerWebviewUiModel) {
        HomeController homeController = getHomeController();
        homeController.pushHorizontalWithTag(new OfferWebviewController(createArgs(offerWebviewUiModel)), "OFFERWEBVIEW");
    }

    @Override
    public void openSupport() {
        // This screen is popped before switching the home controller to the support section, so it
        // does not stay on the stack behind it; the second argument is passed as an empty string.
        getRouter().popCurrentController();
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().navigateToSection("SUPPORT", "");
        }
    }

    @Override
    public void onInfoPaymentClick(String infoPaymentTitle, String infoPaymentDescription) {
        // Only the push uses FadeChangeHandler(false), which leaves the detail view in place under
        // the dialog; the pop uses the default fade.
        getHomeController()
                .pushController(OfferInfoPaymentMethodDialogController.create(new TermsAndConditionDialogUiModel(infoPaymentTitle, infoPaymentDescription, false)),
                        new FadeChangeHandler(false), new FadeChangeHandler());
    }

    @Override
    public void onTechnologyClick(String infoTechnologyTitle, String infoTechnologyDescription) {
        showMoreInfoDialog(infoTechnologyTitle, infoTechnologyDescription);
    }

    @Override
    public void onBundleClick(String abroadLinkUrl) {
        // The bundle link URL is only passed to showMessage, the same as openUrl does.
        showMessage(abroadLinkUrl);
    }

    public final void showMoreInfoDialog(String labelTitle, String description) {
        // Hiding the keyboard and moving focus to the activity's content root keeps no input field
        // focused behind the dialog.
        hideKeyboardAndClearFocus();
        getActivity().findViewById(android.R.id.content).requestFocus();
        MoreInfoDialogUiModel moreInfoDialogUiModel = new MoreInfoDialogUiModel(labelTitle, description);
        // Pushed on the home controller's router under "MORE_INFO_DIALOG", with non-removing fades
        // both ways so the detail stays visible underneath.
        getHomeController().getRouter().pushController(
                RouterTransaction.with(MoreInfoDialogController.Companion.create(moreInfoDialogUiModel)).tag("MORE_INFO_DIALOG").pushChangeHandler(new FadeChangeHandler(false)).popChangeHandler(new FadeChangeHandler(false)));
    }

    @Override
    public void showOfferItems(List<MyLineBaseItemUiModel> list, boolean isFixedLine) {
        // isFixedLine is passed through to the list handler together with the items.
        this.listHandler.setItems(list, isFixedLine);
    }

    @Override
    public void showCtaButton() {
        // Nothing is changed on the button unless the card is an OfferCardItemUiModel; for any
        // other card type the button keeps its layout state.
        if (ValidationUtils.isNotNull(this.uiModel.getOfferCardItemUiModel()) && (this.uiModel.getOfferCardItemUiModel() instanceof OfferCardItemUiModel)) {
            OfferCardItemUiModel offerCardItemUiModel = (OfferCardItemUiModel) this.uiModel.getOfferCardItemUiModel();
            // Default label: the CTA's own label, or the CTA family's label when there is no CTA.
            String label = offerCardItemUiModel.getCta() != null ? offerCardItemUiModel.getCta().getLabel() : offerCardItemUiModel.getCtaFamily().getLabel();
            // The default label is replaced only when all of these hold: the CTA and its action
            // list exist, the list has exactly one entry, that entry's action and label are both
            // non-empty, and isCtaFisso is true. Example: a fixed CTA with one action labelled "X"
            // shows "X"; the same CTA with two actions keeps its own label.
            if (!(!ValidationUtils.isNotNull(offerCardItemUiModel.getCta()) || !ValidationUtils.isNotNull(offerCardItemUiModel.getCta().getActions()) || offerCardItemUiModel.getCta().getActions().size() != 1 || !ValidationUtils.isNotEmptyString(offerCardItemUiModel.getCta().getActions().get(0).getAction()) || !ValidationUtils.isNotEmptyString(offerCardItemUiModel.getCta().getActions().get(0).getLabel()) || !offerCardItemUiModel.isCtaFisso())) {
                label = offerCardItemUiModel.getCta().getActions().get(0).getLabel();
            }
            this.ctaButton.setText(label);
            // GONE also frees the button's layout space.
            if (this.presenter.isCtaVisible()) {
                this.ctaButton.setVisibility(View.VISIBLE);
            } else {
                this.ctaButton.setVisibility(View.GONE);
            }
            // This constructor takes no explicit delay, unlike the 400 ms one used for the
            // toolbar.
            this.ctaButton.setOnClickListener(new DebouncedOnClickListener(new DebouncedOnClickListener.onDebouncedClick() {
                @Override
                public final void onDebouncedClicked(View view) {
                    OfferDetailController.this.onCtaClicked(view);
                }
            }));
        }
    }

    public final void onCtaClicked(View view) {
        this.presenter.onCtaClicked();
    }

    public void openModifyOfferConfirm(UnsubscribeOffersDialogUiModel.BtnAction btnAction, String offerTitle) {
        // The promotion id from the card goes into the confirm model; the confirm screen is pushed
        // only when a home controller exists.
        OfferCardItemUiModel offerCardItemUiModel = (OfferCardItemUiModel) this.uiModel.getOfferCardItemUiModel();
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().pushHorizontalWithTag(new ConfirmUnsubscribeOfferController(createArgs(buildUnsubscribeModel(btnAction.getDeactivateNote(), offerTitle,
                    offerCardItemUiModel.getOfferPromotionId()))), "MODIFY_MME_OFFER_CONTROLLER");
        }
    }

    @Override
    public void openWebCallback(AvailabilityWebCallbackUiModel availabilityWebCallbackUiModel) {
        // Offer id and name are filled in only for an OfferCardItemUiModel card; otherwise the
        // callback model is forwarded as it was received.
        if (this.uiModel.getOfferCardItemUiModel() instanceof OfferCardItemUiModel) {
            availabilityWebCallbackUiModel.setOfferId(((OfferCardItemUiModel) this.uiModel.getOfferCardItemUiModel()).getDbssOfferId());
            availabilityWebCallbackUiModel.setOfferName(((OfferCardItemUiModel) this.uiModel.getOfferCardItemUiModel()).getTitleOffer());
        }
        getHomeController()
                .pushHorizontalWithTag(new OfferWebCallbackController(createArgs(availabilityWebCallbackUiModel)), "OFFER_WEBCALLBACK");
    }

    @Override
    public void showUnsubscribeDialog(UnsubscribeOffersDialogUiModel unsubscribeOffersDialogUiModel) {
        hideKeyboardAndClearFocus();
        getActivity().findViewById(android.R.id.content).requestFocus();
        HomeController homeController = getHomeController();
        // The dialog gets this controller as its listener, so its buttons come back through
        // onDialogAction.
        UnsubscribeOffersDialogController newInstance = UnsubscribeOffersDialogController.newInstance(unsubscribeOffersDialogUiModel, this);
        // The presenter is told the dialog is open before the push happens.
        this.presenter.onUnsubscribeDialogOpened();
        if (ValidationUtils.isNotNull(homeController)) {
            // Pushed with a fade under the "UNSUBSCRIBE_OFFER" tag; the 50 and false arguments are
            // passed through unchanged to pushWithFade.
            ControllerExKt.pushWithFade(homeController, newInstance, "UNSUBSCRIBE_OFFER", 50L, false);
        }
    }

    @Override
    public void onDialogAction(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        // Button actions reach the presenter only while a home controller is available to open the
        // next screen.
        if (ValidationUtils.isNotNull(getHomeController())) {
            this.presenter.onUnsubscribeButtonClicked(btnAction);
        }
    }

    /**
     * Builds the model for the modify/unsubscribe confirm screen. The confirm message is read from
     * the strings map under "Unsubscribe_mme_addon_title", and the type and section codes are
     * fixed at 15 and 2.
     */
    public final ConfirmUnsubscribeOfferUiModel buildUnsubscribeModel(String deactivateNote, String offerTitle, String promotionId) {
        ConfirmUnsubscribeOfferUiModel confirmUnsubscribeOfferUiModel = new ConfirmUnsubscribeOfferUiModel();
        confirmUnsubscribeOfferUiModel.setPromotionId(promotionId);
        confirmUnsubscribeOfferUiModel.setDeactConfirmMsg(StringsManager.getInstance().getStrings().get("Unsubscribe_mme_addon_title"));
        confirmUnsubscribeOfferUiModel.setUnsubscribeType(15);
        confirmUnsubscribeOfferUiModel.setFromSection(2);
        confirmUnsubscribeOfferUiModel.setDeactivateNote(deactivateNote);
        confirmUnsubscribeOfferUiModel.setOfferTitle(offerTitle);
        return confirmUnsubscribeOfferUiModel;
    }

    /**
     * Same guard as onDialogAction, but forwards to the presenter's onUnsubscribeDialogAction.
     */
    public void onUnsubscribeDialogAction(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        if (ValidationUtils.isNotNull(getHomeController())) {
            this.presenter.onUnsubscribeDialogAction(btnAction);
        }
    }

    @Override
    public void openServiceDetail(MyServiceDetailUiModel myServiceDetailUiModel) {
        getHomeController()
                .pushHorizontalWithTag(new MyServiceDetailController(createArgs(myServiceDetailUiModel)), "MYLINEOFFERDETAIL");
    }

    @Override
    public void showWebView(WebViewUiModel webViewUiModel) {
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().openWebView(webViewUiModel);
        }
    }

    public void refreshMyLine() {
        // The refresh reaches only a parent that is a MyLineController; with any other parent, or
        // none, nothing happens.
        if (ValidationUtils.isNotNull(getParentController()) && (getParentController() instanceof MyLineController)) {
            ((MyLineController) getParentController()).refreshData();
        }
    }

    public void openUrl(String url) {
        showMessage(url);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the layout through the toolbar base class, which wraps the content view.
        View bindView = super.createContentView(layoutInflater, viewGroup, it.ixdevex.centodiciannove.R.layout.controller__offer_detail);
        this.recyclerView = (RecyclerView) bindView.findViewById(it.ixdevex.centodiciannove.R.id.rv_offer);
        this.ctaButton = (MaterialButton) bindView.findViewById(it.ixdevex.centodiciannove.R.id.confirm_btn);
        // setupRecyclerView runs before setupToolbar and onViewLoaded, so the detail load starts
        // as soon as the adapter is attached.
        setupRecyclerView();
        setupToolbar();
        this.presenter.onViewLoaded();
        // When the card is flagged as an action, the presenter handles it at once while the view
        // is being created.
        if (this.uiModel.getOfferCardItemUiModel().isAction()) {
            this.presenter.handleOfferAction();
        }
        return bindView;
    }

    public void selectSection(int section) {
        this.presenter.onTabSelected(section);
    }

    public void openMobileUnsubscribeConfirm(int type, String cartId, String deactConfirmMsg) {
        // The presenter builds the model; the confirm screen has this controller set as its
        // target, so it can call back here.
        ConfirmUnsubscribeOfferUiModel createMobileUnsubscribeModel = this.presenter.createMobileUnsubscribeModel(type, cartId, deactConfirmMsg);
        getHomeController().pushHorizontalController(new ConfirmUnsubscribeOfferController(createArgs(createMobileUnsubscribeModel)).targetController(this));
    }

    public void openFixedLineUnsubscribeConfirm(int type, boolean isFixedLine, String deactConfirmMsg) {
        // Same as the mobile flow, but the model is built from the fixed-line flag instead of a
        // cart id.
        ConfirmUnsubscribeOfferUiModel createFixedLineUnsubscribeModel = this.presenter
                .createFixedLineUnsubscribeModel(type, isFixedLine, deactConfirmMsg);
        getHomeController().pushHorizontalController(new ConfirmUnsubscribeOfferController(createArgs(createFixedLineUnsubscribeModel)).targetController(this));
    }
}
