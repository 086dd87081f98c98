/*
 * Shows a feedback dialog whose main button opens a feedback URL built from the current user and
 * device, while the secondary text and the close icon just dismiss it. Every dismissal goes
 * through goBack, which reports the close to the tracker and pops this controller. The URL path
 * runs only when MASUser.getCurrentUser() passes ObjectUtils.isValidUser; otherwise the dialog is
 * simply dismissed.
 */
package it.tim.mytim.features.common.dialog;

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

import presentation.FeedbackDialogPresenter;
import presentation.FeedbackDialogPresenterImpl;
import presentation.FeedbackDialogView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.Map;

import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.DeviceInfo;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class FeedbackDialogController extends BaseController<FeedbackDialogPresenter, FeedbackDialogUiModel> implements FeedbackDialogView {

    @BindView(R.id.txt_title_lower)
    public TextView txtTitleLower;
    @BindView(R.id.img_symbol)
    public ImageView imgSymbol;
    @BindView(R.id.txt_body)
    public TextView txtBody;
    @BindView(R.id.btn_alert)
    public TimButton btnAlert;
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.dialog_window)
    public FrameLayout dialogWindow;
    @BindView(R.id.txt_cta)
    public TextView txtCta;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.controller__feedback_dialog, container, false);

        ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    public final void setupListeners() {
        // populateTexts is called here rather than directly from onCreateView, so it still runs
        // after ButterKnife.bind and sees bound fields.
        dialogWindow.requestFocus();
        populateTexts();
        txtCta.setOnClickListener(new ViewClickListener(this::onCtaClick));
        btnAlert.setOnClickListener(new ViewClickListener(this::onAlertButtonClick));
        imgClose.setOnClickListener(new ViewClickListener(this::onCloseClick));
    }

    public final void openFeedbackUrl() {
        if (ObjectUtils.isValidUser(MASUser.getCurrentUser())) {
            String username = MASUser.getCurrentUser().getUserName();
            String modelName = Build.MODEL;
            String operativeSystemVersion = Build.VERSION.RELEASE;
            String appVersion = "6.1.2";
            String deviceId = DeviceInfo.getDeviceId();
            String operativeSystemName = "Android";
            // The template's %1 to %6 markers are replaced in turn by user name, OS release, app
            // version, device model, device ID and OS name. For example, a template ending in
            // u=%1&os=%6 becomes u=<user name>&os=Android.
            String url = LocalizationManager.getInstance().getStrings().get("AlertFeedBack_Url");
            url = url.replace("%1", username);
            url = url.replace("%2", operativeSystemVersion);
            url = url.replace("%3", appVersion);
            url = url.replace("%4", modelName);
            url = url.replace("%5", deviceId);
            url = url.replace("%6", operativeSystemName);
            // The URL is opened only if ObjectUtils.isValidUrl accepts the substituted string;
            // otherwise the method just returns.
            if (ObjectUtils.isValidUrl(url)) {
                // Any failure to start a viewer for the URL is only logged.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e) {
                    Timber.tag("FeedbackDialogController").v(e);
                }
            }
        } else {
            // A user who fails the check never gets a URL; the dialog is dismissed instead.
            goBack();
        }
    }

    public final void goBack() {
        // The tracker records the close before the controller is popped from its router.
        tracker.trackClose();

        getRouter().popController(this);
    }

    public final void populateTexts() {
        Map<String, String> strings = LocalizationManager.getInstance().getStrings();
        txtTitleLower.setText(strings.get("AlertFeedBack_Title"));
        txtBody.setText(strings.get("AlertFeedBack_Body"));
        txtCta.setText(strings.get("AlertFeedBack_Cta_Text"));
        btnAlert.setText(strings.get("AlertFeedBack_Button_Text"));
    }

    @Override
    public FeedbackDialogPresenter createPresenter(Bundle args) {
        return new FeedbackDialogPresenterImpl(
                this,
                new FeedbackDialogUiModel()
        );
    }

    //region Listeners

    private void onCtaClick(View view) {
        goBack();
    }

    private void onCloseClick(View view) {
        goBack();
    }

    private void onAlertButtonClick(View view) {
        // With a valid user, this pops first and openFeedbackUrl then opens the URL. With an
        // invalid user, openFeedbackUrl's else branch does the pop. Each tap therefore pops once,
        // as long as the user check gives the same answer both times.
        if (ObjectUtils.isValidUser(MASUser.getCurrentUser())) {
            goBack();
        }
        openFeedbackUrl();
    }
    //endregion
}
