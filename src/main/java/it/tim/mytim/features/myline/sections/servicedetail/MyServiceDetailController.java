/*
 * Runs a service detail screen in the line section: it lays out the detail list and action
 * buttons, forwards clicks to the presenter and opens the next screens on the home controller's
 * router. createPresenter fills the shared uiModel from the "DATA" parcelable, or uses an empty
 * model, and gives that same instance to MyServiceDetailPresenter. onCreateView then binds the
 * views, sets up the toolbar and buttons from uiModel and calls refreshView. The presenter answers
 * through the contract methods this class implements, such as showServiceDetail, showManageButton,
 * showThankYou and the open* navigation methods. Most navigation paths do nothing when
 * getHomeController() returns null.
 */
package it.tim.mytim.features.myline.sections.servicedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.google.android.material.button.MaterialButton;

import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.ControllerExKt;
import it.tim.mytim.features.common.dialog.popup.AssistancePopupDialogController;
import it.tim.mytim.features.common.dialog.popup.PopupDialogController;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogController;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.myline.sections.confirmdisable.ConfirmDisableController;
import it.tim.mytim.features.myline.sections.confirmdisable.ConfirmDisableUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailController;
import it.tim.mytim.features.myline.sections.servicedetail.adapter.ServiceDetailListHandler;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferController;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewController;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

/**
 * Acts as the contract view for the presenter and as the partner-click callback for the list
 * handler. Clicks pass through DebouncedOnClickListener before they reach the presenter.
 */
public class MyServiceDetailController extends ToolbarController<MyServiceDetailContract.Presenter, MyServiceDetailUiModel> implements MyServiceDetailContract.View, ServiceDetailListHandler.ServicePartnersCallback {
    /**
     * The view fields are null until onCreateView binds them, so the setup and show methods must
     * not run before then. listHandler is only set, and replaced, by showServiceDetail.
     */
    public MaterialButton assistanceButton;
    public LinearLayout buttonContainer;
    public MaterialButton goToAppButton;
    public ServiceDetailListHandler listHandler;
    public MaterialButton manageButton;
    public RecyclerView recyclerView;
    public MaterialButton unsubscribeButton;

    public MyServiceDetailController() {
    }

    /**
     * Copies the title, id and offer code from uiModel and takes the confirmation text from the
     * string map. It differs from createUnsubscribeModel only in unsubscribe type 8 and in setting
     * from-section 10.
     */
    public final ConfirmUnsubscribeOfferUiModel createDowngradeModel() {
        ConfirmUnsubscribeOfferUiModel confirmUnsubscribeOfferUiModel = new ConfirmUnsubscribeOfferUiModel();
        confirmUnsubscribeOfferUiModel.setOfferTitle(this.uiModel.getServiceTitle());
        confirmUnsubscribeOfferUiModel.setPromotionId(this.uiModel.getServiceId());
        confirmUnsubscribeOfferUiModel.setDbssOfferCode(this.uiModel.getDbssOfferCode());
        confirmUnsubscribeOfferUiModel.setDeactConfirmMsg(StringsManager.getInstance().getStringMap().get("Unsuscribe_mme_first_text"));
        confirmUnsubscribeOfferUiModel.setUnsubscribeType(8);
        confirmUnsubscribeOfferUiModel.setFromSection(10);
        return confirmUnsubscribeOfferUiModel;
    }

    /**
     * Same as createDowngradeModel but uses unsubscribe type 16 and sets no from-section, so that
     * field keeps the model's default.
     */
    public final ConfirmUnsubscribeOfferUiModel createUnsubscribeModel() {
        ConfirmUnsubscribeOfferUiModel confirmUnsubscribeOfferUiModel = new ConfirmUnsubscribeOfferUiModel();
        confirmUnsubscribeOfferUiModel.setOfferTitle(this.uiModel.getServiceTitle());
        confirmUnsubscribeOfferUiModel.setPromotionId(this.uiModel.getServiceId());
        confirmUnsubscribeOfferUiModel.setDbssOfferCode(this.uiModel.getDbssOfferCode());
        confirmUnsubscribeOfferUiModel.setDeactConfirmMsg(StringsManager.getInstance().getStringMap().get("Unsuscribe_mme_first_text"));
        confirmUnsubscribeOfferUiModel.setUnsubscribeType(16);
        return confirmUnsubscribeOfferUiModel;
    }

