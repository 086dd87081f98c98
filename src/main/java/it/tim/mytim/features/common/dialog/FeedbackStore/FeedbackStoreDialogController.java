/*
 * Shows a store-rating prompt with three exits: a store button that opens the app's store listing,
 * a form button that opens a localized feedback URL filled with user and device details, and a
 * close icon. Each exit records a ClickButton analytics event and then calls handlePendingAction.
 * handlePendingAction reads the pending action from the ui model and either pops the dialog or
 * returns to the home dashboard. The ui model is set in createPresenter from the "DATA" bundle
 * entry, so it exists before any click is handled. All texts come from LocalizationManager keys,
 * not from layout strings.
 */
package it.tim.mytim.features.common.dialog.FeedbackStore;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import timber.log.Timber;

import com.ca.mas.foundation.MASUser;

import it.tim.mytim.features.common.dialog.FeedbackStore.FeedbackStoreDialogPresenter;
import it.tim.mytim.features.common.dialog.FeedbackStore.FeedbackStoreDialogPresenterImpl;
import it.tim.mytim.features.common.dialog.FeedbackStore.FeedbackStoreDialogView;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.banner.BannerController;
import it.tim.mytim.features.home.HomeController;

import java.util.HashMap;
import java.util.Map;

import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.AppFactory;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class FeedbackStoreDialogController extends BaseController<FeedbackStoreDialogPresenter, FeedbackStoreDialogUiModel> implements FeedbackStoreDialogView {
    @BindView(R.id.txt_title_lower)
    public TextView txtTitleLower;

    @BindView(R.id.img_symbol)
    public ImageView imgSymbol;

    @BindView(R.id.txt_body)
    public TextView txtBody;

    @BindView(R.id.btn_alert)
    public TextView btnAlert;

    @BindView(R.id.btn_cancel)
    public TextView btnCancel;

    @BindView(R.id.dialog_window)
    public FrameLayout dialogWindow;

    @BindView(R.id.img_close)
    public ImageView imgClose;

    /**
     * Should be assigned before any button press that ends in goBack; when it is null, goBack only
     * pops this controller.
     */
    public BannerController.BannerListener backCallback;

    public FeedbackStoreDialogController() {
    }

    public FeedbackStoreDialogController(Bundle args) {
        super(args);
    }

    @Override // base.BaseController
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // Binding has to follow inflation and come before bindListeners, since the view fields
        // stay null until ButterKnife fills them from this layout.
        final View view = super.inflateLayout(inflater, container, R.layout.controller__feedback_store_dialog);
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    public final void bindListeners() {
        dialogWindow.requestFocus();
        bindTexts();

        // Each button wraps a method reference in ViewClickListener, and every handler ends in
        // handlePendingAction, so any exit either closes or redirects the dialog.
        btnAlert.setOnClickListener(new ViewClickListener(this::onRateStoreClicked));
        btnCancel.setOnClickListener(new ViewClickListener(this::onRateLaterClicked));
        imgClose.setOnClickListener(new ViewClickListener(this::onRateCloseClicked));
    }

    /**
     * The store button does not track here; openStoreReview records the event itself before
     * launching the store.
     */
    private void onRateStoreClicked(View v) {
        openStoreReview();
        handlePendingAction();
    }

    /**
     * Two events are tracked in a row: this button's own label here, then the one recorded inside
     * openFeedbackForm.
     */
    private void onRateLaterClicked(View v) {
        trackButtonClick("Push rating - Non ora");
        openFeedbackForm();
        handlePendingAction();
    }

    private void onRateCloseClicked(View v) {
        trackButtonClick("Push rating - Chiudi");
        handlePendingAction();
    }

    /**
     * Opens the feedback page in an external viewer through ACTION_VIEW; nothing is launched when
     * MASUser.j() returns null or the filled URL is empty.
     */
    public final void openFeedbackForm() {
        trackButtonClick("Push rating - Lascia feedback");

        if (ObjectUtils.isNotNull(MASUser.j())) {
            final String userName = MASUser.j().getUserName();
            final String deviceManufacturer = Build.MODEL;
            final String osVersion = Build.VERSION.RELEASE;
            final String appVersion = "6.1.2";
            // The line number comes from the session's currently selected consistence.
            final String msisdn = AppFactory.getSession().getSelectedConsistence().getLineNumber();
            final String platform = "Android";

            // The localized template carries numbered placeholders that are replaced in turn; for
            // a template ending in "?u=%1&p=%6" and user name "u1", the result ends in
            // "?u=u1&p=Android".
            String baseFeedbackUrl = LocalizationManager.getInstance().getLocalizedStrings().get("AlertFeedBack_Url")
                    .replace("%1", userName)
                    .replace("%2", osVersion)
                    .replace("%3", appVersion)
                    .replace("%4", deviceManufacturer)
                    .replace("%5", msisdn)
                    .replace("%6", platform);

            if (ObjectUtils.isNotEmpty(baseFeedbackUrl)) {
                try {
                    final Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(baseFeedbackUrl));
                    // If no app can open the URL, the failure is only logged and the click handler
                    // still runs handlePendingAction.
                    startActivity(i);
                } catch (Exception e) {
                    Timber.tag("FeedbackStoreDialogController").v(e);
                }
            }
        }
    }

    public final void openStoreReview() {
        trackButtonClick("Push rating - Lascia feedback");
        final Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store as its own document task, a new one on each launch, and keep
        // it out of the history stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            } catch (Exception webError) {
                // If neither target can be started, the error is only logged and the caller still
                // goes on to handlePendingAction.
                Timber.tag("FeedbackStoreDialogController").v(webError);
            }
        }
    }

    /**
     * Pending action 1 returns to the home screen, while 0 and every other value pop the dialog
     * through goBack. With the default model from createPresenter the value is -1, so the dialog
     * just closes.
     */
    public final void handlePendingAction() {
        if (uiModel.getPendingAction().equals(0)) {
            goBack();
        } else if (uiModel.getPendingAction().equals(1)) {
            // The home controller is looked up by its "HOME" tag; if the router has none, nothing
            // is popped and the dialog stays on screen.
            HomeController ctrl = (HomeController) getRouter().getControllerWithTag("HOME");
            if(ObjectUtils.isNotNull(ctrl)) {
                // The dashboard is ensured before the stack is popped to root, then data is
                // refreshed and the dashboard tab selected; goBack is not called on this path, so
                // backCallback does not fire.
                ctrl.ensureDashboard();
                getRouter().popToRoot(new TransitionOptions());
                ctrl.refreshData();
                ctrl.selectItem(R.id.action_dashboard);
            }
        } else {
            goBack();
        }
    }

    @Override
    public FeedbackStoreDialogPresenter createPresenter(Bundle args) {
        // When args are null or the "DATA" entry yields null, a model with pending action -1 is
        // used, which makes every exit simply close the dialog.
        if (args != null) uiModel = BundleUtils.fromBundle(args, "DATA", FeedbackStoreDialogUiModel.class);
        if (uiModel == null) uiModel = new FeedbackStoreDialogUiModel(-1);

        return new FeedbackStoreDialogPresenterImpl(this, uiModel);
    }

    /**
     * Sends a ClickButton event whose single parameter, buttonName, holds the given label.
     */
    public final void trackButtonClick(String buttonName) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("buttonName", buttonName);
        AnalyticsTracker.getInstance().trackEvent("ClickButton", "ClickButton", eventParams);
    }


    /**
     * Pops this controller first and only then notifies backCallback, so the listener runs after
     * the dialog has left the router.
     */
    public final void goBack() {
        getRouter().popController(this);
        if (backCallback != null) {
            backCallback.onBack();
        }
    }

    /**
     * Fills the title, body and both button labels from the localized string map; the symbol image
     * and close icon keep what the layout gives them.
     */
    public final void bindTexts() {
        Map<String, String> locales = LocalizationManager.getInstance().getLocalizedStrings();

        txtTitleLower.setText(locales.get("StoreReview_Title"));
        txtBody.setText(locales.get("StoreReview_Body"));
        btnAlert.setText(locales.get("StoreReview_BtnStore"));
        btnCancel.setText(locales.get("StoreReview_BtnForm"));
    }
}
