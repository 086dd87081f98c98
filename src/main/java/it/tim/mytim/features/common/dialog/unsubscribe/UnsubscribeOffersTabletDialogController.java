/*
 * Drives the tablet dialog for managing an offer. It reads its UnsubscribeOffersDialogUiModel from
 * the arguments, shows the model's title and button actions, and passes each button click to the
 * presenter. The popup slides in once the controller's enter change ends and slides out through
 * dismissDialog, both by changing the popup's bottom margin under an animated root layout. The
 * private helpers act only on MyServiceDetailTabletController or OfferDetailTabletController
 * targets, checking the target's type each time and skipping any other type without notice.
 */
package it.tim.mytim.features.common.dialog.unsubscribe;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bluelinelabs.conductor.ControllerChangeHandler;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailTabletController;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailTabletController;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;

import it.tim.mytim.utils.DelayedRunner;

import com.bluelinelabs.conductor.ControllerChangeType;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

/**
 * Tablet unsubscribe dialog. Each presenter outcome first dismisses the popup and then runs the
 * matching action through getTargetController(), after a fixed delay.
 */
public class UnsubscribeOffersTabletDialogController extends BaseController<UnsubscribeOffersDialogPresenter, UnsubscribeOffersDialogUiModel> implements UnsubscribeOffersDialogView, UnsubscribeOffersBtnTabletListHandler.TabletBtnActionCallback {
    /**
     * Schedules the follow-up of each presenter outcome so that it runs after dismissDialog has
     * started the exit animation.
     */
    public final DelayedRunner delayHandler = new DelayedRunner();
    /**
     * Set in createPresenter and never left null there, since a missing bundle or entry falls back
     * to an empty model.
     */
    public UnsubscribeOffersDialogUiModel dialogModel;
    /**
     * Recreated by setupButtons each time the view is built.
     */
    public UnsubscribeOffersBtnTabletListHandler btnListHandler;

