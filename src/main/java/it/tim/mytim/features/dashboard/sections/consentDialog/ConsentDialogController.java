/*
 * Shows a consent dialog with accept, refuse and close controls, filled from localized labels and
 * from the first consent item of its UI model. Opening the view records an analytics state. Refuse
 * and close each record an analytics action when a consent item exists, and then dismiss. Every
 * dismissal goes through goBack, which informs the presenter before popping the controller; only
 * after that is the optional listener told which choice was made. Accept is not handled locally:
 * it goes to the presenter, and the dialog closes in onAcceptRequested.
 */
package it.tim.mytim.features.dashboard.sections.consentDialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.HashMap;
import java.util.Map;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

import it.tim.mytim.features.dashboard.sections.consent_dialog.ConsentDialogContract;
import it.tim.mytim.features.dashboard.sections.consent_dialog.ConsentDialogPresenter;
import consentdialogmvp.ConsentDialogView;

@SuppressLint("NonConstantResourceId")
public class ConsentDialogController extends BaseController<ConsentDialogContract, ConsentDialogUiModel> implements ConsentDialogView {

    /**
     * Receives the user's choice after the dialog has been popped. It stays null when the
     * single-argument constructor is used, so every notification checks it first.
     */
    public ConsentDialogListener listener;

    @BindView(R.id.refuse_btn)
    public TimButton refuseBtn;
    @BindView(R.id.accept_btn)
    public TimButton acceptBtn;
    @BindView(R.id.img_close)
    public ImageView closeBtn;
    @BindView(R.id.title_dialog)
    public TextView title;
    @BindView(R.id.body_dialog)
    public TextView body;

    public ConsentDialogController(Bundle args){
       super(args);
    }

    /**
     * Views are bound before tracking and data binding, because bindData and the click setup write
     * into them. The open event is tracked each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller__consent_dialog);
        ButterKnife.bind(this, view);
        trackOpen();
        bindData();
        setupClickListeners();
        return view;
    }

    /**
     * Falls back to an empty UI model when the arguments are missing or hold no readable "DATA"
     * entry.
     */
    @Override
    public ConsentDialogContract createPresenter(Bundle args) {
        if (args != null){
            uiModel = BundleUtils.read(args, "DATA", ConsentDialogUiModel.class);
        }
        if ( uiModel == null){
            uiModel = new ConsentDialogUiModel();
        }
        return new ConsentDialogPresenter(this, uiModel);
    }

    private void onAcceptClicked(View view){
        acceptConsent();
    }

    private void onRefuseClicked(View view){
       trackRefuseAndDismiss();
    }

    private void onCloseClicked(View view){
      trackCloseAndDismiss();
    }

    /**
     * The pop is requested first and the listener is notified afterwards, so the listener runs
     * once the dialog has already asked to leave the router.
     */
    @Override
    public void onAcceptRequested() {
       this.goBack();
        if(ObjectUtils.isNotNull(listener)) {
            listener.onAccept();
        }
    }

    /**
     * For the accept, refuse and close paths alike, the presenter hears about the dismissal before
     * the controller is popped.
     */
    public void goBack(){
        presenter.onDismiss();
        getRouter().popController(this);
    }

    public ConsentDialogController(Bundle args, ConsentDialogListener listener) {
        super(args);
        this.listener = listener;
    }

    public final void acceptConsent(){
        presenter.confirmAccept();
    }

    public final void setupClickListeners(){
        acceptBtn.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onAcceptClicked));
        refuseBtn.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onRefuseClicked));
        closeBtn.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onCloseClicked));
    }

    public final void dismissAndRefuse(){
        this.goBack();
        if(ObjectUtils.isNotNull(listener)) {
            listener.onRefuse();
        }
    }

    public final void dismissWithClose(){
        this.goBack();
        if(ObjectUtils.isNotNull(listener)) {
            listener.onClose();
        }
    }

    /**
     * The body shows only the first consent item's description. With a null or empty list, the
     * body keeps whatever text the layout gives it.
     */
    public final void bindData(){
        title.setText(LocalizationManager.getInstance().getLabels().get("ConsentsDashboardDialog_Title"));
        acceptBtn.setText(LocalizationManager.getInstance().getLabels().get("ConsentsDashboardDialog_ButtonAccept"));
        refuseBtn.setText(LocalizationManager.getInstance().getLabels().get("ConsentsDashboardDialog_ButtonRefuse"));
            if (ObjectUtils.isNotNull(uiModel.getConsentItems()) && !uiModel.getConsentItems().isEmpty()) {
                body.setText(uiModel.getConsentItems().get(0).getDescription());
        }
    }

    public final void trackOpen(){
        AnalyticsTracker.getInstance().trackState(
                "consensi",
                "La mia linea",
                "Gestisci"
        );
    }

    /**
     * The analytics key wraps the first item's title: the title "Marketing" gives the key
     * "<Marketing>-" with the value "off". Without items nothing is tracked, but the dialog is
     * still dismissed and the refusal is still reported.
     */
    public final void trackRefuseAndDismiss(){
        if (uiModel.getConsentItems() != null && !uiModel.getConsentItems().isEmpty()) {
            Map<String, String> action = new HashMap<>();
            action.put("<" + uiModel.getConsentItems().get(0).getTitle() + ">-", "off");
            AnalyticsTracker.getInstance().trackAction("consensiModaleRifiuta", "La mia linea", action);
        }

        dismissAndRefuse();
    }

    /**
     * Uses the same key format as refusal under a cancel event name. The dismissal happens whether
     * or not tracking ran.
     */
    public final void trackCloseAndDismiss(){
        if (uiModel.getConsentItems() != null && !uiModel.getConsentItems().isEmpty()) {
            Map<String, String> action = new HashMap<>();
            action.put("<" + uiModel.getConsentItems().get(0).getTitle() + ">-", "off");
            AnalyticsTracker.getInstance().trackAction("consensiModaleAnnulla", "La mia linea", action);
        }

        dismissWithClose();
    }


    /**
     * Called after the pop to report whether the user accepted, refused or closed the dialog.
     */
    public interface ConsentDialogListener {
        void onAccept();

        void onRefuse();

        void onClose();
    }
}
