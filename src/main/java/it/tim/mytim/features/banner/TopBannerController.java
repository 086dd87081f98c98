/*
 * Shows a banner that slides down from the top and shares BannerPresenter, BannerUiModel and
 * BannerView with the fullscreen banner. When attached it animates layPopup from 700 px above its
 * place into position over 500 ms. The close paths (closeBanner, handleBack and openUrl) go
 * through goBack, which slides the popup back up and calls dismissPopup only when that animation
 * ends. The isClosing flag, which showPopup resets, makes repeated close requests start only one
 * slide-out. A tap anywhere on the popup counts as the CTA, and the skip, CTA-button and checkbox
 * callbacks do nothing.
 */
package it.tim.mytim.features.banner;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.extensions.ActivityExKt;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.shared.view_utils.ColorResolver;

public class TopBannerController extends BaseController<BannerPresenter,BannerUiModel> implements BannerView {

    @BindView(R.id.backgroundArea)
    public ImageView backgroundArea;
    @BindView(R.id.btn_close)
    public ImageView btnClose;
    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.lay_popup)
    public ConstraintLayout layPopup;

    /**
     * Never assigned in this class. dismissPopup skips the callback when it is null, as after the
     * controller is restored from its bundle.
     */
    public BannerController.BannerListener listener;

    /**
     * This is true from the first goBack until the next showPopup.
     */
    private boolean isClosing;

    public TopBannerController() {
    }

    public TopBannerController(Bundle args) {
        super(args);
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // The slide-in starts once the view is attached; layPopup becomes visible only when the
        // animation starts.
        showPopup();
    }

    @Override
    public void openOfferDetails(OfferDetailsUiModel offerDetailsUiModel) {
        // Unlike the fullscreen banner, this banner stays on screen after the offer screen is
        // pushed.
        getHomeController().pushHorizontalController(new OfferDetailsController(createArgs(offerDetailsUiModel)));
    }

    @Override
    public void openUrl(String url) {
        // goBack only starts the slide-out, so the URL opens at once, while the banner is popped
        // about 500 ms later.
        goBack();
        ActivityExKt.openUrl(getActivity(), url);
    }

    @Override
    public void openDeepLink(String appDeepLink) {
        closeBanner();
        getHomeController().navigateToSection(appDeepLink, "");
    }

    @Override
    public void launchApp(String androidPackageName, String appDeepLink, String storeAppLinkAndroid) {
        // If the launch fails, openUrl already calls goBack. The closeBanner that follows calls
        // goBack again, which returns early because isClosing is set, so dismissPopup still runs
        // once.
        try {
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(androidPackageName);
            if (ObjectUtils.isNotEmpty(appDeepLink)) {
                intent.setData(Uri.parse(appDeepLink));
            }
            startActivity(intent);
        } catch (Exception ex) {
            openUrl(storeAppLinkAndroid);
        }
        closeBanner();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflateLayout(inflater, container, R.layout.controller__banner_top);
        ButterKnife.bind(this, view);
        // This animates the container when its children change size or position without being
        // added or removed.
        this.container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        presenter.start();

        setupClickListeners();
        return view;
    }

    public final void showPopup(){
        isClosing = false;
        // The popup starts 700 px above its laid-out position and settles at 0.
        ObjectAnimator animation = ObjectAnimator.ofFloat(layPopup, "translationY", -700f, 0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                layPopup.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animator) {

            }
            @Override
            public void onAnimationCancel(Animator animator) {

            }
            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animation.start();
    }

    public final void dismissPopup(){
        // This is reached only from the end of the slide-out animation. The presenter is notified
        // first, then the banner is popped, and the listener runs last.
        presenter.onBannerClosed();
        getRouter().popController(this);
        if (listener != null) {
            listener.onBack();
        }
    }

    @Override
    public void closeBanner() {
        // The close is therefore deferred until the slide-out animation ends.
        goBack();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showCtaButton(String btnText) {

    }

    @Override
    public void showSkipButton(String btnText) {

    }

    @Override
    public void showNoMoreCheckbox(String btnText) {

    }

    @Override
    public BannerPresenter createPresenter(Bundle args) {
        // If the bundle is null or has no "DATA" entry, an empty model is used, so the presenter
        // never receives null.
        if (args != null) {
            this.uiModel = BundleUtils.get(args, "DATA", BannerUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new BannerUiModel();
        }
        return new BannerPresenterImpl(this, this.uiModel);
    }

    private void onCloseClicked(View view){
        presenter.onCloseClicked();
    }

    /**
     * The whole popup acts as the call-to-action.
     */
    private void onPopupClicked(View view){
        presenter.onCtaClicked();
    }

    public final void setupClickListeners() {
        btnClose.setOnClickListener(new ViewClickListener(this::onCloseClicked));
        layPopup.setOnClickListener(new ViewClickListener(this::onPopupClicked));
    }

    @Override
    public void loadBannerImage(String bannerImage, String bannerImageType) {
        if (ObjectUtils.isNotEmpty(bannerImage) && ObjectUtils.isNotEmpty(bannerImageType)) {
            backgroundArea.setContentDescription(this.uiModel.getBannerSmartPhoneAlternateText());
            // The same rule as in the fullscreen banner applies, except that static images get no
            // extra request options.
            if(bannerImageType.equals("GIF")) {
                com.bumptech.glide.Glide.with(getActivity())
                        .asGif()
                        .load(bannerImage)
                        .into(backgroundArea);
            } else {
                com.bumptech.glide.Glide.with(getActivity())
                        .load(bannerImage)
                        .into(backgroundArea);
            }
        }
    }

    @Override
    public void applyTheme(BannerColors colors, boolean darkTheme) {
        // The colours are ignored here, and only darkTheme picks the close icon and popup
        // background: white for dark, the primary colour for light.
        if (darkTheme) {
            btnClose.setImageResource(R.drawable.ic_close_blu_btn_banner);
            layPopup.setBackgroundColor(ColorResolver.getColor(getActivity(), android.R.color.white));
        } else {
            btnClose.setImageResource(R.drawable.ic_close_white_btn_banner);
            layPopup.setBackgroundColor(ColorResolver.getColor(getActivity(), R.color.colorPrimary));
        }
    }

    @Override
    public void goBack() {
        // A second close request during the slide-out returns here, so dismissPopup cannot pop the
        // controller twice.
        if (isClosing) {
            return;
        }
        isClosing = true;
        // This reverses showPopup's translation, from 0 back to 700 px up.
        ObjectAnimator animation = ObjectAnimator.ofFloat(layPopup, "translationY", 0f,-700f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Android animators also call onAnimationEnd after a cancel, so the banner is
                // dismissed either way.
                dismissPopup();
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animation.start();
    }

    @Override
    public void openWebPage(String link) {
    }

    @Override
    public boolean handleBack() {
        // The back press is always consumed, and the pop happens after the animation, not here.
        goBack();
        return true;
    }
}