    /**
     * These five views are null until ButterKnife.bind in onCreateView fills them.
     */
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.view_shadow)
    public View viewShadow;
    @BindView(R.id.lay_popup)
    public RelativeLayout layPopup;
    @BindView(R.id.offer_title_tv)
    public TextView offerTitleTv;

    public UnsubscribeOffersTabletDialogController(Bundle args) {
        super(args);

    }

    @Override
    public UnsubscribeOffersDialogPresenter createPresenter(Bundle args) {
        // With null args the lookup is skipped and the empty model below is used, so the presenter
        // always gets a non-null model.
        if (args != null) {
            dialogModel = BundleUtils.getSerializable(args, "DATA", UnsubscribeOffersDialogUiModel.class);
        }
        if (dialogModel == null) {
            dialogModel = new UnsubscribeOffersDialogUiModel();
        }
        return new UnsubscribeOffersDialogPresenterImpl(this, dialogModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller__dialog_unsubscribe_offer);
        // Must come before the next lines, which use root, offerTitleTv and rv.
        ButterKnife.bind(this, view);
        // Turns on CHANGING animations so the bottomMargin changes in showPopup and dismissDialog
        // animate. root needs an existing LayoutTransition, or this line throws
        // NullPointerException.
        root.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        if (ObjectUtils.isNotNull(dialogModel)) {
            setupButtons();
        }
        return view;
    }

    // Slides the popup out and removes this controller once the layout transition ends
    @OnClick
    public void dismissDialog() {
        ((RelativeLayout.LayoutParams) layPopup.getLayoutParams()).bottomMargin = -1000;
        // endTransition ignores its arguments, so the first transition under root to end after
        // this call pops the controller.
        root.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
                UnsubscribeOffersTabletDialogController.finishDismiss(UnsubscribeOffersTabletDialogController.this);
            }
        });
        // The new margin takes effect only on the next layout pass, which the CHANGING transition
        // animates.
        root.requestLayout();
    }

    /**
     * Called from the transition listener with the dialog that was dismissed.
     */
    public static void finishDismiss(UnsubscribeOffersTabletDialogController controller) {
        controller.removeFromParent();
    }

    public final void removeFromParent() {
        // Pops this dialog from its own router, leaving the controller beneath it on top.
        getRouter().popController(UnsubscribeOffersTabletDialogController.this);
    }

    public final void setupButtons() {
        btnListHandler = new UnsubscribeOffersBtnTabletListHandler(this);
        // The title is the localized prefix, a space and the offer title, so a prefix "Manage" and
        // title "Plus" give "Manage Plus". A null offer title is concatenated as the text null.
        String ctaUnsubscribe = LocalizationManager.getString("manage_offer_popup_title_android_tablet") + " " + dialogModel.getOfferTitle();
        offerTitleTv.setText(ctaUnsubscribe);
        // The adapter is attached before setBtnActions requests the model build that fills it.
        rv.setAdapter(btnListHandler.getAdapter());
        btnListHandler.setBtnActions(dialogModel.getBtnActions());
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, com.bluelinelabs.conductor.ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // Only an entering change resets bottomMargin to 0 to slide the popup in, and it waits for
        // the change to end so the slide follows the controller transition.
        if (changeType.isEnter) {
            showPopup();
        }
    }

    public final void showPopup() {
        ((RelativeLayout.LayoutParams) layPopup.getLayoutParams()).bottomMargin = 0;
        root.requestLayout();
    }

    /**
     * If getTargetController() returns neither of the two tablet types, the action is dropped without any notice.
     */
    private void dispatchAction(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof MyServiceDetailTabletController)
            ((MyServiceDetailTabletController) getTargetController()).onUnsubscribeAction(btnAction);
        else if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailTabletController)
            ((OfferDetailTabletController) getTargetController()).handleUnsubscribeAction(btnAction);
    }

    /**
     * Only an OfferDetailTabletController target can open a section.
     */
    private void navigateToSection(int section) {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailTabletController)
            ((OfferDetailTabletController) getTargetController()).openSection(section);
    }

    @Override
    public void onBtnActionClick(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        // The presenter gets every row click, and this controller acts only when the presenter
        // calls one of the view methods below.
        presenter.onBtnActionClick(btnAction);
    }

    @Override
    public void openLink(String url) {
        // Starts the exit first, and after 500 openUrl hands the link to the target.
        dismissDialog();
        delayHandler.runDelayed(() -> {
            openUrl(url);
        }, 500);
    }

    /**
     * Both tablet types accept openUrl, but with else-if only the first matching type is called.
     */
    private void openUrl(String url) {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof MyServiceDetailTabletController)
            ((MyServiceDetailTabletController) getTargetController()).openUrl(url);
        else if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailTabletController)
            ((OfferDetailTabletController) getTargetController()).openUrl(url);
    }

    @Override
    public void openOfferWebview(OfferWebviewUiModel offerWebviewUiModel) {
        dismissDialog();
        delayHandler.runDelayed(() -> {
            openWebview(offerWebviewUiModel);
        }, 500);
    }

    private void handleOfferAction(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailTabletController)
            ((OfferDetailTabletController) getTargetController()).onOfferBtnAction(btnAction);
    }

    private void refreshOffer() {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailTabletController)
            ((OfferDetailTabletController) getTargetController()).refreshOffer();
    }

    /**
     * Uses two separate ifs. An offer detail target gets the action type, id and message, while a
     * service detail target only shows its disable confirmation and ignores all three.
     */
    private void confirmDeactivation(int btnActionType, String btnActionId, String optionalMsg) {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailTabletController)
            ((OfferDetailTabletController) getTargetController()).showConfirmUnsubscribeOffer(btnActionType, btnActionId, optionalMsg);
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof MyServiceDetailTabletController)
            ((MyServiceDetailTabletController) getTargetController()).showDisableConfirm();
    }

    /**
     * Same split as confirmDeactivation: the service detail target receives none of the three
     * arguments.
     */
    private void handleDeactivationResult(int actionId, boolean isTerminating, String optionalMsg) {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailTabletController)
            ((OfferDetailTabletController) getTargetController()).showConfirmUnsubscribeOfferForLine(actionId, isTerminating, optionalMsg);
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof MyServiceDetailTabletController)
            ((MyServiceDetailTabletController) getTargetController()).showDisableConfirm();
    }

    /**
     * The downgrade is forwarded only to a MyServiceDetailTabletController target.
     */
    @Override
    public void acceptDowngrade(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        dismissDialog();
        delayHandler.runDelayed(() -> {
            dispatchServiceAction(btnAction);
        }, 500);
    }

    @Override
    public void openSection(int section) {
        dismissDialog();
        delayHandler.runDelayed(() -> {
            navigateToSection(section);
        }, 500);
    }

    /**
     * Reached only from openModifyMmeOffer, after the dismiss delay.
     */
    private void handleServiceResult() {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof MyServiceDetailTabletController)
            ((MyServiceDetailTabletController) getTargetController()).openModifyMmeOffer();
    }

    private void dispatchServiceAction(UnsubscribeOffersDialogUiModel.BtnAction btnAction) {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof MyServiceDetailTabletController)
            ((MyServiceDetailTabletController) getTargetController()).acceptDowngrade(btnAction);
    }

    /**
     * Reached only from openShop, and forwards to the service detail target's openShop.
     */
    private void onServiceDismissed() {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof MyServiceDetailTabletController)
            ((MyServiceDetailTabletController) getTargetController()).openShop();
    }

    /**
     * Both types are checked independently here, covering the same target types as openUrl but
     * with two ifs instead of else-if.
     */
    private void openWebview(OfferWebviewUiModel offerWebviewUiModel) {
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof OfferDetailTabletController)
            ((OfferDetailTabletController) getTargetController()).openOfferWebview(offerWebviewUiModel);
        if (ObjectUtils.isNotNull(getTargetController()) && getTargetController() instanceof MyServiceDetailTabletController)
            ((MyServiceDetailTabletController) getTargetController()).openOfferWebview(offerWebviewUiModel);
    }

    @Override
    public void showConfirmUnsubscribeOfferForLine(int actionId, boolean isTerminating, String optionalMsg) {
        dismissDialog();
        // Waits 100 instead of the 500 that every other outcome here uses.
        delayHandler.runDelayed(() -> {
            handleDeactivationResult(actionId, isTerminating, optionalMsg);
        }, 100);
    }

    @Override
    public void onOfferBtnAction(UnsubscribeOffersDialogUiModel.BtnAction backToMyMems) {
        dismissDialog();
        // The backToMyMems action reaches only an OfferDetailTabletController target.
        delayHandler.runDelayed(() -> {
            handleOfferAction(backToMyMems);
        }, 500);
    }

    @Override
    public void requestRefreshOffer() {
        dismissDialog();
        // Asks an offer detail target to reload its offer once the popup has started closing.
        delayHandler.runDelayed(() -> {
            refreshOffer();
        }, 500);
    }

    @Override
    public void showConfirmUnsubscribeOffer(int actionId, String actionvalueCode, String optionalMsg) {
        dismissDialog();
        // The arguments are passed unchanged to confirmDeactivation after 500.
        delayHandler.runDelayed(() -> {
            confirmDeactivation(actionId, actionvalueCode, optionalMsg);
        }, 500);
    }

    @Override
    public void onUnsubscribeAction(UnsubscribeOffersDialogUiModel.BtnAction actionBySubscribeId) {
        dismissDialog();
        // After 500, dispatchAction picks service or offer detail handling by the target's type.
        delayHandler.runDelayed(() -> {
            dispatchAction(actionBySubscribeId);
        }, 500);
    }

    @Override
    public void openModifyMmeOffer() {
        dismissDialog();
        delayHandler.runDelayed(() -> {
            handleServiceResult();
        }, 500);
    }

    @Override
    public boolean handleError(String code, String ctaLink, String ctaText) {
        // code must not be null, since equals is called on it. The generic unsubscribe error
        // notifies the host controller, pops the host's router to its root and reports the error
        // as handled, while any other code goes to the base handler.
        if(code.equals("Generic_Unsubscribe_Offer_Error")){
            getHostController().onUnsubscribeOfferError();
            getHostController().getRouter().popToRoot();
            return true;
        }
        return super.handleError(code, ctaLink, ctaText);
    }

    @Override
    public void openShop() {
        dismissDialog();
        // The shop opens only for a MyServiceDetailTabletController target.
        delayHandler.runDelayed(() -> {
            onServiceDismissed();
        }, 500);
       }
}
