/*
 * Shows a consent screen before login and stores the user's choice. Agree, disagree and skip each
 * save a consent state through ConsentManager, then pass a matching ConsentChoice to the
 * presenter. The presenter calls back into startAuthentication, openLogin or openHome to decide
 * where the user goes next. Both navigation targets replace the router root, so this screen leaves
 * the back stack. Errors and a cancelled fingerprint check also fall back to the login screen. The
 * info link instead pushes a dialog on top of this screen.
 */
package it.tim.mytim.features.prelogin.sections.termsandcondition.consents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import consent.ConsentManager;

import it.tim.mytim.shared.view_utils.ColorResolver;

import transitions.FadeTransitionHandler;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.TouchIdInputActivity;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.home.HomeUiModel;
import it.tim.mytim.features.prelogin.sections.login.LoginController;
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import callbacks.ConsentsCallbacks;

import it.tim.mytim.core.BaseController;

import tracking.AdobeTracker;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import utils.TouchIdHelper;

import it.tim.mytim.shared.constants.ActionIds;

@SuppressLint("NonConstantResourceId")
public class AdobeConsentsController extends BaseController<AdobeConsentsContract, AdobeConsentsUiModel> implements ConsentsCallbacks {

    /**
     * Outcome handed to the presenter's saveChoice; SKIP and NOT_ACCEPTED save the same declined
     * state but stay distinct here.
     */
    public enum ConsentChoice {
        SKIP,
        ACCEPTED,
        NOT_ACCEPTED,
        NOT_EXISTS
    }

    /**
     * Filled by ButterKnife in onCreateView; these fields are null before binding and after the
     * binding's unbind.
     */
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
    @BindView(R.id.btn_disagree)
    public TimButton btnDisagree;
    @BindView(R.id.btn_login)
    public TimButton btnLogin;

    public AdobeTracker tracker;

    public AdobeConsentsController() {

    }

    public AdobeConsentsController(@Nullable Bundle args) {
        super(args);
    }

