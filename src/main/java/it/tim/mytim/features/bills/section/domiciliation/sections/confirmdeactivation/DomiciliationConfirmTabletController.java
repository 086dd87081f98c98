/*
 * Shows, on tablets, a screen that asks the user to confirm turning off domiciliation.
 * createPresenter builds the ui model from the arguments and passes it, together with this view,
 * to DomiciliationConfirmPresenterImpl. onCreateView inflates the layout, binds the views and
 * starts the presenter, which drives the screen through showConfirmation, initToolbar and
 * showThankYou. The confirm button calls back into the presenter, and showThankYou pushes the
 * thank-you controller as a detail.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import changehandler.DetailChangeHandler;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation.DomiciliationConfirmPresenter;
import domiciliationconfirm.DomiciliationConfirmPresenterImpl;
import domiciliationconfirm.DomiciliationConfirmView;

public class DomiciliationConfirmTabletController extends ToolbarController<DomiciliationConfirmPresenter, DomiciliationConfirmUiModel> implements DomiciliationConfirmView {

    @BindView
    public TextView txtTitle;
    @BindView
    public TextView txtDescription;
    @BindView
    public TimButton btnConfirm;
    @BindView
    public RelativeLayout firstContainer;

    public DomiciliationConfirmTabletController() {
    }

    public DomiciliationConfirmTabletController(Bundle args) {
        super(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateWithToolbar(inflater, container, R.layout.controller__domiciliation_confirm);

        ButterKnife.bind(this, view);
        // Views are bound before start(), so any presenter call into showConfirmation or
        // initToolbar finds the fields already set.
        presenter.start();

        return view;
    }

    @Override
    public void showConfirmation(String message, String description, String footer) {
        txtTitle.setText(message);

        // When ObjectUtils.isNotEmpty rejects the description, txtDescription keeps whatever text
        // it already has.
        if (ObjectUtils.isNotEmpty(description))
            txtDescription.setText(description);


        btnConfirm.setText(footer);
        // A tap goes through onConfirmClicked to presenter.confirmDeactivation.
        btnConfirm.setOnClickListener(new ViewClickListener(this::onConfirmClicked));
    }

    @Override
    public void initToolbar(String title) {
        setToolbarTitle(title);

        setNavigationIcon(R.drawable.ic_back);
        setNavigationClickListener(new ViewClickListener(this::onBackClicked));
    }

    @Override
    public DomiciliationConfirmPresenter createPresenter(Bundle args) {
        // When args is null, the existing uiModel is kept. If uiModel is still null afterwards,
        // whether from missing args or no DATA object, a new DomiciliationConfirmUiModel takes its
        // place, so the presenter is never given null.
        if (args != null)
            uiModel = BundleUtils.getObject(args, "DATA", DomiciliationConfirmUiModel.class);

        if (uiModel == null)
            uiModel = new DomiciliationConfirmUiModel();

        return new DomiciliationConfirmPresenterImpl(this, uiModel);
    }

    @Override
    public void showThankYou(DisableEditThankYouUiModel disableEditThankYouUiModel) {
        // The thank-you controller takes over this controller's target and is pushed into the
        // tablet container's detail area. The change handler for this controller is then
        // overridden with DetailChangeHandler.
        DisableEditThankYouTabletController disableEditThankYouController = new DisableEditThankYouTabletController(createBundle(disableEditThankYouUiModel));
        disableEditThankYouController.assignTarget(getTargetController());
        getTabletContainer().pushDetail(disableEditThankYouController, false);

        overrideChangeHandler(new DetailChangeHandler());
    }

    private void onConfirmClicked(View view) {
        presenter.confirmDeactivation();
    }

    private void onBackClicked(View view) {
        goBack();
    }

    /**
     * Pops this controller from its router; the toolbar back icon reaches it through
     * onBackClicked.
     */
    public final void goBack() {
        getRouter().popController(this);
    }
}