    public final void onAssistanceClick(View view) {
        this.presenter.showAssistancePopup();
    }

    public final void onBackClick(View view) {
        getRouter().popController(this);
    }

    /**
     * Makes the same presenter call as the third option of the popup built in showDaznPopup.
     */
    public void onDaznConfirm() {
        this.presenter.confirmDaznUnsubscribe();
    }

    public final void onGoToAppClick(View view) {
        // Checks whether the package named in uiModel is installed and hands the result to the
        // presenter, which picks the follow-up action.
        this.presenter.onGoToAppClicked(isPackageInstalled(this.uiModel.getServiceGoToAppPackage()));
    }

    public final void onManageClick(View view) {
        this.presenter.onManageClicked();
    }

    /**
     * When there is no home controller, the dialog action is dropped without reaching the
     * presenter.
     */
    public void onUnsubscribeDialogAction(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        if (ValidationUtils.isNotNull(getHomeController())) {
            this.presenter.onUnsubscribeActionClicked(btnAction);
        }
    }

    public final void onUnsubscribeClick(View view) {
        openConfirmDisable();
    }

    /**
     * Tracking is wrapped so that any exception it throws is swallowed and cannot stop the
     * navigation below. The confirm screen gets its model under the same "DATA" key that
     * createPresenter reads. Unlike the other open methods, this one pushes without checking the
     * home controller first.
     */
    public void openConfirmDisable() {
        try {
            this.presenter.trackServicePage("Disattiva");
        } catch (Exception unused) {
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", new ConfirmDisableUiModel(this.uiModel.getServiceTitle(), this.uiModel.getServiceAuthorizationId(), this.uiModel.getServiceDetail(), this.uiModel.getServiceCategory()));
        getHomeController().pushHorizontalWithTag(new ConfirmDisableController(bundle), "TAG");
    }

    /**
     * Pushes the downgrade confirmation under the same tag that openUnsubscribeConfirm uses, with
     * no target controller set.
     */
    public void openDowngradeConfirm() {
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().pushHorizontalWithTag(new ConfirmUnsubscribeOfferController(createArgs(createDowngradeModel())), "MODIFY_MME_OFFER_CONTROLLER");
        }
    }