    /**
     * When fingerprint input is available, the presenter only proceeds once request code 2 returns
     * RESULT_OK in onActivityResult; otherwise it proceeds at once.
     */
    @Override
    public void startAuthentication() {
        if (TouchIdHelper.isAvailable()) {
            startActivityForResult(new Intent(getActivity(), TouchIdInputActivity.class), 2);
        } else {
            presenter.proceed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 and 2 share handling: OK continues through the presenter and a cancel opens
        // login. Any other result code, and any other request code, does nothing.
        switch (requestCode) {
            case 1:
            case 2: // 2: Touch ID request started in startAuthentication()
                if (resultCode == Activity.RESULT_OK) {
                    presenter.proceed();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    openLogin();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void openLogin() {
        // A null section or section line is replaced with an empty string, so the login model
        // never receives null for either; the deep link is passed unchanged.
        LoginUiModel model = new LoginUiModel(false, 0, false, uiModel.isFromForceTouch(),
                (uiModel.getSection() != null) ? uiModel.getSection() : "", uiModel.getDeepLinkUri(),
                (uiModel.getSectionLine() != null ? uiModel.getSectionLine() : ""), false, false, null, null, true, false, false);

        Controller loginController = new LoginController(createArgs(model));

        // setRoot replaces the whole back stack, so back from login cannot return to this screen.
        getRouter().setRoot(RouterTransaction.with(loginController).tag("LOGIN"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        final View v = super.inflateLayout(inflater, container, R.layout.controller__terms_and_condition);
        // Binding must come before the setup calls below, because each of them dereferences the
        // bound views.
        ButterKnife.bind(this, v);

        tracker = new AdobeTracker();

        setupViews();
        setupTexts();
        setupClickListeners();
        trackEntry();
        return v;
    }

    public final void accept() {
        // Accept stores the current user id with the consent, while decline and skip store only a
        // declined flag.
        ConsentManager.saveAccepted(getUserId());
        presenter.saveChoice(ConsentChoice.ACCEPTED);
    }

    public final void decline() {
        ConsentManager.saveDeclined();
        presenter.saveChoice(ConsentChoice.NOT_ACCEPTED);
    }

    @Override
    public AdobeConsentsContract createPresenter(Bundle args) {
        // The model is read from the "DATA" bundle entry; with no args or no entry, an empty model
        // is used, so uiModel is never null for openLogin and openHome.
        if (args != null) {
            uiModel = BundleUtils.getBundleValue(args, "DATA", AdobeConsentsUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new AdobeConsentsUiModel();
        }

        return new AdobeConsentsPresenter(this, uiModel);
    }

    public final void setupClickListeners() {
        tvToolbarSkip.setOnClickListener(new ViewClickListener(this::onSkipClicked));
        // The skip listener is built without ActionIds.CLICK, unlike the two buttons.
        btnDisagree.setOnClickListener(new ViewClickListener(ActionIds.CLICK, this::onDisagreeClicked));
        btnLogin.setOnClickListener(new ViewClickListener(ActionIds.CLICK, this::onLoginClicked));
    }

    public final void setupTexts() {
        tvToolbarTitle.setText(LocalizationManager.getString("T&C_Title"));
        tvToolbarSkip.setText(LocalizationManager.getString("Adobe_Consents_Btn_Message_Skip"));
        tvTesTitle.setText(LocalizationManager.getString("Adobe_Consents_Title"));
        tvTesMessage.setText(LocalizationManager.getString("Adobe_Consents_Subtitle"));
        btnDisagree.setText(LocalizationManager.getString("Adobe_Consents_Btn_Message_Disagree"));
        btnLogin.setText(LocalizationManager.getString("Adobe_Consents_Btn_Message_Agree"));
        tvTesLink.setText(LocalizationManager.getString("Adobe_Consents_Btn_Message_Link"));
        // The link's listener is set here instead of in setupClickListeners, so it depends on
        // setupTexts having run.
        tvTesLink.setOnClickListener(new ViewClickListener(ActionIds.CLICK, this::onLinkClicked));
    }

    public final void setupViews() {
        this.container.setBackground(ColorResolver.getDrawable(getContext(), R.drawable.bg_terms_conditions_step3));

        this.imgTab.setImageDrawable(ColorResolver.getDrawable(getContext(), R.drawable.all_tab));

        tvToolbarSkip.setVisibility(View.VISIBLE);

        btnDisagree.setVisibility(View.VISIBLE);
    }

    public final void showInfoDialog(View v) {

        Controller dialog = new TermsAndConditionDialogController(createArgs(new TermsAndConditionDialogUiModel(
                LocalizationManager.getString("Adobe_Consents_Info_Title"),
                LocalizationManager.getString("Adobe_Consents_Info_Message"),
                true)));

        // Pushed rather than set as root, so closing the dialog pops back to this screen; both
        // directions use a fade.
        getRouter().pushController(RouterTransaction.with(dialog)
                .pushChangeHandler(new FadeTransitionHandler(false))
                .popChangeHandler(new FadeTransitionHandler(false)));
    }

    /**
     * Skip saves the same declined state as decline; only the choice passed to the presenter tells
     * them apart.
     */
    public final void skip() {
        ConsentManager.saveDeclined();
        presenter.saveChoice(ConsentChoice.SKIP);
    }

    public final void trackEntry() {
        AnalyticsTracker.getInstance().trackEvent("Profilazione", "Entra in MyPortal");
    }

    // Click listener
    private void onSkipClicked(View v) {
        skip();
    }

    private void onDisagreeClicked(View v) {
        decline();
    }

    private void onLoginClicked(View v) {
        accept();
    }

    private void onLinkClicked(View v) {
        showInfoDialog(v);
    }

    @Override
    public boolean onErrorAction(@Nullable String header, @Nullable String message, @Nullable String tag) {
        // Returns true after sending the user to login, whatever the header, message or tag.
        super.onErrorAction(header, message, tag);

        openLogin();

        return true;
    }

    @Override
    public void onErrorCode(@Nullable String errorCode) {
        // Only an expired session is left to the presenter without leaving this screen; any other
        // code, including null, goes to the base handler and then to login.
        if (errorCode != null && errorCode.equals("Expired_Session")) {
            presenter.showExpiredSession();
        } else {
            super.onErrorCode(errorCode);
            openLogin();
        }
    }

    @Override
    public void openHome() {
        // The session is cleared and login success reported before Home is built from the same
        // uiModel values.
        presenter.clearSession();
        presenter.onLoginSuccess();

        HomeUiModel model = new HomeUiModel(false, 0, uiModel.isFromForceTouch(),
                uiModel.getSection(), uiModel.getDeepLinkUri(), uiModel.getSectionLine(), false, null, null, uiModel.getFromLogin());
        Controller homeController = new HomeController(createArgs(model));

        // Home becomes the only root, tagged "HOME", mirroring how openLogin tags "LOGIN".
        getRouter().setRoot(RouterTransaction.with(homeController).tag("HOME"));
    }


    @Override
    public void goBack() {
        getRouter().popController(this);
    }

    @Override
    public BaseController getController() {
        return this;
    }
}
