/*
 * Tablet variant of the thank-you screen: it reuses the parent's view building, then turns the
 * screen into a dialog-style panel with its own title, close and share icons, a tappable banner
 * image, and no toolbar or homepage button. onCreateView calls the parent first, binds the extra
 * tablet views with ButterKnife, then adjusts visibility and click listeners. The navigation
 * methods are overridden to pop this controller through the Conductor router. They then hand off
 * to a deep link, the navigation host or the target controller. Both constructors read a height
 * percentage from the arguments; only the two-argument one sets a back listener.
 */
package it.tim.mytim.features.topupsim.sections.thankyou;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import gm.RefreshableScreen;

import it.ixdevex.centodiciannove.R;

import mj.BannerHelper;
import it.tim.mytim.core.BaseController;

import nk.ClosableController;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.shared.constants.ActionIds;

public class ThankYouTabletController extends ThankYouController {


    /**
     * Callback fired by goBack before any refresh or pop happens.
     */
    public interface BackListener {
        void onBackRequested();
    }

    /**
     * Read from the HEIGHT_PERCENTAGE_THANK_YOU_PAGE argument; Bundle.getFloat returns 0 when the
     * key is absent, and onCreateView treats 0 as nothing to apply.
     */
    public float heightPercentage;
    @BindView
    public TextView title_typ;
    @BindView
    public View viewBackground;
    @BindView
    public ImageView closeIv;
    /**
     * Null when built with the one-argument constructor, in which case goBack skips the
     * notification.
     */
    public BackListener backListener;
    @BindView
    public View dialogBackground;
    @BindView
    public ConstraintLayout titleAndCloseIcon;


    @BindView
    public ImageView shareIv;
    public BannerHelper bannerHelper;

    public ThankYouTabletController(Bundle args) {
        super(args);
        if (args != null) {
            heightPercentage = args.getFloat("HEIGHT_PERCENTAGE_THANK_YOU_PAGE");
        }
    }

    @Override
    public void showCodeExplanation(String text) {
        // The text parameter is not used: the view shows the tablet-specific localized label
        // PayInShop_how_to_use_message_tablet instead.
        txtCodeExplenation.setVisibility(View.VISIBLE);
        txtCodeExplenation.setText((CharSequence) LocalizationManager.getInstance().getLabels().get("PayInShop_how_to_use_message_tablet"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The parent inflates and binds the shared views first, so the ButterKnife.bind below
        // works on the same view tree, and everything after it can use both sets of fields.
        View view = super.onCreateView(inflater, container);
        ButterKnife.bind(this, view);

        bannerHelper = new BannerHelper(getContext());
        toolbar.setVisibility(View.GONE);
        bindCloseButton();
        bindTitle();
        titleAndCloseIcon.setVisibility(View.VISIBLE);
        // Skipped when the argument was absent or not positive, e.g. 0.0f; a value such as 0.8f is
        // passed on.
        if (heightPercentage > 0) {
            applyHeightPercentage(heightPercentage);
        }
        imgBanner.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onBannerClick));

        // Origin 2 hides the banner, but its click listener and image are still set around this
        // check.
        if (uiModel.getOrigin().equals(2)) {
            imgBanner.setVisibility(View.GONE);
        }
        // A missing banner image gives a null URI, and the view then keeps whatever image the
        // layout gave it.
        Uri bannerUri = bannerHelper.getImageUri("recharge_typ_banner.png", getContext());

        if (bannerUri != null)
            imgBanner.setImageURI(bannerUri);

        dialogBackground.setOnClickListener(new ViewClickListener(this::onDialogBackgroundClick));

        setupContent();

        // Set after setupContent, so this is the last visibility given to the homepage button in
        // this method.
        btnHomepage.setVisibility(View.GONE);

        return view;
    }


    @Override
    public void openAutoTopUp() {
        // Without a deep link handler nothing happens, not even the pop to root.
        if (ObjectUtils.isNotNull(getDeepLinkHandler())) {
            getRouter().popToRoot(new TransitionOptions());
            getDeepLinkHandler().handleDeepLink("TOPUP_AUTOMATIC", "");
        }
    }

    @Override
    public void goBack() {
        // The cast runs before any check, so a target that is not a BaseController fails here; a
        // null target passes the cast and is simply not refreshed.
        BaseController controller = (BaseController) getTargetController();
        if (backListener != null) {
            backListener.onBackRequested();
        }
        if (controller instanceof RefreshableScreen) {
            controller.refreshData();
        }
        // The listener and the refresh run while this controller is still on the router stack;
        // only then is it popped and control handed back to the target.
        getRouter().popController(this);
        returnTo(controller);
    }

    @Override
    public void openAutoTopUpLink() {
        // The URL is read from remote config before the handler check, unlike openAutoTopUp, which
        // uses the fixed deep link name TOPUP_AUTOMATIC.
        String url = remoteConfig.getTopUpCompletedAutomaticRechargeLinkValueDefault().getValue();
        if (ObjectUtils.isNotNull(getDeepLinkHandler())) {
            getRouter().popToRoot(new TransitionOptions());
            getDeepLinkHandler().handleDeepLink(url, "");
        }
    }

    @Override
    public void returnToDashboard() {
        // A closable target is popped first, then this controller, so both leave the stack before
        // the dashboard is opened.
        if (getTargetController() instanceof ClosableController) {
            getRouter().popController(getTargetController());
        }
        getRouter().popController(this);
        if (ObjectUtils.isNotNull(getNavigationHost()))
            getNavigationHost().navigateTo(R.id.action_dashboard);
    }

    @Override
    public void onOrientationChanged(int newOrientation) {

    }

    @Override
    public void onViewShown(int lastRechargeType) {
        super.onViewShown(lastRechargeType);
        // The share icon is made visible only after the parent has run its own shown logic.
        shareIv.setVisibility(View.VISIBLE);
        shareIv.setOnClickListener(new ViewClickListener(this::onShareClick));
    }

    private void onShareClick(View view) {
        basePresenter.share();
    }

    private void onCloseClick(View view) {
        goBack();
    }

    private void onBannerClick(View view) {
        openAutoTopUp();
    }

    private void onDialogBackgroundClick(View view) {
        dismiss();
    }

    public final void dismiss() {

    }

    public final void bindTitle() {
        title_typ.setText(uiModel.getTitle());
    }

    public final void bindCloseButton() {
        closeIv.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onCloseClick));
    }

    public void applyHeightPercentage(float percentage) {
    }

    /**
     * Same as the one-argument constructor, plus the back listener that goBack notifies.
     */
    public ThankYouTabletController(Bundle args, BackListener listener) {
        super(args);
        if (args != null) {
            heightPercentage = args.getFloat("HEIGHT_PERCENTAGE_THANK_YOU_PAGE");
        }
        backListener = listener;

    }
}
