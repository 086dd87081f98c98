/*
 * Shows a stories dialog with a cancel area and a call-to-action area, and reports to an optional
 * StoriesListener. A cancel tap pops this controller and then reports onDismissed. A CTA tap only
 * reports onCtaTapped and leaves the dialog open. A back press reports onDismissed and then falls
 * through to the default back handling. The view bindings, including the two tap listeners, are
 * held in unbinder and released in onDestroyView.
 */
package it.tim.mytim.features.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;

import it.ixdevex.centodiciannove.R;

public class StoriesDialogController extends Controller {

    @BindView(R.id.dialog_background)
    public View dialogBackground;

    @BindView(R.id.alert_iv)
    public ImageView alertIv;

    @BindView(R.id.dialog_window)
    public FrameLayout dialogWindow;

    @BindView(R.id.cancel_tap_area_view)
    public View cancelTapAreaView;

    @BindView(R.id.cta_tap_area_view)
    public View ctaTapAreaView;

    private Unbinder unbinder;

    /**
     * Should be set before any tap or back press; when it is null, nothing is notified.
     */
    public StoriesListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = inflater.inflate(R.layout.controller__stories_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The focus request uses dialogWindow, so it has to come after the bind that sets that
        // field.
        dialogWindow.requestFocus();
        return view;
    }

    @Override
    protected void onDestroyView(View view) {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView(view);
    }

    public void dismissDialog() {
        // The pop is requested before the listener runs, so onDismissed arrives after this dialog
        // has started to leave.
        getRouter().popController(this);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * The binding class routes cancel_tap_area_view and cta_tap_area_view here.
     */
    @OnClick({R.id.cancel_tap_area_view, R.id.cta_tap_area_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tap_area_view:
                dismissDialog();
                break;
            case R.id.cta_tap_area_view:
                // The CTA does not pop the dialog; closing it after a CTA is up to the listener.
                if (listener != null) {
                    listener.onCtaTapped();
                }
                break;
        }
    }

    @Override
    public boolean handleBack() {
        // We use this method to ensure the dialog's listener is notified of the cancellation.
        if (listener != null) {
            listener.onDismissed();
        }
        return super.handleBack();
    }

    public interface StoriesListener {
        void onCtaTapped();

        void onDismissed();
    }
}
