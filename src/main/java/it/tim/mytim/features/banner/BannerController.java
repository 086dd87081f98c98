/*
 * Shows a fullscreen banner whose content and buttons are decided by a presenter that calls back
 * through the BannerView methods. The banner's data comes from the "DATA" bundle entry.
 * onCreateView binds the views, hides the system bars, registers a window-focus listener, starts
 * the presenter and wires the close button. While the banner is shown, immersive mode is
 * re-applied each time the window regains focus. closeBanner, goBack and handleBack all set the
 * system bars back to visible before the banner leaves and then notify the optional listener, and
 * most navigation actions end by calling closeBanner.
 */
package it.tim.mytim.features.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.features.banner.BannerPresenter;
import it.tim.mytim.features.banner.BannerPresenterImpl;
import it.tim.mytim.features.banner.BannerView;

import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.utils.ImageRequestOptions;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController;
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.ColorUtils;
import it.tim.mytim.utils.BundleUtils;

/**
 * The fullscreen banner
 */
public class BannerController extends BaseController<BannerPresenter, BannerUiModel> implements BannerView {

    /**
     * Set only by the two-argument constructor. closeBanner, goBack and handleBack skip the
     * callback when it is null, as after the controller is restored from its bundle.
     */
    public BannerListener listener;

    /**
     * closeBanner calls onClose, while goBack and handleBack call onBack. Each call happens after
     * the banner has been popped or handed to super.handleBack.
     */
    public interface BannerListener {
        void onBack();
        void onClose();
    }

    /**
     * The presenter is told first, then the system bars are restored and the banner is popped, and
     * the listener runs last, when the banner is already off the router. The openOfferDetails,
     * openUrl, openDeepLink and launchApp methods all end here.
     */
    @Override
    public void closeBanner() {
        presenter.onBannerClosed();

        // enterImmersiveMode set flags on the activity's decor view, which outlives this
        // controller, so without this reset the screen underneath would stay fullscreen.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getRouter().popController(this);

        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Follows the same steps as closeBanner, but the listener receives onBack instead of onClose.
     */
    @Override
    public void goBack() {
        presenter.onBannerClosed();

        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getRouter().popController(this);

        if (listener != null) {
            listener.onBack();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Each call makes the button visible and installs a new click listener, which replaces any
     * earlier one.
     */
    @Override
    public void showCtaButton(String btnText) {
        ctaBtn.setVisibility(View.VISIBLE);
        ctaBtn.setText(btnText);
        ctaBtn.setOnClickListener(new ViewClickListener(this::onCtaClicked));
    }

    /**
     * The skip button and the no-more checkbox are alternatives: showing one always hides the
     * other, so whichever method the presenter calls last wins.
     */
    @Override
    public void showSkipButton(String btnText) {
        showNoMoreBtn.setVisibility(View.GONE);
        skipBtn.setVisibility(View.VISIBLE);
        skipBtn.setText(btnText);
        skipBtn.setOnClickListener(new ViewClickListener(this::onSkipClicked));
    }

    @Override
    public void showNoMoreCheckbox(String btnText) {
        skipBtn.setVisibility(View.GONE);
        showNoMoreBtn.setVisibility(View.VISIBLE);
        showNoMoreBtn.setText(btnText);
        // Every change is forwarded, both checking and unchecking, so the presenter always holds
        // the box's current state.
        showNoMoreBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onShowNoMoreChanged(isChecked);
            }
        });
    }

    @Override
    public void openOfferDetails(OfferDetailsUiModel offerDetailsUiModel) {
        // The offer screen is pushed on the home controller's router before closeBanner pops this
        // banner from its own router.
        getHomeController().pushHorizontalController(new OfferDetailsController(createArgs(offerDetailsUiModel)));

        closeBanner();
    }

    @Override
    public void openWebPage(String redirectURL) {
        // Unlike the other navigation methods, this does not call closeBanner itself. It hands the
        // close to the presenter and then pushes the web view controller on the home router.
        presenter.onCloseClicked();
        getHomeController().getRouter().pushController(
                RouterTransaction.with(new TimPartyWebViewController(createArgs(new TimPartyWebViewUiModel(redirectURL)))));
    }

    @Override
    public void openUrl(String url) {
        // The banner is closed before the browser is opened.
        closeBanner();
        it.tim.mytim.extensions.ActivityExKt.openUrl(getActivity(), url);
    }

    @Override
    public void openDeepLink(String appDeepLink) {
        closeBanner();
        getHomeController().navigateToSection(appDeepLink, "");
    }

