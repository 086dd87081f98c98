/*
 * Second step of the terms flow: it shows the privacy notice on the same layout as
 * TermsAndConditionController, with a step-two background and right tab image. The user can open
 * the full privacy text in a dialog, and the main button reports to analytics. onCreateView
 * inflates and binds the fields, then runs setupBackground, bindTexts and bindButtons, which all
 * read bound views. It acts as the TermsView for a TermsPresenterImpl built in createPresenter.
 * Most error codes, every CTA action and canceled activity results make login the new router root,
 * and goHome does the same with home.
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
import it.tim.mytim.features.prelogin.sections.termsandcondition.consents.AdobeConsentsController;
import it.tim.mytim.features.prelogin.sections.termsandcondition.consents.AdobeConsentsUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import tracking.Tracker;

import it.tim.mytim.utils.LocalizationManager;

import it.tim.mytim.shared.constants.ActionIds;

@SuppressLint("NonConstantResourceId")
public class InfoPrivacyController extends BaseController<TermsPresenter, TermsAndConditionUiModel> implements TermsView {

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

    /**
     * Assigned a new Tracker on every onCreateView.
     */
    public Tracker tracker;

    /**
     * The Bundle constructor lets the router rebuild the controller from its saved args; the
     * no-arg form is the one openInfoPrivacy uses.
     */
    public InfoPrivacyController(Bundle bundle) {
        super(bundle);
    }

    public InfoPrivacyController() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View inflatedView = inflateView(inflater, container, R.layout.controller__terms_and_condition);
        // Binding must come before the three setup calls below, because each of them dereferences
        // bound fields.
        ButterKnife.bind(this, inflatedView);
        tracker = new Tracker();
        setupBackground();
        bindTexts();
        bindButtons();

        analytics.onInfoPrivacyViewCreated();

        return inflatedView;
    }

    public final void bindTexts() {
        // The toolbar title reuses the "T&C_Title" key of the first screen, while the body text
        // uses the privacy keys.
        tvToolbarTitle.setText(LocalizationManager.getLabel("T&C_Title"));
        tvTesTitle.setText(LocalizationManager.getLabel("Informativa_Privacy_Title"));
        tvTesMessage.setText(LocalizationManager.getLabel("Informativa_Privacy_Subtitle"));
        btnLogin.setText(LocalizationManager.getLabel("Informativa_Privacy_Btn_Message"));
        String underlineText = LocalizationManager.getLabel("Informativa_Privacy_btn_show_more");
        tvTesLink.setText(underlineText);
        // The show-more link is wired here in bindTexts rather than in bindButtons; both wirings
        // pass ActionIds.CLICK_INTERVAL to ViewClickListener along with the handler.
        tvTesLink.setOnClickListener(new ViewClickListener(ActionIds.CLICK_INTERVAL.intValue(), this::onShowMoreClicked));
    }

    private void onShowMoreClicked(View view) {
        showPrivacyDialog(view);
    }

    private void onNextClicked(View view) {
        goNext();
    }

    public final void bindButtons() {
        btnLogin.setOnClickListener(new ViewClickListener(ActionIds.CLICK_INTERVAL.intValue(), this::onNextClicked));
    }

    public final void setupBackground() {
        // The step-two background and right tab image set this screen apart from
        // TermsAndConditionController, which loads the step-one background and left tab into the
        // same layout.
        container.setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.bg_terms_conditions_step2));
        imgTab.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.right_tab));
        // Skip and disagree are hidden, which leaves the main button and the show-more link as the
        // only actions.
        tvToolbarSkip.setVisibility(View.GONE);
        btnDisagree.setVisibility(View.GONE);
    }

    /**
     * Opens the dialog with the privacy title and "Privacy_Html" label, using the same two
     * com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false) arguments as the terms dialog.
     */
    public final void showPrivacyDialog(View view) {
        getRouter().pushController(RouterTransaction.with(new TermsAndConditionDialogController(toBundle(new TermsAndConditionDialogUiModel(LocalizationManager.getLabel("Alert_infoPrivacyTitle"),
                                                                                                    LocalizationManager.getLabel("Privacy_Html"),
                                                                                                    true))))
                       .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false))
                       .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(false)));
    }

    /**
     * Only reports to analytics: first the next-step event, then the terms version with false and
     * the "T&C_Version" label. The method itself opens no other screen.
     */
    public final void goNext() {
        analytics.onInfoPrivacyNext();
        analytics.sendTermsVersion(false, LocalizationManager.getLabel("T&C_Version"));
    }

    @Override
    public void openAdobeConsents() {
        // The "TERMS_AND_CONDITIONS" string goes into the consents model's args, and the screen is
        // pushed with the controller's own pushController helper.
        pushController(new AdobeConsentsController(toBundle(new AdobeConsentsUiModel("TERMS_AND_CONDITIONS"))));
    }

    @Override
    public void handleErrorCode(String code) {
        // An expired session is only reported, and the return skips both the base handling and the
        // login redirect; null and every other code go through both.
        if (code != null && code.equals("Expired_Session")) {
            analytics.onSessionExpired();
            return;
        }
        super.handleErrorCode(code);
        goToLogin();
    }

    @Override
    public boolean onCtaAction(String actionCode, String actionType, String url) {
        // The base handler runs first, then login becomes the root whatever the handler did, and
        // true reports the action as handled.
        super.onCtaAction(actionCode, actionType, url);
        goToLogin();
        return true;
    }

    @Override
    public void openInfoPrivacy() {
        // Pushes a fresh privacy screen built with the no-arg constructor, so it starts without
        // args.
        pushController(new InfoPrivacyController());
    }

    public void goToLogin() {
        // Uses getRouter().setRoot, whereas TermsAndConditionController reaches login through getRouter().pushController.
        getRouter().setRoot(RouterTransaction.with(new LoginController()).tag("LOGIN"));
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
        // Uses getRouter().setRoot here, where TermsAndConditionController uses getRouter().pushController.
        getRouter().setRoot(RouterTransaction.with(new HomeController()).tag("HOME"));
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
