/*
 * Shows a rating dialog with localized texts, a rating bar and a send button. The button starts
 * disabled and is enabled only while the rating is above zero. The send button and the close icon
 * both just pop this dialog, and the chosen rating is not read anywhere here. onCreateView binds
 * the views before wiring the listeners, because each handler uses the bound fields.
 */
package it.tim.mytim.features.assistance.section.technical_assistance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.utils.LocalizationManager;

public class ShowAssistanceRatingController extends Controller {

    @BindView(R.id.dialog_background)
    public View dialogBackground;

    @BindView(R.id.dialog_window)
    public FrameLayout dialogWindow;

    @BindView(R.id.txt_title_lower)
    public TextView txtTitleUpper;

    @BindView(R.id.txt_body)
    public TextView txtCenterMessage;

    @BindView(R.id.rating)
    public RatingBar ratingBar;

    @BindView(R.id.btn_send)
    public TimButton btnConfirm;

    @BindView(R.id.img_close)
    public ImageView imgClose;

    private void onSendClicked(View view) {
        getRouter().popController(this);
    }

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Example: clearing the bar to 0 disables sending, while any positive value such as 0.5
        // enables it. A negative value would count as zero.
        if (rating <= 0) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    private void onCloseClicked(View view) {
        getRouter().popController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.controller__show_technical_rating_controller, container, false);
        ButterKnife.bind(this, view);

        txtTitleUpper.setText(LocalizationManager.getInstance().getStrings().get("Rating_Assistance_Alert_Title"));
        txtCenterMessage.setText(LocalizationManager.getInstance().getStrings().get("Rating_Assistance_Alert_Message"));
        btnConfirm.setText(LocalizationManager.getInstance().getStrings().get("Rating_Assistance_Alert_Button_Title"));
        // The button starts disabled because the listener runs only when the rating changes, not
        // when it is registered.
        btnConfirm.setEnabled(false);

        btnConfirm.setOnClickListener(this::onSendClicked);
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
        imgClose.setOnClickListener(new ViewClickListener(this::onCloseClicked));

        return view;
    }
}
