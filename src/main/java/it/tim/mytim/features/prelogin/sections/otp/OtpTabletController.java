/*
 * Tablet variant of the OTP controller that adds a recover button, a no-SMS hint and a floating
 * banner to the base screen. createPresenter restores the UI model from the "DATA" argument and
 * builds a tablet presenter on it. onCreateView then binds the extra views and hides the
 * reset-only ones unless the flow started from password reset. The listener and text setup extend
 * the base versions, and the show methods turn presenter results into navigation, passing each
 * model under "DATA".
 */
package it.tim.mytim.features.prelogin.sections.otp;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.utils.DelayedRunner;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset.ResetPasswordUiModel;
import it.tim.mytim.features.prelogin.sections.signup.sections.welcome.SignUpWelcomeUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.Map;

import it.tim.mytim.features.prelogin.sections.otp.OtpPresenter;
import otp.OtpTabletPresenter;
import otp.OtpTabletPresenterImpl;

import it.tim.mytim.utils.LocalizationManager;

import resetpassword.ResetPasswordScreenController;

import resetpassworddata.ResetPasswordDataController;

import it.tim.mytim.features.prelogin.sections.signup.sections.welcome.SignUpWelcomeController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.shared.constants.ActionIds;

public class OtpTabletController extends OtpController {

    @BindView(R.id.btn_mail_or_cf)
    public TimButton buttonRecoverEmailOrCf;

    @BindView(R.id.tv_no_sms)
    public TextView tvNoSMS;

    /**
     * Same object that createPresenter returns, kept with its tablet type so onRecoverClick can
     * call onRecoverEmailOrCfClick.
     */
    public OtpTabletPresenter presenter;

    @BindView(R.id.wcb_banner)
    public CardView wcbFloatingBanner;

    @BindView(R.id.banner_txt_promo)
    public TextView tvBsnnerTitle;

    @BindView(R.id.banner_txt_desc)
    public TextView tvBannerDesc;

    public OtpTabletController(Bundle args) {
        super(args);
    }

    @Override
    public OtpPresenter createPresenter(Bundle args) {
        // Falls back to a fresh OtpUiModel when there are no args or the "DATA" lookup yields
        // null, so uiModel is non-null after this.
        if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", OtpUiModel.class);
        }
        if (uiModel == null) uiModel = new OtpUiModel();
        presenter = new OtpTabletPresenterImpl(this, uiModel);
        return presenter;
    }

    public final void hideResetOnlyViews() {
        // Only hides: when the flow came from reset password, the two views keep whatever
        // visibility the layout gives them.
        if (!uiModel.isFromResetPassword()) {
            tvNoSMS.setVisibility(View.GONE);
            buttonRecoverEmailOrCf.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        // Binding must happen before hideResetOnlyViews, which reads tvNoSMS and
        // buttonRecoverEmailOrCf.
        ButterKnife.bind(this, view);
        hideResetOnlyViews();
        return view;
    }

    @Override
    public void onResetPasswordRequested() {
        // Pushes the reset screen about 100 ms later rather than inside this call.
        new DelayedRunner()
                .postDelayed(this::navigateToResetPassword, 100L);
    }

    private void navigateToResetPassword() {
        // The reset screen is pushed on top of this one, so back returns here, and the
        // "RESET_PASSWORD" tag lets the router find this transaction later.
        getRouter().pushController(
                com.bluelinelabs.conductor.RouterTransaction
                        .with(new ResetPasswordScreenController())
                        .tag("RESET_PASSWORD")
        );
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        Integer clickActionId = ActionIds.clickActionId;
        buttonRecoverEmailOrCf.setOnClickListener(new ViewClickListener(clickActionId.intValue(), view -> onRecoverClick(view)));
        // A tap anywhere on the banner card closes it, by asking the presenter to set it GONE.
        wcbFloatingBanner.setOnClickListener(new ViewClickListener(clickActionId.intValue(), view -> onBannerCloseClick(view)));
    }

    private void onRecoverClick(View view) {
        presenter.onRecoverEmailOrCfClick();
    }

    private void onBannerCloseClick(View view) {
        basePresenter.setBannerVisibility(View.GONE);
    }

    @Override
    public void setupTexts() {
        super.setupTexts();
        Map<String, String> map = LocalizationManager.getInstance().getStrings();
        // A key missing from the strings map yields null, which TextView shows as empty text.
        tvNoSMS.setText(LocalizationManager.getInstance().getStrings().get("resetpwd_otp_sms_info_message_tablet"));
        buttonRecoverEmailOrCf.setText(map.get("ResetPassword_firstButton"));
        tvBsnnerTitle.setText(map.get("WCB_snackbar_text"));
        tvBannerDesc.setText(map.get("WCB_snackbar_link"));
    }

    @Override
    public void showResetPassword(ResetPasswordUiModel model) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", model);
        showController(new ResetPasswordDataController(args));
    }

    @Override
    public void showSignUpWelcome(SignUpWelcomeUiModel model) {
        // Unlike showResetPassword, this runs prepareForNavigation before showing the next
        // controller.
        prepareForNavigation();
        Bundle args = new Bundle();
        args.putParcelable("DATA", model);
        showController(new SignUpWelcomeController(args));
    }

    @Override
    public void showFloatingBanner() {
        animateBannerIn(wcbFloatingBanner);
    }

    private void animateBannerIn(View wcbFloatingBanner) {
        // CHANGING makes the card animate when its children change size or position, not only when
        // they are added or removed.
        this.wcbFloatingBanner.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        // Slides the card in from the right: with a width of 300 px it starts at translationX 300
        // and ends at 0. If the card has no width yet, start and end are both 0 and it simply
        // appears.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.wcbFloatingBanner, "translationX", wcbFloatingBanner.getWidth(), 0);
        animator.setDuration(500L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the slide begins, so a card that was GONE shows while it moves
                // in.
                OtpTabletController.this.wcbFloatingBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // do nothing
            }
        });
        animator.start();
    }
}
