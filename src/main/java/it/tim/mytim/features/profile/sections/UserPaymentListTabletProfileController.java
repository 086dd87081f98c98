/*
 * Shows a user's saved payment methods inside the tablet profile screen. It reuses the tablet
 * payment-list controller but supplies its own list handler, layout setup and presenter.
 * onCreateView lets the superclass build the view, then turns on tablet mode, sizes the add
 * button, sets the title and moves the side guidelines. When showPaymentMethods is called, it
 * rebuilds the recycler and fills it with the converted models. Requests to add or delete a method
 * go to the parent controller only when it is a ProfileTabletController.
 */
package it.tim.mytim.features.profile.sections;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.profile.ProfileTabletController;
import it.tim.mytim.features.profile.adapter.PaymentListTabletProfileHandler;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListTabletController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.List;

import itemdecoration.ItemDividerDecoration;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListPresenter;
import paymentlist.UserPaymentListProfilePresenter;
import paymentlist.UserPaymentListView;

/**
 * Implements UserPaymentListView so the presenter made in createPresenter can use this controller
 * as its view.
 */
public class UserPaymentListTabletProfileController extends UserPaymentListTabletController implements UserPaymentListView {

    public PaymentListTabletProfileHandler paymentListHandler;
    public UserPaymentListPresenter presenter;
    /**
     * Kept so that setupRecycler can remove the previous divider before it adds a new one.
     */
    private RecyclerView.ItemDecoration paymentDivider;

    @BindView
    public ConstraintLayout constraintLayout;
    @BindView
    public TextView profileTitleListPaymentMethod;
    @BindView
    public View profilePaymentListMethodDivider;
    @BindView
    public TimButton buttonAddMethod;

    public UserPaymentListTabletProfileController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        setupTabletMode();
        setupLayout();
        return view;
    }

    @Override
    public void showPaymentMethods(List<PaymentUiModel> methods) {
        // The recycler is set up again on every call, so each list is shown by a fresh handler and
        // adapter.
        setupRecycler();
        // The methods are converted with toTabletModels, and null is passed as the second
        // argument.
        paymentListHandler.setPaymentUiModelList(toTabletModels(methods), null);

        // A LayoutTransition is added only when root has none, so later calls keep the existing
        // one.
        if (ObjectUtils.isNull(root.getLayoutTransition())) {
            root.setLayoutTransition(new LayoutTransition());
        }
    }

    @Override
    public void setupRecycler() {
        // Each call replaces the handler and sets its adapter on the recycler, so earlier handlers
        // stop being used.
        paymentListHandler = new PaymentListTabletProfileHandler(this);
        recyclerPayments.setAdapter(paymentListHandler.getAdapter());
        // The old divider is removed first. Without this step, each call would add one more
        // decoration and draw the dividers again.
        if (paymentDivider != null) {
            recyclerPayments.removeItemDecoration(paymentDivider);
        }
        // The inset is 25 converted by DimensionUtils.dp.
        paymentDivider = new ItemDividerDecoration.Builder(recyclerPayments.getContext())
                .setOrientation(0)
                .setInset(DimensionUtils.dp(25))
                .build();
        recyclerPayments.addItemDecoration(paymentDivider);
    }

    public final void setupLayout() {
        // This changes the add button's existing LayoutParams in place, setting the width to 335
        // converted by dpToPx.
        buttonAddMethod.getLayoutParams().width = DimensionUtils.dpToPx(335);

        // The title is read from the localization string map and cast to String. A missing key
        // gives null, which the check below replaces.
        String profileTitle = (String) LocalizationManager.getInstance().getStrings().get("profile_delete_or_modify_payment_method");
        // Fall back to the default text when no localized title is available
        if (!ObjectUtils.isNotEmpty(profileTitle)) {
            // This text is used when the lookup gives null or an empty value.
            profileTitle = "Puoi modificare o eliminare i tuoi metodi di pagamento";
        }
        profileTitleListPaymentMethod.setText(profileTitle);
        // The guidelines go at 5% and 95%, which leaves the middle 90% between them for the
        // content.
        setLeftGuideline(0.05f);
        setRightGuideline(0.95f);
    }

    /**
     * Copies constraintLayout's current constraints, changes only the left guideline's percent and
     * applies the copy back. Starting the delayed transition before applyTo animates the
     * guideline's move instead of jumping it.
     */
    public final void setLeftGuideline(float horizontalPercent) {
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.setGuidelinePercent(R.id.guideline_left, horizontalPercent);
        TransitionManager.beginDelayedTransition(constraintLayout);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Works the same way as setLeftGuideline, but for guideline_right.
     */
    public final void setRightGuideline(float horizontalPercent) {
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.setGuidelinePercent(R.id.guideline_right, horizontalPercent);
        TransitionManager.beginDelayedTransition(constraintLayout);
        constraintSet.applyTo(constraintLayout);
    }

    @Override
    public UserPaymentListPresenter createPresenter(Bundle args) {
        // The superclass call still runs, but the presenter it returns is not used.
        super.createPresenter(args);

        if (args != null) {
            // A model stored under the DATA key replaces any existing uiModel.
            uiModel = BundleUtils.getValue(args, "DATA", UserPaymentListUiModel.class);
        }

        // Also covers null args or a missing "DATA" value, so the presenter never gets a null
        // model.
        if (uiModel == null) {
            uiModel = new UserPaymentListUiModel();
        }
        // The presenter is stored in the field and also returned, and it gets this controller as
        // its view.
        presenter = new UserPaymentListProfilePresenter(this, uiModel);
        return presenter;
    }

    @Override
    public void setTitleVisibility(boolean visibility) {
        // The title and its divider are shown or hidden together. GONE also frees their space in
        // the layout.
        profileTitleListPaymentMethod.setVisibility(visibility ? View.VISIBLE : View.GONE);
        profilePaymentListMethodDivider.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openAddPaymentMethod(AddPaymentMethodUiModel addPaymentMethodUiModel) {
        // With any other parent, or with no parent, instanceof is false and the request is
        // dropped.
        if (getParentController() instanceof ProfileTabletController) {
            ((ProfileTabletController) getParentController()).showAddPaymentMethod(addPaymentMethodUiModel);
        }
    }

    @Override
    public void showDeleteDialog() {
        // selectedMethod must not be null here. Its index and bill account id go to
        // selectPaymentMethod before the parent is asked to show the dialog.
        selectPaymentMethod(selectedMethod.getIndex(), selectedMethod.getBillAccountId());

        if (getParentController() instanceof ProfileTabletController) {
            ((ProfileTabletController) getParentController()).showDeletePaymentMethodDialog(selectedMethod, this);
        }
    }
}
