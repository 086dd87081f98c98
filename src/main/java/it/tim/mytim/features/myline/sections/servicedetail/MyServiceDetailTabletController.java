/*
 * Shows the detail of one service on tablet and reacts to its buttons. createPresenter takes the
 * service model from the "DATA" argument, falling back to an empty model, and passes it with this
 * controller as the view to ServiceDetailPresenterImpl. onCreateView then binds the views,
 * configures the buttons from the same model and shows a placeholder when there is no service
 * title. The presenter calls back through the ServiceDetailView methods to fill the card list and
 * to open web views, popups and dialogs. detailUiModel, set in createPresenter, is the shared
 * state that the button and navigation methods read.
 */
package it.tim.mytim.features.myline.sections.servicedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.common.dialog.popup.PopupDialogController;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersDialogUiModel;
import it.tim.mytim.features.common.dialog.unsubscribe.UnsubscribeOffersTabletDialogController;
import it.tim.mytim.features.myline.MyLineTabletController;
import it.tim.mytim.features.myline.sections.confirmdisable.ConfirmDisableTabletController;
import it.tim.mytim.features.myline.sections.confirmdisable.ConfirmDisableUiModel;
import it.tim.mytim.features.myline.sections.modifyservice.ModifyMmeOfferUiModel;
import it.tim.mytim.features.myline.sections.servicedetail.adapter.ServiceDetailListHandler;
import it.tim.mytim.features.myline.sections.servicedetail.adapter.ServiceDetailTabletListHandler;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferTabletController;
import it.tim.mytim.features.myline.sections.unsubscribeoffer.ConfirmUnsubscribeOfferUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

import servicepresenter.ServiceDetailPresenter;
import servicepresenter.ServiceDetailPresenterImpl;
import servicepresenter.ServiceDetailView;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.tim.mytim.common.changehandlers.TransitionOptions;

public class MyServiceDetailTabletController extends BaseController<ServiceDetailPresenter, MyServiceDetailUiModel> implements ServiceDetailView, ServiceDetailListHandler.ServiceDetailCallback {

    @BindView(R.id.cards_rv)
    public RecyclerView cardsRv;

    /**
     * Bound from the generic R.id.btn id; setupButtons gives it the unsubscribe label and shows it
     * only when deactivation is allowed.
     */
    @BindView(R.id.btn)
    public TimButton btnDisableService;
    @BindView(R.id.placeholder_no_service)
    public View placeHolderNoServiceView;
    @BindView(R.id.btn_goToApp)
    public TimButton btnGoToApp;
    @BindView(R.id.btn_assistance)
    public TimButton btnAssistance;
    @BindView(R.id.btn_manage)
    public TimButton btnManage;

    /**
     * Replaced by a fresh handler, with this controller as its callback, each time
     * showServiceDetail runs.
     */
    public ServiceDetailTabletListHandler listHandler;

    public MyServiceDetailTabletController() {
    }

    public MyServiceDetailTabletController(Bundle args) {
        super(args);
    }