    @Override
    public void launchApp(String androidPackageName, String appDeepLink, String storeAppLinkAndroid) {
        // getLaunchIntentForPackage returns null when the package is not installed, so the setData
        // or startActivity call throws. Any exception sends the user to storeAppLinkAndroid
        // instead. The deep link is attached only when it is non-empty, and the banner is closed
        // on both paths.
        try {
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(androidPackageName);
            if (ObjectUtils.isNotEmpty(appDeepLink)) {
                intent.setData(Uri.parse(appDeepLink));
            }
            startActivity(intent);
        } catch (Exception ex) {
            it.tim.mytim.extensions.ActivityExKt.openUrl(getActivity(), storeAppLinkAndroid);
        }
        closeBanner();
    }

    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.backgroundArea)
    public ImageView backgroundArea;
    @BindView(R.id.btn_close)
    public ImageView btnClose;
    @BindView(R.id.skip_btn)
    public TextView skipBtn;
    @BindView(R.id.show_no_more_btn)
    public AppCompatCheckBox showNoMoreBtn;
    @BindView(R.id.cta_btn)
    public TimButton ctaBtn;

    /**
     * This is held in a field because removal in onDestroyView needs the same instance that was
     * added, and a fresh method reference would not match.
     */
    public final ViewTreeObserver.OnWindowFocusChangeListener focusListener = this::onWindowFocusChanged;

    public BannerController() {
    }

    public BannerController(Bundle args) {
        super(args);
    }

    public BannerController(Bundle args, BannerListener listener) {
        super(args);
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflateLayout(inflater, container, R.layout.controller__banner);
        // Binding happens before presenter.start(), so any view callback that the start triggers
        // finds the fields already set.
        ButterKnife.bind(this, view);
        enterImmersiveMode();

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // Adding a listener to an observer that is no longer alive throws, so the observer is
        // checked first.
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnWindowFocusChangeListener(focusListener);
        }

        presenter.start();

        setupCloseButton();
        return view;
    }

    /**
     * If the bundle is null or has no "DATA" entry, an empty BannerUiModel is used, so the
     * presenter never receives null.
     */
    @Override
    public BannerPresenter createPresenter(Bundle args) {
        if (args != null) {
            this.uiModel = BundleUtils.get(args, "DATA", BannerUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new BannerUiModel();
        }
        return new BannerPresenterImpl(this, this.uiModel);
    }

    /**
     * With IMMERSIVE_STICKY, a swipe shows the bars only briefly, and they hide again by
     * themselves.
     */
    public final void enterImmersiveMode() {
        getActivity().getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onDestroyView(View view) {
        // The listener is removed after super.onDestroyView, and the same isAlive guard as in
        // onCreateView applies.
        super.onDestroyView(view);

        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnWindowFocusChangeListener(focusListener);
        }
    }

    private void onCloseClicked(View view){
        presenter.onCloseClicked();
    }

    private void onCtaClicked(View view){
        presenter.onCtaClicked();
    }

    private void onSkipClicked(View view){
        presenter.onSkipClicked();
    }

    // Restores immersive mode when the window regains focus
    private void onWindowFocusChanged(boolean hasFocus) {
        // A focus loss is ignored. Only regaining focus, for example after a dialog or the
        // notification shade, re-hides the bars.
        if (hasFocus) {
            enterImmersiveMode();
        }
    }

    /**
     * Nothing loads unless both strings are non-empty. The match on "GIF" is exact and
     * case-sensitive, so "gif" takes the static path with ImageRequestOptions applied.
     */
    @Override
    public void loadBannerImage(String bannerImage, String bannerImageType) {
        if (ObjectUtils.isNotEmpty(bannerImage) && ObjectUtils.isNotEmpty(bannerImageType)) {
            backgroundArea.setContentDescription(this.uiModel.getBannerSmartPhoneAlternateText());
            if(bannerImageType.equals("GIF")) {
                com.bumptech.glide.Glide.with(getActivity())
                        .asGif()
                        .load(bannerImage)
                        .into(backgroundArea);
            } else {
                com.bumptech.glide.Glide.with(getActivity())
                    .load(bannerImage)
                    .apply(new ImageRequestOptions().configure())
                    .into(backgroundArea);
            }
        }
    }

    /**
     * The colours are applied only when the object is non-null and all four are non-empty, so a
     * single missing value leaves all of the default colours in place. The no-more label colour is
     * used for both the checkbox and the skip button.
     */
    public final void applyColors(BannerColors colors){
        if( colors != null && ObjectUtils.isNotEmpty(colors.getButtonColor())
                && ObjectUtils.isNotEmpty(colors.getButtonTextColor())
                && ObjectUtils.isNotEmpty(colors.getLowerBackgroundColor())
                && ObjectUtils.isNotEmpty(colors.getNoMoreShowLabelColor())) {
            showNoMoreBtn.setTextColor(ColorUtils.parseColor(colors.getNoMoreShowLabelColor()));
            skipBtn.setTextColor(ColorUtils.parseColor(colors.getNoMoreShowLabelColor()));
            container.setBackgroundColor(ColorUtils.parseColor(colors.getLowerBackgroundColor()));
            ctaBtn.setBackgroundColor(ColorUtils.parseColor(colors.getButtonColor()));
            ctaBtn.setTextColor(ColorUtils.parseColor(colors.getButtonTextColor()));
        }
    }

    public final void setupCloseButton() {
        btnClose.setOnClickListener(new ViewClickListener(this::onCloseClicked));
    }

    @Override
    public void applyTheme(BannerColors colors, boolean darkTheme) {
        // The dark theme uses the blue close icon and checkbox selector, and the light theme uses
        // the white ones. The colours are applied after the drawables.
        if (darkTheme) {
            btnClose.setImageResource(R.drawable.ic_close_blu_btn_banner);
            showNoMoreBtn.setButtonDrawable(R.drawable.cb_blue_selector);
        } else {
            btnClose.setImageResource(R.drawable.ic_close_white_btn_banner);
            showNoMoreBtn.setButtonDrawable(R.drawable.cb_white_selector);
        }
        applyColors(colors);
    }

    /**
     * Restores the system bars and notifies the listener. This method does not pop itself and
     * leaves that to super.handleBack.
     */
    @Override
    public boolean handleBack() {

        // Unlike closeBanner and goBack, this path does not call presenter.onBannerClosed.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (listener != null) {
            listener.onBack();
        }
        return super.handleBack();
    }

}
