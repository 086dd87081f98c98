/*
 * Shows a paperless warning dialog built from a PaperlessWarningDialogUiModel stored under the
 * "DATA" argument key, or from an empty model if none is found. The model supplies the title, the
 * body, an optional send-email link and the action button text. Every path that closes the dialog
 * pops this controller from its router. Two of them also call the target controller, which must
 * then be a PaperLessControllerNew. The action button with model type 1 calls its presenter's
 * onWarningActionConfirmed, and the send-email link calls its sendEmail. Back presses are
 * swallowed, so this class's own listeners are the way out.
 */
package it.tim.mytim.features.common.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.common.models.PaperlessWarningDialogUiModel;
import it.tim.mytim.features.myline.sections.paperless.PaperLessControllerNew;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.common.ObjectUtils;

@SuppressLint("NonConstantResourceId")
public class PaperlessWarningDialogController extends Controller {

    @BindView(R.id.bg_dialog)
    public View dialogBackground;

    @BindView(R.id.ic_close)
    public ImageView icClose;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.ic_dialog)
    public ImageView icDialog;

    @BindView(R.id.tv_body)
    public TextView tvBody;

    @BindView(R.id.tv_send_email)
    public TextView tvSendEmail;

    @BindView(R.id.btn_warning_action)
    public TimButton btnWarningAction;

    /**
     * The model is expected in args under "DATA"; if it is missing, onCreateView falls back to an
     * empty model instead of failing.
     */
    public PaperlessWarningDialogController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.controller__notifica_fattura_email_non_certificata_dialog, container, false);
        ButterKnife.bind(this, view);

        PaperlessWarningDialogUiModel dialogUiModel = BundleUtils.getParcelable(getArgs(), "DATA", PaperlessWarningDialogUiModel.class);
        if (dialogUiModel == null) {
            dialogUiModel = new PaperlessWarningDialogUiModel();
        }

        bindWarning(dialogUiModel);

        return view;
    }

    private void onCloseClicked(View view) {
        closeWarning();
    }

    private void onSendEmailClicked(View view) {
        openPaperlessSettings();
    }

    private void onActionClicked(PaperlessWarningDialogUiModel dialogUiModel, View view) {
        applyWarningAction(dialogUiModel);
    }

    public final void bindWarning(PaperlessWarningDialogUiModel dialogUiModel) {
        // With no activity attached, nothing is bound, not even the click listeners. The layout's
        // own texts then stay, and back cannot close the dialog either.
        if (getActivity() != null) {
            tvTitle.setText(dialogUiModel.getTitle());
            tvBody.setText(dialogUiModel.getMessage());
            tvSendEmail.setText(dialogUiModel.getSendEmail());
            btnWarningAction.setText(dialogUiModel.getButton());
            // The link shows only for a non-empty send-email text. Null or an empty string hides
            // it with GONE, so it takes no space.
            if (!TextUtils.isEmpty(dialogUiModel.getSendEmail())) {
                tvSendEmail.setVisibility(View.VISIBLE);
            } else {
                tvSendEmail.setVisibility(View.GONE);
            }
            icClose.setOnClickListener(new ViewClickListener(this::onCloseClicked));
            tvSendEmail.setOnClickListener(new ViewClickListener(this::onSendEmailClicked));
            // The lambda captures the model, so the tap acts on the same type that was bound.
            btnWarningAction.setOnClickListener(new ViewClickListener((view) -> onActionClicked(dialogUiModel, view)));
        }
    }

    public final void applyWarningAction(PaperlessWarningDialogUiModel dialogUiModel) {
        // If getTargetController() is null, nothing happens and the dialog stays open.
        if (ObjectUtils.isNotNull(getTargetController())) {
            // Type 1 dismisses and then confirms through the presenter. getTargetController() must then be a
            // PaperLessControllerNew or the cast throws. Every other type only dismisses.
            switch (dialogUiModel.getType()) {
                case 1:
                    dismissDialog();
                    ((PaperLessControllerNew) getTargetController()).presenter.onWarningActionConfirmed();
                    break;

                default:
                    dismissDialog();
                    break;
            }
        }
    }

    public final void closeWarning() {
        dismissDialog();
    }

    public final void openPaperlessSettings() {
        // Unlike applyWarningAction, this dismisses even when getTargetController() is null.
        dismissDialog();
        // sendEmail runs after the pop has been requested, so the target controller acts while
        // this dialog is already being removed.
        if (ObjectUtils.isNotNull(getTargetController())) {
            ((PaperLessControllerNew) getTargetController()).sendEmail();
        }
    }

    public final void dismissDialog() {
        getRouter().popController(this);
    }

    @Override
    public boolean handleBack() {
        //disable back button
        return true;
    }
}
