/*
 * Tablet version of the saved payment methods list. createPresenter builds the presenter from the
 * DATA argument and keeps it in a field. The presenter pushes lists back through
 * showPaymentMethods, which rebuilds the recycler handler and adapter each time and wraps each
 * method in a tablet model. Taps reported by the list handler are forwarded to the presenter.
 * Deletion takes two steps: onMethodSelected stores the chosen method, and showDeleteDialog later
 * uses it to prepare the delete and push a confirmation dialog that reports back to this
 * controller.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.PaymentListPresenter;
import au.PaymentListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.features.common.dialog.DialogDeletePaymentMethodTabletController;
import it.tim.mytim.features.common.models.DialogOptionPaymentMethodUiModel;
import it.tim.mytim.features.profile.ProfileTabletController;
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodTabletController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.adapter.PaymentListTabletHandler;

import java.util.ArrayList;
import java.util.List;

import lh.LineDividerDecoration;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import xq.PaymentMethodDialogListener;

import xr.PaymentCallback;

public class UserPaymentListTabletController extends UserPaymentListController implements PaymentListView, PaymentListTabletHandler.PaymentCallbacks, PaymentMethodDialogListener {

    /**
     * Same object that createPresenter returns; the list callbacks below call it directly, so they
     * rely on createPresenter having run.
     */
    public PaymentListPresenter presenter;
    public Controller deleteDialog;
    /**
     * Set by onMethodSelected and read by showDeleteDialog, which has no null check, so a method
     * must be selected first.
     */
    public DialogOptionPaymentMethodUiModel selectedMethod;
    @BindView
    public ConstraintLayout containerLayout;
    public PaymentListTabletHandler paymentListHandler;
    private RecyclerView.ItemDecoration paymentDivider;


    public UserPaymentListTabletController(Bundle args) {
        super(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void showPaymentMethods(List<PaymentUiModel> methods) {
        // A new handler and adapter are built on every call, so the list fully replaces what was
        // shown before.
        this.setupRecycler();

        paymentListHandler.setPaymentUiModelList(toTabletModels(methods), uiModel.getFromController());
        // The layout transition is added by the first call that finds none and is reused on later
        // calls.
        if (ObjectUtils.isNull(root.getLayoutTransition())) {
            root.setLayoutTransition(new LayoutTransition());
        }
    }

    public List<PaymentTabletUiModel> toTabletModels(List<PaymentUiModel> cards) {
        List<PaymentTabletUiModel> list = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            // Every entry is wrapped with false as the second argument. An empty input gives an
            // empty list, and a null input throws on size().
            list.add(new PaymentTabletUiModel(cards.get(i), false));
        }

        return list;
    }

    @Override
    public PaymentListPresenter createPresenter(Bundle args) {
        // The ui model comes from the parcelable under DATA. With no arguments or no such entry, a
        // fresh model is used, so the presenter never receives a null model.
        if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", UserPaymentListUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new UserPaymentListUiModel();
        }
        presenter = new UserPaymentListTabletPresenter(this, uiModel);
        return presenter;
    }


    public void setupRecycler() {
        paymentListHandler = new PaymentListTabletHandler(this);
        recyclerPayments.setAdapter(paymentListHandler.getAdapter());
        // Color 0 is fully transparent ARGB, so the 25 dp divider only adds spacing between rows.
        // The one added by the previous call is removed first; the recycler's other decorations stay.
        if (paymentDivider != null) {
            recyclerPayments.removeItemDecoration(paymentDivider);
        }
        paymentDivider = new LineDividerDecoration.Builder(getActivity())
                .color(0)
                .size(DimensionUtils.dpToPx(25))
                .build();
        recyclerPayments.addItemDecoration(paymentDivider);
    }

    @Override
    public void openAddPaymentMethod(AddPaymentMethodUiModel addPaymentMethodUiModel) {
        // The model goes under the same DATA key that createPresenter reads, and the new
        // controller's caller is this controller's target, not this controller.
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", addPaymentMethodUiModel);
        AddPaymentMethodTabletController controller = new AddPaymentMethodTabletController(bundle);
        showController(controller.withCaller((BaseController) getTargetController()));
    }

    @Override
    public void showDeleteDialog() {
        // prepareDelete receives the selected method's index and bill account id before the dialog
        // is pushed.
        prepareDelete(selectedMethod.getIndex(), selectedMethod.getBillAccountId());
        deleteDialog = new DialogDeletePaymentMethodTabletController(createDeleteDialogArgs(selectedMethod));
        // The dialog gets this controller as both target and listener, so its results come back
        // here.
        deleteDialog.setTargetController(this);
        ((DialogDeletePaymentMethodTabletController) deleteDialog).setListener(this);
        getRouter().pushController(RouterTransaction.with(deleteDialog).pushChangeHandler(new TransitionOptions(50L, false)).popChangeHandler(new TransitionOptions(50L)));
    }

    /**
     * Stores the given callback in the inherited paymentCallback field; the one-argument
     * constructor leaves that field as the parent sets it.
     */
    public UserPaymentListTabletController(Bundle args, PaymentCallback presenterCallback) {
        super(args);
        paymentCallback = presenterCallback;
    }

    @Override
    public void onMethodSelected(DialogOptionPaymentMethodUiModel method) {
        selectedMethod = method;
    }

    @Override
    public void onInfoClick() {
        presenter.handleInfoClick();
    }

    @Override
    public void onAddPaymentClick() {
        presenter.handleAddPaymentClick();
    }

    @Override
    public void onExternalMethodAdded(AddExternalPaymentMethodUiModel addExternalPaymentMethodUiModel) {
        ((ProfileTabletController) getParentController()).showAddExternalPaymentMethod(addExternalPaymentMethodUiModel);
    }


    @Override
    public void onRefreshRequested() {
        // A refresh request goes to the inherited refreshPaymentMethods, and a removal goes to
        // handlePaymentMethodRemoved below.
        refreshPaymentMethods();
    }

    @Override
    public void onPaymentMethodRemoved() {
        handlePaymentMethodRemoved();
    }
}
