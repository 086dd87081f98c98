/*
 * Tablet popup that asks the user to confirm deleting the account. onCreateView inflates the
 * layout, binds views, sets texts and enables CHANGING transitions on root, so bottomMargin
 * changes on layPopup animate. When the entering change ends, showPopup slides the popup in.
 * Cancel or a shadow tap runs hidePopup, which slides it out and pops this controller when the
 * transition ends. Confirm runs confirmDeleteAccount, which does the same slide-out and then calls
 * presenter.confirmDelete once. showThankYou, part of DeleteAccountView, replaces this popup with
 * a thank-you screen on the parent's router.
 */
package it.tim.mytim.features.profile.sections.account.sections.delete_account;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountPresenter;
import deleteaccount.DeleteAccountPresenterImpl;
import deleteaccount.DeleteAccountView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.Map;

import it.tim.mytim.shared.listener.ViewClickListener;

import thankyou.DisableEditThankYouController2;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class DialogDeleteAccountTabletController extends ToolbarController<DeleteAccountPresenter, DeleteAccountUiModel> implements DeleteAccountView {

    //region Views bindings
    @BindView(R.id.tv_delete_account) public TextView tvDeleteAccount;
    @BindView(R.id.tv_delete_account_second_message) public TextView tvDeleteAccountSecondMessage;
    @BindView(R.id.btn_confirm) public TimButton btnConfirm;
    @BindView(R.id.btn_cancel) public TimButton btnCancel;
    /**
     * The popup is moved only through its bottomMargin: 0 in showPopup, and minus its measured
     * height in hidePopup and confirmDeleteAccount.
     */
    @BindView(R.id.lay_popup) public RelativeLayout layPopup;
    @BindView(R.id.root) public RelativeLayout root;
    /**
     * The shadow gets its click handler only in showPopup, so before the popup has entered,
     * tapping it does not hide anything.
     */
    @BindView(R.id.view_shadow) public View viewShadow;
    //endregion

    private boolean deletePending;

    //region Constructors
    public DialogDeleteAccountTabletController() {}

    public DialogDeleteAccountTabletController(Bundle args) {
        super(args);
    }
    //endregion

    //region Conductor Life Cycle Methods

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, com.bluelinelabs.conductor.ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // Slide the popup in only when this controller is entering
        if (changeType.isEnter) {
            showPopup();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller__delete_account);
        // This must come before setupTexts and setupListeners, which dereference the bound views.
        ButterKnife.bind(this, view);
        setupTexts();
        setupListeners();
        return view;
    }
    //endregion

    //region Views Setup
    public final void setupTexts() {
        Map<String, String> ls = LocalizationManager.getInstance().getTexts();
        tvDeleteAccount.setText(ls.get("ProfileDeleteAccount_firstMessage"));
        tvDeleteAccountSecondMessage.setText(ls.get("ProfileDeleteAccount_secondMessage"));
        btnConfirm.setText(ls.get("delete_account_confirm_button_title_profile_tablet"));
        btnCancel.setText(LocalizationManager.getInstance().getTexts().get("delete_account_cancel_button_title_profile_tablet"));
    }
    //endregion

    //region Popup Animations
    public final void showPopup() {
        // A bottomMargin of 0 returns the popup to its laid-out position, and requestLayout below
        // starts the pass that root's CHANGING transition animates.
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        layParams.bottomMargin = 0;
        viewShadow.setClickable(true);

        viewShadow.setOnClickListener(new ViewClickListener(this::onShadowClick));
        root.requestLayout();
    }

    public final void hidePopup() {
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight is the popup's full wanted
        // height. For example, a 360 px popup gets bottomMargin -360 and is shifted by its whole
        // height.
        layPopup.measure(0, 0);
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        layParams.bottomMargin = -layPopup.getMeasuredHeight();

        // getRouter().popController is called only when the slide-out transition ends, so the animation is seen
        // before it runs.
        root.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                //Stub method. Unused
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Pops this instance specifically, not whatever is on top, once the slide-out
                // finishes.
                getRouter().popController(DialogDeleteAccountTabletController.this);
            }
        });
        root.requestLayout();
    }
    //endregion

    //region Listeners
    public final void setupListeners() {
        setupToolbar();
        // LayoutTransition leaves CHANGING disabled by default. Without this line the margin
        // changes would not animate, and hidePopup and confirmDeleteAccount, which act only when a
        // transition ends, depend on that animation. root must carry a LayoutTransition, since
        // getLayoutTransition returns null otherwise.
        root.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // No ViewClickListener here, because repeated taps are held off by the deletePending check
        // in confirmDeleteAccount.
        btnConfirm.setOnClickListener(this::onConfirmClick);
        btnCancel.setOnClickListener(new ViewClickListener(this::onCancelClick));
    }
    //endregion

    //region Coordinator override methods
    @Override
    public DeleteAccountPresenter createPresenter(Bundle args) {
        // Same recovery as the account screen: the "DATA" parcelable when present, otherwise a new
        // empty DeleteAccountUiModel, so the presenter never receives null.
        if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", DeleteAccountUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new DeleteAccountUiModel();
        }
        return new DeleteAccountPresenterImpl(this, uiModel);
    }
    //endregion

    //region View Listeners
    private void onShadowClick(View view) {
        hidePopup();
    }

    private void onConfirmClick(View view) {
        confirmDeleteAccount();
    }

    private void onCancelClick(View view) {
        hidePopup();
    }
    //endregion

    //region Interface Implementations
    @Override
    public void showThankYou(DisableEditThankYouUiModel uiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", uiModel);

        // This reference is taken before getRouter().popCurrentController() runs and used afterwards. If it is null, the
        // thank-you controller is never pushed.
        Controller currentController = getParentController();
        DisableEditThankYouController2 thankYouController = new DisableEditThankYouController2(bundle);

        // popCurrentController removes whatever controller is on top of this router.
        getRouter().popCurrentController();

        if (ObjectUtils.isNotNull(currentController)) {
            // FadeChangeHandler(50L, false) keeps the view beneath attached while the thank-you
            // screen fades in over 50 ms, and popping it fades back in the same time.
            currentController.getRouter()
                    .pushController(RouterTransaction
                            .with(thankYouController)
                            .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(50L, false))
                            .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(50L)));
        }
    }
    //endregion

    public final void confirmDeleteAccount() {
        // deletePending is set once and never cleared in this class, so only the first confirm tap
        // starts the slide-out and the delete request.
        if (deletePending) {
            return;
        }
        deletePending = true;
        // Same slide-out as hidePopup, but the deletion request is sent only after the animation
        // ends, once: the listener removes itself when it first runs.
        layPopup.measure(0, 0);
        RelativeLayout.LayoutParams layParams = (RelativeLayout.LayoutParams) layPopup.getLayoutParams();
        layParams.bottomMargin = -layPopup.getMeasuredHeight();

        root.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                //Stub usused methods
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                transition.removeTransitionListener(this);
                // The order is presenter.confirmDelete, then getRouter().popController, then the analytics event.
                presenter.confirmDelete();
                getRouter().popController(DialogDeleteAccountTabletController.this);
                AnalyticsTracker.getInstance().trackEvent("deleteAccount", "Profilo");
            }
        });
        root.requestLayout();
    }

}
