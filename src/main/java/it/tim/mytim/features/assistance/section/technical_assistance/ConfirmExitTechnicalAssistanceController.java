/*
 * Shows a confirm-exit dialog over technical assistance, with a localized title, message and
 * button label. The close icon only pops this dialog. Confirm first notifies the target controller
 * and then pops, so a TechnicalAssistanceController must be set as target before the dialog is
 * pushed. ButterKnife fills the view fields in onCreateView.
 */
package it.tim.mytim.features.assistance.section.technical_assistance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.utils.LocalizationManager;

public class ConfirmExitTechnicalAssistanceController extends Controller {

    @BindView
    public View dialogBackground;

    @BindView
    public FrameLayout dialogWindow;

    @BindView
    public TextView txtTitleUpper;

    @BindView
    public TextView txtCenterMessage;

    @BindView
    public TimButton btnConfirm;

    @BindView
    public ImageView imgClose;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.controller__confirm_exit_technical_assistance, container, false);
        // Binding comes before the text and listener setup below, because all of those steps use
        // the bound fields.
        ButterKnife.bind(this, view);

        // Each string is looked up by key in the shared localization table every time the view is
        // created.
        txtTitleUpper.setText(LocalizationManager.getInstance().getStrings().get("Technical_Assistance_Alert_Title"));
        txtCenterMessage.setText(LocalizationManager.getInstance().getStrings().get("Technical_Assistance_Alert_Message"));
        btnConfirm.setText(LocalizationManager.getInstance().getStrings().get("Technical_Assistance_Alert_Button_Title"));

        btnConfirm.setOnClickListener(this::onConfirmClicked);
        // The close handler is wrapped in ViewClickListener, while the confirm button gets the
        // method reference directly.
        imgClose.setOnClickListener(new ViewClickListener(this::onCloseClicked));


        return view;
    }

    private void onCloseClicked(View view) {
        getRouter().popController(this);
    }

    /**
     * The cast fails unless getTargetController() returns a TechnicalAssistanceController. The notification runs
     * before the pop, while this dialog is still on the router.
     */
    private void onConfirmClicked(View view) {
        ((TechnicalAssistanceController)getTargetController()).onAssistanceClosed();

        getRouter().popController(this);

    }
}
