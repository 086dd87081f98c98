/*
 * Tablet form of the Touch ID sign-up step: it adds a close icon that pops the screen and a title
 * text, and sends the user on to the tablet home and widget-picker screens. onCreateView takes the
 * parent's view, binds this class's two extra fields, then runs bindListeners, bindTexts and
 * setupToolbar. The two overridden binders call the parent's version before they touch the tablet
 * views.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.touchid;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import tablet.HomeTabletController;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.home.HomeUiModel;
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerTabletController;
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel;

import java.util.Map;

import it.tim.mytim.utils.LocalizationManager;

public class TouchIdTabletController extends TouchIdController {
    @BindView(R.id.icon_close)
    public ImageView iconClose;

    @BindView(R.id.tv_touch_id_title)
    public TextView tvTouchIdTitle;

    public TouchIdTabletController(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void goHome() {
        // Refresh the home-screen widgets before leaving
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        getActivity().sendBroadcast(broadCastIntent);

        analytics.onGoHome();
        // The home model carries over launchData's force-touch flag, section, deep-link URI and
        // section line, and its other arguments are constants; the "HOME" tag names the pushed
        // transaction.
        getRouter().pushController(RouterTransaction.with(new HomeTabletController(toBundle(new HomeUiModel(Boolean.FALSE, 0, launchData.isFromForceTouch(), launchData.getSection(), launchData.getDeepLinkUri(), launchData.getSectionLine(), Boolean.FALSE, null, null, Boolean.TRUE)))).tag("HOME"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View inflatedView = super.onCreateView(inflater, container);
        // Binds iconClose and tvTouchIdTitle against the inflated view; bindListeners and
        // bindTexts dereference both, so this call must come before them.
        ButterKnife.bind(this, inflatedView);

        bindListeners();
        bindTexts();
        setupToolbar();

        return inflatedView;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        iconClose.setOnClickListener(new ViewClickListener(this::onCloseClicked));
    }

    @Override
    public void bindTexts() {
        super.bindTexts();
        Map<String, String> labels = LocalizationManager.getInstance().getLabels();
        // The title is read from the shared label map by key, and get returns null for a key that
        // is not in the map.
        tvTouchIdTitle.setText(labels.get("RegistrationBiometricStep_titleTouchID_AndroidOnly"));
    }

    @Override
    public void showWidgetPicker(WidgetLinePickerUiModel widgetLinePickerUiModel) {
        // The picker model goes into the new controller's args through toBundle, and the tag lets
        // the router find the transaction by name.
        getRouter().pushController(RouterTransaction.with(new WidgetLinePickerTabletController(toBundle(widgetLinePickerUiModel)))
                .tag("WIDGETLINEPICKER"));
    }

    private void onCloseClicked(View view) {
        closeScreen();
    }

    /**
     * Pops only this controller, which returns the user to whatever sits beneath it in the
     * router's back stack.
     */
    public final void closeScreen() {
        getRouter().popCurrentController();
    }

}
