/*
 * First welcome screen before onboarding: it shows three localized texts and a button that, when
 * tapped, asks the presenter to move on. The presenter is built on a UI model restored from the
 * "DATA" argument, or on a new one. It is started only after the views are bound and their texts
 * set. When the presenter calls showOnBoarding, the onboarding controller becomes the router's new
 * root.
 */
package it.tim.mytim.features.prelogin.sections.preonboarding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.onboarding.OnBoardingController;
import it.tim.mytim.features.prelogin.sections.onboarding.OnBoardingUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import preonboarding.PreOnBoardingPresenter;
import preonboarding.PreOnBoardingPresenterImpl;
import preonboarding.PreOnBoardingView;

import it.tim.mytim.utils.LocalizationManager;

@SuppressLint("NonConstantResourceId")
public class PreOnBoardingController extends BaseController<PreOnBoardingPresenter, PreOnBoardingUiModel> implements PreOnBoardingView {
    @BindView(R.id.tv_title)
    public TextView titleTxt;

    @BindView(R.id.tv_subtitle)
    public TextView subtitleTxt;

    @BindView(R.id.btn_discover_app)
    public TimButton btnDiscoverApp;

    public PreOnBoardingController() {
        super();
    }

    public PreOnBoardingController(Bundle args) {
        super(args);
    }

    /**
     * No id is given here; the binding attaches this method to btn_discover_app.
     */
    @OnClick
    public void goNext() {
        basePresenter.onNextClick();
    }

    @Override
    public PreOnBoardingPresenter createPresenter(Bundle args) {
        if (args != null)
            uiModel = BundleUtils.getParcelable(args, "DATA", PreOnBoardingUiModel.class);
        if (uiModel == null) uiModel = new PreOnBoardingUiModel();
        return new PreOnBoardingPresenterImpl(this, uiModel);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Views are bound before initTexts fills them, and start runs last, so the presenter works
        // with views that are already set.
        final View view = super.inflateView(inflater, container, R.layout.controller__pre_onboarding);
        ButterKnife.bind(this, view);
        initTexts();
        basePresenter.start();
        return view;
    }

    @Override
    public void showOnBoarding(OnBoardingUiModel model) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", model);
        // setRoot replaces the whole back stack, so back from onboarding does not return to this
        // screen.
        getRouter()
                .setRoot(com.bluelinelabs.conductor.RouterTransaction
                        .with(new OnBoardingController(args)));
    }

    public final void initTexts() {
        // Each text comes from LocalizationManager by key rather than from layout resources.
        titleTxt.setText(LocalizationManager.getString("Welcome_firstMessage"));
        subtitleTxt.setText(LocalizationManager.getString("Welcome_secondMessage"));
        btnDiscoverApp.setText(LocalizationManager.getString("Welcome_btn_message"));
    }

}
