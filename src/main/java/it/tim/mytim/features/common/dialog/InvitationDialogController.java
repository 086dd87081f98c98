/*
 * Shows an invitation dialog whose texts come from an InvitationUIModel stored under the "DATA"
 * key of its arguments. onCreateView inflates and binds the views and wires cancel and background
 * taps to close the dialog. Only when the model is present does it wire confirm and fill the
 * texts. Confirm passes the model to listener, if one is set, and then pops this controller from
 * its router. onDestroyView releases the view bindings.
 */
package it.tim.mytim.features.common.dialog;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.dashboard.models.InvitationUIModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.view_utils.TextViewUtils;

import it.tim.mytim.utils.BundleUtils;

public class InvitationDialogController extends Controller {

    @BindView(R.id.dialog_background)
    public View dialogBackground;

    @BindView(R.id.dialog_window)
    public RelativeLayout dialogWindow;

    @BindView(R.id.cancel_btn)
    public ImageView cancelTapAreaView;

    @BindView(R.id.btn_confirm)
    public TimButton confirmButton;

    @BindView(R.id.title_TV)
    public TextView titleTV;

    @BindView(R.id.invitation_content_TV)
    public TextView invitationContentTV;

    private Unbinder unbinder;

    /**
     * Should be set before confirm can be tapped; when it is null, confirm only pops this
     * controller.
     */
    public InvitationListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.invitation_dialog_layout, container, false);
        // The Unbinder is kept so that onDestroyView can clear the view fields. The fields are
        // usable only between this bind and that call.
        unbinder = ButterKnife.bind(this, view);
        dialogWindow.requestFocus();
        cancelTapAreaView.setOnClickListener(new ViewClickListener(this::onCancelClicked));
        dialogBackground.setOnClickListener(new ViewClickListener(this::onBackgroundClicked));

        // With empty arguments, or with no model readable under "DATA", confirm gets no click
        // listener and the texts stay as the layout sets them. Only the cancel and background taps
        // can then close the dialog.
        if (!getArgs().isEmpty()) {
            InvitationUIModel invitationUIModel = BundleUtils.getParcelable(getArgs(),
                    "DATA", InvitationUIModel.class);
            if (invitationUIModel != null) {
                confirmButton.setOnClickListener(new ViewClickListener((v) -> onConfirmClicked(invitationUIModel, v)));
                bindInvitation(invitationUIModel);
            }
        }

        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        // The null check and reset stop a second onDestroyView from calling unbind again, which
        // would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView(view);
    }

    private void onConfirmClicked(InvitationUIModel invitationUIModel, View view) {
        // The listener is called before the pop is requested, so it receives the model while this
        // controller is still the one being shown.
        if (listener != null) {
            listener.onInvitationAccepted(invitationUIModel);
        }
        goBack();
    }

    private void onCancelClicked(View view) {
        goBack();
    }

    private void onBackgroundClicked(View view) {
        goBack();
    }

    public final void goBack() {
        getRouter().popController(this);
    }

    public final void bindInvitation(InvitationUIModel invitationUIModel) {
        TextViewUtils.setStyledHtmlText(getActivity(), titleTV, invitationUIModel.getTitoloInvito());
        // LinkMovementMethod makes links inside the HTML body react to taps; the title gets no
        // such handling.
        invitationContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        TextViewUtils.setStyledHtmlText(getActivity(), invitationContentTV, invitationUIModel.getTestoInvito());
        confirmButton.setText(invitationUIModel.getLabelCTA());
    }

    public interface InvitationListener {
        void onInvitationAccepted(InvitationUIModel invitationModel);
    }
}
