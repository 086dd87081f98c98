/*
 * Thank-you page shown after an offer unsubscribe request. It reuses the parent controller's view,
 * binds a title and a close icon, sets the title to the localized pending-request label, and goes
 * back when the icon is tapped.
 */
package it.tim.mytim.features.myline.sections.typ;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.R;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;

import it.tim.mytim.utils.LocalizationManager;

import it.tim.mytim.shared.constants.ActionIds;

public class UnsubscribeOfferThankYouPage extends DisableEditThankYouTabletController {

    @BindView(R.id.icon_close)
    public ImageView closeIv;
    @BindView(R.id.title_typ)
    public TextView title_typ;

    public UnsubscribeOfferThankYouPage(Bundle extras) {
        super(extras);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The parent inflates the layout. Binding must follow, so that setupViews finds both
        // fields set.
        View view = super.onCreateView(inflater, container);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    public void setupViews(){
        title_typ.setText(LocalizationManager.getString("MyLine_status_label_request_pending"));

        // The click is reported with the CLOSE action id and then handled by onCloseClicked.
        closeIv.setOnClickListener(new ViewClickListener(ActionIds.CLOSE.intValue(), this::onCloseClicked));
    }

    private void onCloseClicked(View view) {
        goBack();
    }

}