    /**
     * Reads the parcelable stored under "DATA"; with null args or no such entry the model falls
     * back to an empty MyServiceDetailUiModel, so the getters in onCreateView and setupButtons run
     * on a non-null model.
     */
    @Override
    public ServiceDetailPresenter createPresenter(Bundle args) {
        if (args != null) {
            detailUiModel = BundleUtils.getParcelable(args, "DATA", MyServiceDetailUiModel.class);
        }
        if (detailUiModel == null) {
            detailUiModel = new MyServiceDetailUiModel();
        }
        return new ServiceDetailPresenterImpl(this, detailUiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View view = super.inflateView(inflater, container, R.layout.controller__my_service_detail);
        // Binding must come before setupButtons, which dereferences the button fields.
        ButterKnife.bind(this, view);
        setupButtons();
        trackScreen();
        // An empty service title counts as no service: the placeholder becomes visible, while the
        // buttons keep the visibility setupButtons gave them.
        if (ObjectUtils.isEmpty(detailUiModel.getServiceTitle())) {
            showNoServiceView();
        }
        return view;
    }


    /**
     * Looks up the text and image inside the placeholder layout. The message is always set, but
     * the error image is set only while the controller is attached to an activity, since
     * getActivity can return null.
     */
    public final void showNoServiceView() {
        placeHolderNoServiceView.setVisibility(View.VISIBLE);
        TextView txt = (TextView) placeHolderNoServiceView.findViewById(R.id.txt);
        ImageView img = (ImageView) placeHolderNoServiceView.findViewById(R.id.imageView4);
        if (ObjectUtils.isNotNull(getActivity())) {
            img.setImageDrawable(ColorResolver.getDrawable(getActivity(), R.drawable.img_error_placeholder));
        }
        txt.setText(LocalizationManager.getString("No_Services_Available_Message"));
    }


    @Override
    public void showServiceDetail(MyServiceDetailUiModel myServiceDetailUiModel) {
        listHandler = new ServiceDetailTabletListHandler(this);
        listHandler.setDataSet(myServiceDetailUiModel);
        cardsRv.setAdapter(listHandler.getAdapter());
    }

    /**
     * A non-empty deep link becomes the data URI of the package's launch intent; with an empty
     * deep link the app is opened plainly.
     */
    @Override
    public void launchGoToApp(String pkgName, String deepLink) {
        Intent intent;
        // Any failure, including a package with no launch intent, opens the package's store page.
        try {
            intent = getActivity().getPackageManager().getLaunchIntentForPackage(pkgName);
            if (ObjectUtils.isNotEmpty(deepLink)) {
                intent.setData(Uri.parse(deepLink));
            }
            startActivity(intent);
        } catch (Exception e) {
            // app cannot be launched: open its store page instead
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName)));
        }

    }


    public final void setupButtons() {

        btnDisableService.setText(LocalizationManager.getString("MyLineServiceDetail_unsubscribeButton"));
        btnDisableService.setOnClickListener(new ViewClickListener(ActionIds.DISABLE_SERVICE.intValue(), this::onDisableClicked));
        // Case-insensitive match on "y": "Y" or "y" shows the disable button, while null or any
        // other value hides it; the click listener is attached either way.
        if (detailUiModel.getServiceDeactivationAllowed() != null
                && detailUiModel.getServiceDeactivationAllowed().toLowerCase().equals("y")) {
            btnDisableService.setVisibility(View.VISIBLE);
        } else {
            btnDisableService.setVisibility(View.GONE);
        }

        // Label priority: the go-to-app text wins when that flag is set, otherwise the
        // more-details text is used; with neither flag the label is empty and the next line hides
        // the button.
        btnGoToApp.setText(detailUiModel.isServiceGoToAppVisible()
                ? LocalizationManager.getString("MyLineOfferDetail_goToApp")
                : detailUiModel.isServiceMoreDetailVisible()
                ? LocalizationManager.getString("MyLineOfferDetail_moreDetails")
                : "");
        btnGoToApp.setVisibility(detailUiModel.isServiceGoToAppVisible() || detailUiModel.isServiceMoreDetailVisible() ? View.VISIBLE : View.GONE);
        btnGoToApp.setOnClickListener(new ViewClickListener(this::onGoToAppClick));


        // Visible only for card types 13, 14 and 16; its click only reports to the tracker.
        btnAssistance.setVisibility(detailUiModel.getCardType() == 14 || detailUiModel.getCardType() == 13 || detailUiModel.getCardType() == 16 ? View.VISIBLE : View.GONE);
        btnAssistance.setText(LocalizationManager.getString("MyLineServiceDetail_assistance_btn"));
        btnAssistance.setOnClickListener(new ViewClickListener(this::onAssistanceClick));
    }

    private void onDisableClicked(View view) {
        showDisableConfirm();
    }

    private void onGoToAppClick(View view) {
        onGoToAppClicked();
    }

    private void onAssistanceClick(View view) {
        tracker.onAssistanceClicked();
    }

    private void onManageClick(View view) {
        tracker.onManageClicked();
    }

    /**
     * Tracks the click, then picks one action. With go-to-app visible, a non-empty deep link goes
     * through the navigation controller, otherwise a non-empty package is launched, and with both
     * empty nothing happens. The more-details URL opens only when go-to-app is off, more-details
     * is on and the URL is not null.
     */
    public final void onGoToAppClicked() {
        tracker.trackButtonClick("Gestisci");
        if (detailUiModel.isServiceGoToAppVisible()) {
            if (ObjectUtils.isNotNull(detailUiModel.getServiceGoToAppDeepLink())
                    && !detailUiModel.getServiceGoToAppDeepLink().equals("")) {
                getNavigationController().navigateTo(detailUiModel.getServiceGoToAppDeepLink(), "");
            } else if (ObjectUtils.isNotNull(detailUiModel.getServiceGoToAppPackage())
                    && !detailUiModel.getServiceGoToAppPackage().equals("")) {
                try {
                    startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(detailUiModel.getServiceGoToAppPackage()));
                } catch (Exception e) {
                    // app cannot be launched: open its store page instead
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + detailUiModel.getServiceGoToAppPackage())));
                }
            }
        } else if (detailUiModel.isServiceMoreDetailVisible() && ObjectUtils.isNotNull(detailUiModel.getServiceMoreDetail())) {
            openExternalUrl(detailUiModel.getServiceMoreDetail());
        }
    }

    @Override
    public void showWebView(WebViewUiModel webviewModel) {
        if (ObjectUtils.isNotNull(getMainController())) {
            getMainController().openOfferDetailWithCard(webviewModel);
        }
    }

    public void openUrl(String url) {
        openExternalUrl(url);
    }

    public final void trackScreen() {
        tracker.trackScreen();
    }

    /**
     * Each popup action records its label with the tracker before acting; cancelling does nothing.
     */
    @Override
    public void showPopupDialog(PopupDialogUiModel popupDialogUiModel) {
        showPopup(popupDialogUiModel, new PopupDialogController.PopupActionListener() {
            @Override
            public void onCommunityClicked() {
                tracker.trackPopupAction("chiedi alla community");
                tracker.openCommunity();
            }

            @Override
            public void onChatClicked() {
                tracker.trackPopupAction("chatta con angie");
                // The chat opens only when a main controller is present, but the tracking call
                // above happens regardless.
                if (ObjectUtils.nonNull(getMainController())) {
                    getMainController().navigateTo("SUPPORT_CHAT", null);
                }
            }

            @Override
            public void onAssistanceLinkClicked() {
                tracker.trackPopupAction("visita l'assistenza");
                openExternalUrl(LocalizationManager.getString("MyLineServiceDetail_assistance_url"));
            }

            @Override
            public void onPopupCancel() {

            }
        });
    }

    /**
     * Builds the confirmation model from the service's title, authorization id, detail and
     * category, then pushes a tablet confirm controller onto the main controller's router with
     * this controller as its target.
     */
    public void showDisableConfirm() {
        // A failure while tracking is swallowed so that the confirmation still opens.
        try {
            tracker.trackButtonClick("Disattiva");
        } catch (Exception e) {

        }
        getActivity().findViewById(android.R.id.content).requestFocus();
        Bundle data = new Bundle();
        data.putParcelable(
                "DATA",
                new ConfirmDisableUiModel(
                        detailUiModel.getServiceTitle(),
                        detailUiModel.getServiceAuthorizationId(),
                        detailUiModel.getServiceDetail(),
                        detailUiModel.getServiceCategory()
                )
        );
        final Controller parent = getMainController();
        Controller child = new ConfirmDisableTabletController(data);
        child.setTargetController(this);

        // Without a main controller the confirm controller is created but never shown.
        if (ObjectUtils.isNotNull(parent)) {
            parent.getRouter().pushController(
                    RouterTransaction
                            .with(child)
                            .pushChangeHandler(new TransitionOptions(50, false))
                            .popChangeHandler(new TransitionOptions(50))
            );
        }
    }

    @Override
    public void openOfferWebview(OfferWebviewUiModel offerWebviewUiModel) {
        // Expects the parent controller to be a MyLineTabletController or null: a null parent
        // skips the call, while a parent of any other type fails the cast with ClassCastException.
        if (ObjectUtils.isNotNull((MyLineTabletController) getParentController())) {
            ((MyLineTabletController) getParentController()).openOfferWebview(offerWebviewUiModel);
        }
    }

    public void openModifyMmeOffer() {
        // Only the service id and title are carried to the modify screen, which opens through the
        // parent controller.
        ModifyMmeOfferUiModel model = new ModifyMmeOfferUiModel(detailUiModel.getServiceId(), detailUiModel.getServiceTitle());
        if (ObjectUtils.isNotNull((MyLineTabletController) getParentController())) {
            ((MyLineTabletController) getParentController()).openModifyMmeOffer(model);
        }
    }

    @Override
    public void openMagicLink(String magiclink) {
        openExternalUrl(magiclink);
    }

    @Override
    public void showUnsubscribeDialog(UnsubscribeOffersDialogUiModel model) {
        // Loading is hidden before the dialog opens, and focus moves to the content view only when
        // an activity is attached; as with the disable confirmation, nothing is pushed without a
        // main controller.
        hideLoading();
        if (ObjectUtils.isNotNull(getActivity())) {
            getActivity().findViewById(android.R.id.content).requestFocus();
        }
        final Controller parent = getMainController();
        Controller child = new UnsubscribeOffersTabletDialogController(createArgs(model));
        child.setTargetController(this);

        if (ObjectUtils.isNotNull(parent)) {
            parent.getRouter()
                    .pushController(
                            RouterTransaction
                                    .with(child)
                                    .pushChangeHandler(new TransitionOptions(200, false))
                                    .popChangeHandler(new TransitionOptions(50))
                    );
        }
    }

    public void onUnsubscribeAction(UnsubscribeOffersDialogUiModel.BtnAction action) {
        if (ObjectUtils.isNotNull(getMainController())) {
            tracker.handleUnsubscribeAction(action);
        }
    }

    @Override
    public void setupManageButton() {
        // The manage button needs a call-to-action with a non-empty label. That label becomes the
        // button text, and a click only reports to the tracker.
        if (ObjectUtils.isNotNull(detailUiModel.getCtaMmeOffer()) && ObjectUtils.isNotEmpty(detailUiModel.getCtaMmeOffer().getLabel())) {
            btnManage.setText(detailUiModel.getCtaMmeOffer().getLabel());
            btnManage.setVisibility(View.VISIBLE);
            btnManage.setOnClickListener(new ViewClickListener(this::onManageClick));
        } else {
            btnManage.setVisibility(View.GONE);
        }
    }


    public void openShop() {
        if (ObjectUtils.isNotNull(getMainController())) {
            // The current top controller on the main router is popped first; then navigation to
            // the shop section runs with the mme deep link.
            getMainController().getRouter().popCurrentController();
            getMainController().navigateTo("SHOP", "mytim://open?section=SHOP&serviceType=mme");
        }
    }

    /**
     * Builds the downgrade confirmation from the service: its id goes in as the promotion id,
     * along with the title, the dbss offer code and the localized first-text message. The dialog
     * then opens through the main controller with this controller as its callback.
     */
    public void acceptDowngrade(UnsubscribeOffersDialogUiModel.BtnAction action) {
        tracker.trackPopupAction("accetta downgrade");
        ConfirmUnsubscribeOfferUiModel model = new ConfirmUnsubscribeOfferUiModel();
        model.setOfferTitle(detailUiModel.getServiceTitle());
        model.setPromotionId(detailUiModel.getServiceId());
        model.setDbssOfferCode(detailUiModel.getDbssOfferCode());
        model.setDeactConfirmMsg((String) LocalizationManager.getInstance().getTexts().get("Unsuscribe_mme_first_text"));
        // Dialog types 12 and 13 are copied as the unsubscribe type with otherContent set to true;
        // any other type leaves both unset.
        if (action.getDialogType() == 12) {
            model.setUnsubscribeType(12);
            model.setOtherContent(true);
        } else if (action.getDialogType() == 13) {
            model.setUnsubscribeType(13);
            model.setOtherContent(true);
        }
        model.setFromSection(10);
        ConfirmUnsubscribeOfferTabletController dialog = new ConfirmUnsubscribeOfferTabletController(createArgs(model));
        getMainController().showDialog(dialog.setCallback(this), "CONFIRMDISABLECONTROLLER");
    }
}
