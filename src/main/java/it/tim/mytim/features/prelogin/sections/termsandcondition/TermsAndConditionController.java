/*
 * First step of the terms flow: it shows the terms summary on the shared terms layout, with a
 * step-one background and left tab image. The user can open the full terms text in a dialog, and
 * the main button reports to analytics. onCreateView inflates and binds the fields, then runs
 * setupBackground, bindTexts and bindButtons, which all read bound views. It acts as the TermsView
 * for a TermsPresenterImpl built in createPresenter. Most error codes, every CTA action and
 * canceled activity results push the login screen, and goHome pushes home.
 */
package it.tim.mytim.features.prelogin.sections.termsandcondition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import terms.TermsPresenter;
import terms.TermsView;
import terms.TermsPresenterImpl;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.prelogin.sections.login.LoginController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import tracking.Tracker;

import it.tim.mytim.utils.LocalizationManager;

import it.tim.mytim.shared.constants.ActionIds;

/**
 * Terms & Conditions 1° Screen
 */
@SuppressLint("NonConstantResourceId")
public class TermsAndConditionController extends BaseController<TermsPresenter, TermsAndConditionUiModel> implements TermsView {

    @BindView(R.id.container_terms_conditions)
    public ConstraintLayout container;
    @BindView(R.id.tv_terms_conditions_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.tv_terms_conditions_skip)
    public TextView tvToolbarSkip;
    @BindView(R.id.img_tab)
    public ImageView imgTab;
    @BindView(R.id.tv_tes_title)
    public TextView tvTesTitle;
    @BindView(R.id.tv_tes_message)
    public TextView tvTesMessage;
    @BindView(R.id.tv_tes_link)
    public TextView tvTesLink;
    @BindView(R.id.btn_login)
    public TimButton btnLogin;
    @BindView(R.id.btn_disagree)
    public TimButton btnDisagree;

    public Tracker tracker;

    public TermsAndConditionController(Bundle bundle) {
        super(bundle);
    }

    public TermsAndConditionController() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View inflatedView = inflateView(inflater, container, R.layout.controller__terms_and_condition);
        // Binding must come before setupBackground, bindTexts and bindButtons, because all three
        // dereference bound fields.
        ButterKnife.bind(this, inflatedView);
        tracker = new Tracker();
        setupBackground();
        bindTexts();
        bindButtons();

        // Two events fire on each view creation, view-created and then view-ready, where the
        // privacy screen fires only one.
        analytics.onTermsViewCreated();
        analytics.onTermsViewReady();

        return inflatedView;
    }

    public final void bindTexts() {
        tvToolbarTitle.setText(LocalizationManager.getLabel("T&C_Title"));
        // Title, message and button read the "_New" label keys, while the toolbar title shares its
        // key with the privacy screen.
        tvTesTitle.setText(LocalizationManager.getLabel("T&C_Title_New"));
        tvTesMessage.setText(LocalizationManager.getLabel("T&C_Subtitle_New"));
        btnLogin.setText(LocalizationManager.getLabel("T&C_Btn_Message_New"));
        String underlineText = LocalizationManager.getLabel("T&C_btn_show_more");
        tvTesLink.setText(underlineText);
        tvTesLink.setOnClickListener(new ViewClickListener(ActionIds.CLICK_INTERVAL.intValue(), this::onShowMoreClicked));
    }

    private void onShowMoreClicked(View view) {
        showTermsDialog(view);
    }

    private void onNextClicked(View view) {
        goNext();
    }

    public final void bindButtons() {
        btnLogin.setOnClickListener(new ViewClickListener(ActionIds.CLICK_INTERVAL.intValue(), this::onNextClicked));
    }

    public final void setupBackground() {
        // The step-one background and left tab image are loaded here; InfoPrivacyController loads
        // the step-two background and right tab into the same layout.
        container.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.bg_terms_conditions_step1));
        imgTab.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.left_tab));
        // Skip and disagree are hidden, so the main button and the show-more link are the only
        // actions.
        tvToolbarSkip.setVisibility(View.GONE);
        btnDisagree.setVisibility(View.GONE);
    }

    public final void showTermsDialog(View view) {
        // Uses the "T&C_Title_Alert" and "T&C_Html" labels, and the same com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false) arguments
        // as the privacy dialog.
        getRouter().pushController(RouterTransaction.with(new TermsAndConditionDialogController(toBundle(new TermsAndConditionDialogUiModel(LocalizationManager.getLabel("T&C_Title_Alert"),
                                                                                                    LocalizationManager.getLabel("T&C_Html"),
                                                                                                    true))))
                       .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false))
                       .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false)));
    }

    /**
     * Reports the next-step event and then calls proceedAfterTerms on analytics; this method
     * pushes no screen itself.
     */
    public final void goNext() {
        analytics.onTermsNext();
        analytics.proceedAfterTerms();
    }

    @Override
    public void openAdobeConsents() { }

    @Override
    public void handleErrorCode(String code) {
        // An expired session is only reported; the return skips the base handling and the login
        // push, while null and every other code go through both.
        if (code != null && code.equals("Expired_Session")) {
            analytics.onSessionExpired();
            return;
        }
        super.handleErrorCode(code);
        goToLogin();
    }

    @Override
    public boolean onCtaAction(String actionCode, String actionType, String url) {
        // The base handler runs first, then login is pushed whatever the handler did, and true
        // marks the action as handled.
        super.onCtaAction(actionCode, actionType, url);
        goToLogin();
        return true;
    }

    @Override
    public void openInfoPrivacy() {
        // Opens the privacy step through its no-arg constructor, so that screen carries no args.
        pushController(new InfoPrivacyController());
    }

    public void goToLogin() {
        // Uses getRouter().pushController, whereas InfoPrivacyController uses getRouter().setRoot for the same move.
        getRouter().pushController(RouterTransaction.with(new LoginController()).tag("LOGIN"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 are handled. RESULT_OK is tracked, RESULT_CANCELED
        // leads to login, and any other result is ignored.
        if (requestCode == 1 || requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                analytics.onResultOk();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                goToLogin();
            }
        }
    }

    @Override
    public void goHome() {
        analytics.onGoHome();
        // Home is pushed on top of this screen under the "HOME" tag, which leaves the terms screen
        // below it in the back stack.
        getRouter().pushController(RouterTransaction.with(new HomeController()).tag("HOME"));
    }

    @Override
    public BaseController getPresenter() {
        return this;
    }

    @Override
    public TermsPresenter createPresenter(Bundle args) {
        // Each call builds a new presenter with an empty TermsAndConditionUiModel; the args are
        // not read.
        return new TermsPresenterImpl(this, new TermsAndConditionUiModel());
    }
}
