/*
 * Shows a confirmation dialog whose title, body and accept text come from a model read from the
 * "DATA" entry of the args. createPresenter builds that model, falling back to an empty one;
 * onCreateView then binds the views, reports the screen to analytics, fills the texts and wires
 * the clicks. Accepting hands off to the presenter. Closing sends a KO outcome event and pops the
 * dialog. showThankYou swaps this dialog for a thank-you controller on the parent router.
 */
package it.tim.mytim.features.common.dialog.confirm;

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

import navigation.ThankYouNavigation;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.HashMap;

import it.tim.mytim.features.common.dialog.confirm.DialogConfirmPresenter;
import dialogconfirm.DialogConfirmPresenterImpl;
import dialogconfirm.DialogConfirmView;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.shared.constants.ActionIds;

public class DialogConfirmTabletController extends BaseController<DialogConfirmPresenter, DialogConfirmUiModel> implements DialogConfirmView {

    @BindView(R.id.accept_btn)
    public TimButton acceptBtn;

    @BindView(R.id.body_dialog)
    public TextView body;

    @BindView(R.id.img_close)
    public ImageView closeBtn;

    @BindView(R.id.title_dialog)
    public TextView title;

    public DialogConfirmTabletController(Bundle args) {
        super(args);
    }

    @Override
    public DialogConfirmPresenter createPresenter(final Bundle args) {
        // args may be null or may lack the entry; either way the empty model below keeps bindData
        // from dereferencing a null uiModel.
        if (args != null)
            uiModel = BundleUtils.getSerializable(args, "DATA", DialogConfirmUiModel.class);
        if (uiModel == null)
            uiModel = new DialogConfirmUiModel();
        return new DialogConfirmPresenterImpl(this, uiModel);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View view = inflateView(inflater, container, R.layout.controller__confirm_dialog);

        // Binding has to come before bindData and bindClickListeners, because both dereference the
        // bound fields.
        ButterKnife.bind(this ,view);

        trackScreen();
        bindData();
        bindClickListeners();

        return view;
    }

    public final void bindClickListeners() {
        this.acceptBtn.setOnClickListener(new ViewClickListener(ActionIds.clickAction, this::onAcceptClick));
        this.closeBtn.setOnClickListener(new ViewClickListener(ActionIds.clickAction, this::onCloseClick));
    }

    public final void onKoOutcome() {
        // Closing is recorded as the "Esito KO" outcome before the dialog is popped.
        trackOutcome("Esito KO");
        goBack();
    }

    public void goBack() {
        getRouter().popController(this);
    }

    public final void trackScreen() {
        AnalyticsTracker.getInstance().trackScreen("Revoca domiciliazione", "Fatture");
    }

    /**
     * Each call builds a new map with three fixed parameters, plus the given outcome under the key
     * "esito".
     */
    public final void trackOutcome(String esito) {
        final HashMap<String, String> paramtrs = new HashMap<>();
        paramtrs.put("tipolinea", "Fisso");
        paramtrs.put("esito", esito);
        paramtrs.put("paymentMethod", "Revoca domiciliazione");

        AnalyticsTracker.getInstance().trackEvent("Domiciliazione", "Fatture", paramtrs);
    }

    @Override
    public void showThankYou(final DisableEditThankYouUiModel uiModel) {
        // The dialog is popped from its own router first, and the thank-you controller then goes
        // onto the parent router. It receives the result model through its constructor and this
        // dialog's args through setArgs.
        getRouter().popController(this);

        DisableEditThankYouTabletController disableEditThankYouController = new DisableEditThankYouTabletController(toBundle(uiModel));
        disableEditThankYouController.setArgs(getArgs());
        getParentRouter().pushController(disableEditThankYouController, false);
        setNavigation(new ThankYouNavigation());
    }

    public final void bindData() {
        this.title.setText(uiModel.getTitle());
        this.body.setText(uiModel.getDescription());
        this.acceptBtn.setText(uiModel.getBtnConfirmText());
    }

    private void onAcceptClick(View view) {
        onAcceptConfirmed();
    }
    private void onCloseClick(View view) {
        onKoOutcome();
    }


    /**
     * This method does not close the dialog. In this class, only goBack and showThankYou pop it.
     */
    public final void onAcceptConfirmed() {
        presenter.accept();
    }
}
