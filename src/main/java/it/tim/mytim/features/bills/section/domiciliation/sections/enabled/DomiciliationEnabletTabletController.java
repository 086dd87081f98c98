/*
 * Tablet variant of the enabled-domiciliation screen: it adds a bound title view and a tablet list
 * handler, and builds a tablet presenter over a UI model restored from the arguments bundle. The
 * presenter drives the screen through the view methods here: showTitle fills the title,
 * showDomiciliationList replaces the list adapter, and a new IBAN request becomes a modify
 * confirmation. Dialog controllers are built from a bundle of their UI model and get this
 * controller as caller or target, so their results come back here.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.enabled;

import android.os.Bundle;
import android.widget.TextView;

import actionbox.BottomActionDialogController;

import butterknife.BindView;

import it.tim.mytim.utils.BundleUtils;

import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.features.bills.section.domiciliation.sections.enabled.DomiciliationEnabledPresenter;
import domiciliationenabled.DomiciliationEnabledTabletPresenter;
import domiciliationenabled.DomiciliationEnabledTabletView;

import it.tim.mytim.features.bills.section.domiciliation.DomiciliationListUiModel;
import it.tim.mytim.features.bills.section.domiciliation.adapter.DomiciliationListTabletHandler;
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestUiModel;
import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogTabletController;
import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogUiModel;
import it.tim.mytim.features.common.dialog.confirm.DialogConfirmTabletController;
import it.tim.mytim.features.common.dialog.confirm.DialogConfirmUiModel;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class DomiciliationEnabletTabletController extends DomiciliationEnabledController
        implements DomiciliationEnabledTabletView {

    //region ATTRIBUTES - VIEWS
    @BindView(R.id.title_tv)
    public TextView titleTv;
    //endregion

    //region ATTRIBUTES - CONTROLLER FIELDS
    public DomiciliationListTabletHandler listHandler;
    //endregion

    //region CONSTRUCTOR
    public DomiciliationEnabletTabletController() {
        super();
    }

    public DomiciliationEnabletTabletController(Bundle args) {
        super(args);
    }
    //endregion

    //region PRESENTER CALLS
    @Override
    public DomiciliationEnabledPresenter createPresenter(Bundle args) {
        // 1. Restore the UI model
        if (args != null) {
            uiModel = BundleUtils.getObject(args, "DATA", DomiciliationEnabledUiModel.class);
        }
        // Covers both a null args bundle and a lookup that yields null, so the presenter always
        // receives a non-null model; a screen opened with no arguments starts from an empty
        // DomiciliationEnabledUiModel.
        if (uiModel == null) {
            uiModel = new DomiciliationEnabledUiModel();
        }

        // 2. Instantiate and return the presenter.
        //noinspection unchecked
        return new DomiciliationEnabledTabletPresenter(this, uiModel);
    }
    //endregion

    //region VIEW CALLS
    @Override
    public void showModifyConfirmDialog() {
        // Title, message and button text are looked up in the localized label map and cast to
        // String.
        DialogConfirmUiModel model = new DialogConfirmUiModel(
            (String) LocalizationManager.getInstance().getLabels().get("Domiciliation_Modify_Modal_Title"),
            (String) LocalizationManager.getInstance().getLabels().get("Domiciliation_Modify_Modal_Message"),
            (String) LocalizationManager.getInstance().getLabels().get("Domiciliation_Modify_Modal_Button"));
        // The dialog is shown only while a host controller exists; otherwise the call does
        // nothing.
        if (!ObjectUtils.isNull(getHostController())) {
            getHostController().showDialog(
                new DialogConfirmTabletController(toBundle(model)).setCaller(this)
            );
        }
    }
    //endregion

    //region VIEW DELEGATE METHODS
    @Override
    public void showTitle(String textHeader) {
        titleTv.setText(textHeader);
    }

    @Override
    public void onIbanNewRequest(DomiciliationIbanNewRequestUiModel model) {
        // The request model is not used; a new IBAN request only asks the user to confirm the
        // change.
        showModifyConfirmDialog();
    }

    @Override
    public void showActionBoxBottomDialog(ActionBoxBottomDialogUiModel uiModel) {
        // Focus is moved to the activity's root content view before the dialog controller is
        // pushed.
        getActivity().findViewById(android.R.id.content).requestFocus();
        ActionBoxBottomDialogTabletController dialog;
        dialog = new ActionBoxBottomDialogTabletController(toBundle(uiModel), this);
        // Setting this controller as target lets the dialog send its result back here; push and
        // pop both use TransitionOptions built with 50L.
        dialog.setTargetController(this);
        getHostController().getRouter().pushController(RouterTransaction.with(dialog)
                .pushChangeHandler(new TransitionOptions(50L, false))
                .popChangeHandler(new TransitionOptions(50L)));
    }

    /**
     * Each call builds a fresh tablet handler, so models from an earlier list are not reused;
     * models are built before the adapter is attached, and rv must already be bound.
     */
    @Override
    public void showDomiciliationList(DomiciliationListUiModel domiciliationList) {
        // 1. Reset the adapter.
        this.listHandler = null;
        // 2. Create the list handler.
        this.listHandler = new DomiciliationListTabletHandler(this);

        // 3. Build models of the UIModel
        this.listHandler.requestModelBuild(domiciliationList);

        // 4. List handler is ready to be used. Set and display the epoxy adapter.
        rv.setAdapter(this.listHandler.getAdapter());
    }

    /**
     * Same push sequence as showActionBoxBottomDialog, but with a BottomActionDialogController
     * instead of the tablet action box.
     */
    @Override
    public void showBottomActionDialog(ActionBoxBottomDialogUiModel actionBoxBottomDialogUiModel) {
        getActivity().findViewById(android.R.id.content).requestFocus();
        BottomActionDialogController dialog;
        dialog = new BottomActionDialogController(toBundle(actionBoxBottomDialogUiModel), this);
        dialog.setTargetController(this);
        getHostController().getRouter().pushController(RouterTransaction.with(dialog)
                .pushChangeHandler(new TransitionOptions(50L, false))
                .popChangeHandler(new TransitionOptions(50L)));
    }
    //endregion
}