    /**
     * Pops the home router to its root before switching sections, so the shop section opens from
     * the root instead of on top of this detail stack.
     */
    public void openShop() {
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().getRouter().popToRoot();
            getHomeController().navigateToSection("SHOP", "mytim://open?section=SHOP&serviceType=mme");
        }
    }

    /**
     * Differs from openDowngradeConfirm only in the model it builds, which uses type 16 instead of
     * 8.
     */
    public void openUnsubscribeConfirm() {
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().pushHorizontalWithTag(new ConfirmUnsubscribeOfferController(createArgs(createUnsubscribeModel())), "MODIFY_MME_OFFER_CONTROLLER");
        }
    }

    /**
     * Hands the URL to showMessage, just as onPartnerClick and the assistance popup's cancel
     * action do.
     */
    public void openUrl(String url) {
        showMessage(url);
    }

    public final void refreshView() {
        this.presenter.refreshView();
    }

    /**
     * Reads only uiModel, so it needs the view fields bound and the model set beforehand.
     */
    private void setupButtons() {
        this.unsubscribeButton.setText(StringsManager.getString("MyLineServiceDetail_unsubscribeButton"));
        this.unsubscribeButton.setOnClickListener(new DebouncedOnClickListener(400, new DebouncedOnClickListener.onDebouncedClick() {
            public final void onDebouncedClicked(View view) {
                MyServiceDetailController.this.onUnsubscribeClick(view);
            }
        }));
        // The unsubscribe button shows only when the deactivation flag equals "y", in any case. A
        // null flag hides it.
        if (this.uiModel.getServiceDeactivationAllowed() != null && this.uiModel.getServiceDeactivationAllowed().equalsIgnoreCase("y")) {
            this.unsubscribeButton.setVisibility(View.VISIBLE);
        } else {
            this.unsubscribeButton.setVisibility(View.GONE);
        }
        // The go-to-app label wins over the more-details label. For example, goToApp=false and
        // moreDetail=true gives the more-details text with the button visible, while both false
        // gives empty text and the button gone.
        this.goToAppButton.setText(this.uiModel.isServiceGoToAppVisible() ? StringsManager.getString("MyLineOfferDetail_goToApp") : this.uiModel.isServiceMoreDetailVisible() ? StringsManager.getString("MyLineOfferDetail_moreDetails") : "");
        this.goToAppButton.setVisibility((this.uiModel.isServiceGoToAppVisible() || this.uiModel.isServiceMoreDetailVisible()) ? View.VISIBLE : View.GONE);
        this.goToAppButton.setOnClickListener(new DebouncedOnClickListener(new DebouncedOnClickListener.onDebouncedClick() {
            public final void onDebouncedClicked(View view) {
                MyServiceDetailController.this.onGoToAppClick(view);
            }
        }));
        this.assistanceButton.setText(StringsManager.getString("MyLineServiceDetail_assistance_btn"));
        // Card types 13, 14 and 16 are the same set that setupToolbar uses to pick the offer
        // title.
        this.assistanceButton.setVisibility((this.uiModel.getCardType() == 14 || this.uiModel.getCardType() == 13 || this.uiModel.getCardType() == 16) ? View.VISIBLE : View.GONE);
        this.assistanceButton.setOnClickListener(new DebouncedOnClickListener(new DebouncedOnClickListener.onDebouncedClick() {
            public final void onDebouncedClicked(View view) {
                MyServiceDetailController.this.onAssistanceClick(view);
            }
        }));
        // The container is hidden only when all three buttons are gone. manageButton is not part
        // of this check, and it is shown or hidden later in showManageButton.
        if (this.unsubscribeButton.getVisibility() == View.GONE && this.goToAppButton.getVisibility() == View.GONE && this.assistanceButton.getVisibility() == View.GONE) {
            this.buttonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Card types 13, 14 and 16 get the offer-detail title and every other type gets the
     * service-detail title. Back presses are debounced at 400 ms and pop only this controller.
     */
    private void setupToolbar() {
        if (this.uiModel.getCardType() == 13 || this.uiModel.getCardType() == 14 || this.uiModel.getCardType() == 16) {
            setToolbarTitle(StringsManager.getString("MyLineOfferDetail_title"));
        } else {
            setToolbarTitle(StringsManager.getString("MyLineManager_service_detail"));
        }
        setNavigationClickListener(new DebouncedOnClickListener(400, new DebouncedOnClickListener.onDebouncedClick() {
            public final void onDebouncedClicked(View view) {
                MyServiceDetailController.this.onBackClick(view);
            }
        }));
    }

    public MyServiceDetailController(Bundle bundle) {
        super(bundle);
    }

    /**
     * A null bundle or a missing parcelable falls back to an empty model, so the setup methods
     * always have a non-null uiModel to read. The presenter gets this very instance, so the
     * controller and presenter read the same object.
     */
    @Override
    public MyServiceDetailContract.Presenter createPresenter(Bundle bundle) {
        if (bundle != null) {
            this.uiModel = BundleExKt.getParcelableCompat(bundle, "DATA", MyServiceDetailUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new MyServiceDetailUiModel();
        }
        return new MyServiceDetailPresenter(this, this.uiModel);
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launch intent. The setData or
     * startActivity call that follows then throws, and the catch swallows that exception along
     * with any other, so the failure shows nothing to the user. The deep link is attached only
     * when it is a non-empty string.
     */
    @Override
    public void launchAppOrDeepLink(String packageName, String deepLink) {
        try {
            Intent launchIntentForPackage = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            if (ValidationUtils.isNotEmptyString(deepLink)) {
                launchIntentForPackage.setData(Uri.parse(deepLink));
            }
            startActivity(launchIntentForPackage);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onHeaderActionClick() {
        showDaznPopup();
    }

    @Override
    public void onPartnerClick(String magicLink) {
        showMessage(magicLink);
    }

    /**
     * Views are bound before setupToolbar and setupButtons because both dereference them.
     * refreshView comes last so that presenter callbacks such as showServiceDetail find
     * recyclerView already bound.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View createContentView = super.createContentView(layoutInflater, viewGroup, it.ixdevex.centodiciannove.R.layout.controller__my_service_detail);
        this.recyclerView = (RecyclerView) createContentView.findViewById(it.ixdevex.centodiciannove.R.id.cards_rv);
        this.unsubscribeButton = (MaterialButton) createContentView.findViewById(it.ixdevex.centodiciannove.R.id.btn);
        this.goToAppButton = (MaterialButton) createContentView.findViewById(it.ixdevex.centodiciannove.R.id.btn_goToApp);
        this.assistanceButton = (MaterialButton) createContentView.findViewById(it.ixdevex.centodiciannove.R.id.btn_assistance);
        this.manageButton = (MaterialButton) createContentView.findViewById(it.ixdevex.centodiciannove.R.id.btn_manage);
        this.buttonContainer = (LinearLayout) createContentView.findViewById(it.ixdevex.centodiciannove.R.id.btn_container);
        setupToolbar();
        setupButtons();
        refreshView();
        return createContentView;
    }

    /**
     * Of the popup's callbacks, only the third option does anything, and it confirms the
     * unsubscribe through the presenter. Cancel, close and confirm just dismiss. Nothing is shown
     * when there is no home controller.
     */
    public final void showDaznPopup() {
        PopupDialogUiModel popupDialogUiModel = new PopupDialogUiModel(StringsManager.getString("DaznOffer_Automatic_Renewal_Disabled"), StringsManager.getString("Unsuscribe_Dazn_Message_Description"), StringsManager.getString("Unsuscribe_Dazn_Message_ExitButton"), "", "", StringsManager.getString("Unsuscribe_Dazn_Message_AutomaticButton"));
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().pushFade(PopupDialogController.create(popupDialogUiModel, new PopupDialogController.OnPopupClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onClose() {
                }

                @Override
                public void onConfirm() {
                }

                @Override
                public void onThirdOptionClick() {
                    MyServiceDetailController.this.presenter.confirmDaznUnsubscribe();
                }
            }).targetController(this));
        }
    }

    /**
     * The button is visible only when the CTA object exists and its label is non-empty, and that
     * label becomes the button text. In every other case it is hidden.
     */
    @Override
    public void showManageButton() {
        if (ValidationUtils.isNotNull(this.uiModel.getCtaMmeOffer()) && ValidationUtils.isNotEmptyString(this.uiModel.getCtaMmeOffer().getLabel())) {
            this.manageButton.setText(this.uiModel.getCtaMmeOffer().getLabel());
            this.manageButton.setVisibility(View.VISIBLE);
            this.manageButton.setOnClickListener(new DebouncedOnClickListener(new DebouncedOnClickListener.onDebouncedClick() {
                public final void onDebouncedClicked(View view) {
                    MyServiceDetailController.this.onManageClick(view);
                }
            }));
            return;
        }
        this.manageButton.setVisibility(View.GONE);
    }

    /**
     * Pushes straight onto the home router under tag "OFFERWEBVIEW", with horizontal change
     * handlers for both push and pop. This controller is set as the target.
     */
    @Override
    public void openOfferWebview(OfferWebviewUiModel offerWebviewUiModel) {
        getHomeController().getRouter().pushController(RouterTransaction.with(new OfferWebviewController(createArgs(offerWebviewUiModel)).targetController(this)).tag("OFFERWEBVIEW").pushChangeHandler(new HorizontalChangeHandler(true)).popChangeHandler(new HorizontalChangeHandler(true)));
    }

    /**
     * Each popup action first tracks its label and then acts. Cancel opens the assistance URL,
     * using "" when the string is missing. Confirm goes to the support chat section when a home
     * controller exists. The third option asks the presenter to open the community support.
     */
    @Override
    public void showPopupDialog(PopupDialogUiModel popupDialogUiModel) {
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().pushFade(AssistancePopupDialogController.newInstance(popupDialogUiModel, new PopupDialogController.OnPopupClickListener() {
                @Override
                public void onCancel() {
                    MyServiceDetailController.this.presenter.trackButtonAction("visita l'assistenza");
                    String assistanceUrl = StringsManager.getString("MyLineServiceDetail_assistance_url");
                    MyServiceDetailController.this.showMessage(assistanceUrl == null ? "" : assistanceUrl);
                }

                @Override
                public void onClose() {
                }

                @Override
                public void onConfirm() {
                    MyServiceDetailController.this.presenter.trackButtonAction("chatta con angie");
                    if (ValidationUtils.isNotEmptyValue(MyServiceDetailController.this.getHomeController())) {
                        MyServiceDetailController.this.getHomeController().navigateToSection("SUPPORT_CHAT", null);
                    }
                }

                @Override
                public void onThirdOptionClick() {
                    MyServiceDetailController.this.presenter.trackButtonAction("chiedi alla community");
                    MyServiceDetailController.this.presenter.openWeTimSupport();
                }
            }).targetController(this));
        }
    }

    /**
     * Builds a new handler on every call and swaps the RecyclerView adapter, so a refresh replaces
     * the whole list rather than updating it in place.
     */
    @Override
    public void showServiceDetail(MyServiceDetailUiModel myServiceDetailUiModel) {
        this.listHandler = new ServiceDetailListHandler(this);
        this.listHandler.setDataSet(myServiceDetailUiModel);
        this.recyclerView.setAdapter(this.listHandler.getAdapter());
    }

    /**
     * When the target is an OfferDetailController, it refreshes that controller's line data and
     * pops it from the home router. The thank-you screen is pushed with tag "TYP" in every case.
     */
    @Override
    public void showThankYou(DisableEditThankYouUiModel disableEditThankYouUiModel) {
        if (ValidationUtils.isNotNull(getTargetController()) && (getTargetController() instanceof OfferDetailController)) {
            ((OfferDetailController) getTargetController()).refreshMyLine();
            getHomeController().getRouter().popController(getTargetController());
        }
        getHomeController().pushHorizontalWithTag(new DisableEditThankYouController(createArgs(disableEditThankYouUiModel)), "TYP");
    }

    /**
     * Hides the keyboard and moves focus to the activity's content root before the dialog opens.
     * The dialog gets this controller as its listener, which is how onUnsubscribeDialogAction and
     * confirmDowngrade are reached.
     */
    @Override
    public void showUnsubscribeDialog(UnsubscribeOffersDialogUiModel unsubscribeOffersDialogUiModel) {
        hideKeyboard();
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().findViewById(android.R.id.content).requestFocus();
        }
        HomeController homeController = getHomeController();
        UnsubscribeOffersDialogController newInstance = UnsubscribeOffersDialogController.newInstance(unsubscribeOffersDialogUiModel, this);
        if (ValidationUtils.isNotNull(homeController)) {
            ControllerExKt.pushWithFade(homeController, newInstance, "UNSUBSCRIBE_OFFER", 50, false);
        }
    }

    /**
     * Opens nothing when there is no home controller.
     */
    @Override
    public void showWebView(WebViewUiModel webViewUiModel) {
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().openWebView(webViewUiModel);
        }
    }

    /**
     * Builds a confirmation model from uiModel, like createUnsubscribeModel, but takes its type
     * from the dialog. Dialog type 12 sets type 12 and the add-on deactivation flag. Type 13 sets
     * type 13 and the other-content flag. Any other dialog type leaves the unsubscribe type at the
     * model default. For example, dialog type 13 yields type 13, otherContent true and
     * from-section 10.
     */
    public void confirmDowngrade(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        this.presenter.trackButtonAction("accetta downgrade");
        ConfirmUnsubscribeOfferUiModel confirmUnsubscribeOfferUiModel = new ConfirmUnsubscribeOfferUiModel();
        confirmUnsubscribeOfferUiModel.setOfferTitle(this.uiModel.getServiceTitle());
        confirmUnsubscribeOfferUiModel.setPromotionId(this.uiModel.getServiceId());
        confirmUnsubscribeOfferUiModel.setDbssOfferCode(this.uiModel.getDbssOfferCode());
        confirmUnsubscribeOfferUiModel.setDeactConfirmMsg(StringsManager.getInstance().getStringMap().get("Unsuscribe_mme_first_text"));
        if (btnAction.getDialogType() == 12) {
            confirmUnsubscribeOfferUiModel.setUnsubscribeType(12);
            confirmUnsubscribeOfferUiModel.setDeactivateAddon(true);
        }
        if (btnAction.getDialogType() == 13) {
            confirmUnsubscribeOfferUiModel.setUnsubscribeType(13);
            confirmUnsubscribeOfferUiModel.setOtherContent(true);
        }
        confirmUnsubscribeOfferUiModel.setFromSection(10);
        // Unlike the MME confirm pushes, this one uses tag "CONFIRMDISABLECONTROLLER" and sets
        // this controller as the target.
        getHomeController().pushHorizontalWithTag(new ConfirmUnsubscribeOfferController(createArgs(confirmUnsubscribeOfferUiModel)).targetController(this), "CONFIRMDISABLECONTROLLER");
    }
}
