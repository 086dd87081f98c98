/*
 * A Conductor screen that shows one title and one message taken from the "DATA" argument, with a
 * close icon that pops it. onCreateView inflates, binds, fills the text and wires the close tap,
 * in that order. onDestroyView releases the bindings once, so the fields do not outlive the view.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.bluelinelabs.conductor.Controller;

import it.tim.mytim.shared.constants.ActionIds;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.TopUpCarouselMoreInfoDialogUIModel;

public class TopUpShowMoreInfoCarouselDialog extends Controller {

    public TopUpShowMoreInfoCarouselDialog(Bundle args) {
        super(args);
    }

    @BindView(R.id.dialog_background)
    public View dialogBackground;

    @BindView(R.id.txt_title_upper)
    public TextView txtTitleUpper;

    @BindView(R.id.txt_center_message)
    public TextView txtCenterMessage;

    @BindView(R.id.dialog_window)
    public FrameLayout dialogWindow;

    @BindView(R.id.img_close)
    public ImageView imgClose;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedViewState) {
        // attachToRoot is false because Conductor adds the returned view to the container itself.
        View view = layoutInflater.inflate(R.layout.controller__dialog_top_up_carousel_more_info, viewGroup, false);
        // The Unbinder is kept so that onDestroyView can release these same bindings.
        unbinder = ButterKnife.bind(this, view);

        // This runs after binding, because it writes into the bound text views.
        populateContent();
        imgClose.setOnClickListener(new ViewClickListener(ActionIds.CLOSE.intValue(), this::onCloseClick));

        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        // The null check and the reset make a repeated destroy harmless. A binding throws if
        // unbind is called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public final void populateContent() {
        TopUpCarouselMoreInfoDialogUIModel carouselMoreInfoDialogUIModel = BundleUtils.getModel(getArgs(), "DATA", TopUpCarouselMoreInfoDialogUIModel.class);

        // With no model, the texts stay as the layout defines them.
        if (carouselMoreInfoDialogUIModel != null) {
            txtTitleUpper.setText(carouselMoreInfoDialogUIModel.getTitle());
            txtCenterMessage.setText(carouselMoreInfoDialogUIModel.getCenterText());
        }
    }

    private void onCloseClick(View v) {
        // Removes only this dialog from the router that holds it.
        getRouter().popController(this);
    }
}
