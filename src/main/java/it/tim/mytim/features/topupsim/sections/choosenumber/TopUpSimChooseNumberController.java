/*
 * Lets the user choose the phone number to top up, in one of three ways: from the list of their
 * own lines that the presenter loads, from a phone contact once the READ_CONTACTS permission is
 * granted, or by typing a number on a pushed screen. Each choice ends in
 * presenter.onNumberEntered. The presenter then calls back returnSingleNumber or
 * showAutoTopupConfig, and both hand the result to the target controller and pop this screen.
 * onCreateView must run before bindView, because bindView and the view callbacks use the views
 * found there. bindView also creates rxPermissions and numberListHandler, which the button and
 * list callbacks need. The permission subscription lives in disposables and is released in
 * onDestroy.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import io.reactivex.disposables.CompositeDisposable;

import it.tim.mytim.common.adapters.decorators.GradientSeparator;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.features.topupsim.TopUpSimController;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberController;
import it.tim.mytim.features.topupsim.sections.addnewnumber.TopUpSimAddNewNumberUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoController;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.adapter.TopUpNumberListHandler;
import it.tim.mytim.features.topupsim.sections.selectnumberdialog.SelectNumberDialogController;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopUpSimChooseNumberController extends MyTIMBaseController<TopUpSimChooseNumberContract.Presenter, TopUpSimChooseNumberUiModel> implements TopUpSimChooseNumberContract.View, TopUpNumberListHandler.NumberListCallback {

    public MaterialButton btnChooseContact;
    public MaterialButton btnInsertNumber;
    public MaterialTextView emptyResultsDescription;
    public MaterialTextView emptyResultsTitle;
    public View header;
    public View mainContainer;
    public View no_data_content;
    public View no_data_container;
    public RecyclerView recyclerNumbers;
    public Toolbar toolbar;
    /**
     * Created in setupRecycler during bindView, so showNumbers and showLoading must not run before
     * bindView.
     */
    public TopUpNumberListHandler numberListHandler;
    /**
     * Built from getActivity() in bindView; requestContactsPermission relies on it already
     * existing.
     */
    public RxPermissions rxPermissions;
    /**
     * Holds only the permission request subscription; onDestroy disposes it, so a permission
     * result that arrives later is dropped.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TopUpSimChooseNumberController(Bundle bundle) {
        super(bundle);
    }

    private void onBackClicked(View view) {
        goBack();
    }

    private void onInsertNumberClick(View view) {
        presenter.onInsertNumberClicked();
    }

    public final void onContactsButtonClick(View view) {
        requestContactsPermission();
    }

    /**
     * Passes the user's answer on; the presenter opens the contact picker only when it is true.
     */
    public final void onPermissionResult(Boolean granted) throws Exception {
        presenter.onContactsPermission(granted);
    }

    public static void onPermissionError(Throwable throwable) throws Exception {
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.adapter.TopUpNumberListHandler.NumberListCallback
    public void onNumberClick(String number) {
        // A tapped list number goes through the same validation as contact and typed numbers, so
        // no number skips it.
        presenter.onNumberEntered(number);
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.View
    public void showAddNewNumber(TopUpSimAddNewNumberUiModel uiModel) {
        Bundle bundle = new Bundle();
        // The pushed screen gets its model under the same "DATA" key that createPresenter reads
        // this screen's model from.
        bundle.putParcelable("DATA", uiModel);
        // This cast throws ClassCastException unless getTargetController() yields a TopUpSimController.
        // returnSingleNumber relies on the same cast.
        TopUpSimController parent = (TopUpSimController) getTargetController();
        // The new screen slides in horizontally on top of this one, which stays on the back stack
        // beneath it under the tag "TOPUPSIMADDNUMBER".
        RouterTransaction transaction = RouterTransaction.with(new TopUpSimAddNewNumberController(bundle).withParent(parent)).tag("TOPUPSIMADDNUMBER").pushChangeHandler(new HorizontalChangeHandler(true)).popChangeHandler(new HorizontalChangeHandler());
        this.getRouter().pushController(transaction);
    }

    @Override
    public TopUpSimChooseNumberContract.Presenter createPresenter(Bundle args) {
        if (args != null) {
            // The model comes from the "DATA" parcelable of the arguments, if there are arguments.
            uiModel = BundleExKt.getParcelableCompat(args, "DATA", TopUpSimChooseNumberUiModel.class);
        }
        // Falls back to a default model when there are no arguments or no "DATA" entry, so the
        // presenter never gets a null model.
        if (uiModel == null) {
            uiModel = new TopUpSimChooseNumberUiModel();
        }
        return new TopUpSimChooseNumberPresenter(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Every view later used by bindView, afterBindView and the View callbacks is looked up
        // here, once per inflated view.
        View view = super.inflateLayout(layoutInflater, viewGroup, it.ixdevex.centodiciannove.R.layout.controller__top_up_sim_choose_number);
        this.btnInsertNumber = view.findViewById(it.ixdevex.centodiciannove.R.id.btn_insert_number);
        this.btnChooseContact = view.findViewById(it.ixdevex.centodiciannove.R.id.btn_choose_contact);
        this.recyclerNumbers = view.findViewById(it.ixdevex.centodiciannove.R.id.recycler_numbers);
        this.no_data_container = view.findViewById(it.ixdevex.centodiciannove.R.id.no_data_container);
        this.no_data_content = view.findViewById(it.ixdevex.centodiciannove.R.id.noDataContent);
        this.emptyResultsTitle = view.findViewById(it.ixdevex.centodiciannove.R.id.emptyResultsTitle);
        this.emptyResultsDescription = view.findViewById(it.ixdevex.centodiciannove.R.id.emptyResultsDescription);
        this.toolbar = view.findViewById(it.ixdevex.centodiciannove.R.id.toolbar);
        this.header = view.findViewById(it.ixdevex.centodiciannove.R.id.header);
        this.mainContainer = view.findViewById(it.ixdevex.centodiciannove.R.id.mainContainer);
        return view;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Runs on every attach, so the screen view is tracked again each time the user comes back
        // from a pushed screen or dialog.
        presenter.trackChooseNumber();
    }

    @Override
    public void bindView(View view) {
        updateTexts();
        // A description from the accessibility helper wins; the local string resource is used only
        // when the helper returns null.
        String contentDescription = AccessibilityManagerHelper.getManager().getDescription("close_button");
        if (contentDescription == null) {
            contentDescription = view.getContext().getString(it.ixdevex.centodiciannove.R.string.dialog_close_description);
        }
        this.toolbar.setNavigationContentDescription(contentDescription);
        this.toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        // The 400 ms debounce stops a quick double tap from starting two permission requests or
        // pushing two screens.
        this.btnChooseContact.setOnClickListener(new DebouncedOnClickListener(400L, v -> onContactsButtonClick(v)));
        this.btnInsertNumber.setOnClickListener(new DebouncedOnClickListener(400L, v -> onInsertNumberClick(v)));
        setupRecycler();
        // Created before loadNumbers and before any click can reach requestContactsPermission.
        this.rxPermissions = new RxPermissions(getActivity());
        // Called last so that numberListHandler exists when the loaded lines reach showNumbers.
        presenter.loadNumbers();
    }

    @Override
    public void afterBindView() {
        View headerView = this.header;
        if (headerView != null) {
            // Header and main container take their padding from window insets through Insetter; a
            // view missing from the layout is skipped by its null check.
            Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, false, true, false, false, false, false, false), SideKt.sidesOf(false, true, false, false, false, false)).padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false)).applyToView(headerView);
        }
        View containerView = this.mainContainer;
        if (containerView != null) {
            Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, true, false, false, false, false, false, false), SideKt.sidesOf(false, false, false, true, false, false)).padding(TypesKt.windowInsetTypesOf(false, false, false, false, true, false, false, false), SideKt.sidesOf(true, false, true, false, true, false)).applyToView(containerView);
        }
    }

    public void updateTexts() {
        // Labels come from the shared string map; a key missing from the map gives a null title or
        // button text.
        Map<String, String> map = StringsManager.getInstance().getStringMap();
        this.toolbar.setTitle(map.get("TopUpSelectNumber_title"));
        this.btnInsertNumber.setText(map.get("TopUpSelectNumber_secondButton"));
        this.btnChooseContact.setText(map.get("TopUpSelectNumber_firstButton"));
    }

    public void setupRecycler() {
        // The handler gets this controller as its NumberListCallback, so list taps come back to
        // onNumberClick.
        this.numberListHandler = new TopUpNumberListHandler(this);
        this.recyclerNumbers.setAdapter(this.numberListHandler.getAdapter());
        RecyclerView recyclerView = this.recyclerNumbers;
        // Adds a gradient separator between rows, using the recycler's context.
        recyclerView.addItemDecoration(new GradientSeparator(recyclerView.getContext()));
    }

    /**
     * Follows the same path as onNumberClick, so the presenter validates and routes the number the
     * same way.
     */
    public void onNumberSelected(String numberPhone) {
        presenter.onNumberEntered(numberPhone);
    }

    private void showNumberSelectDialog(List<String> numberList) {
        Bundle args = new Bundle();
        // putStringArrayList needs an ArrayList, so the cast succeeds only when the list is an
        // ArrayList at runtime.
        args.putStringArrayList("number_phone_list", (ArrayList) numberList);
        SelectNumberDialogController controller = new SelectNumberDialogController(args);
        // Sets this controller as the dialog's target controller, so the dialog can reach it.
        controller.setTargetController(this);
        // FadeChangeHandler(false) keeps this view in the hierarchy under the dialog during the
        // push.
        getRouter().pushController(RouterTransaction.with(controller).pushChangeHandler(new FadeChangeHandler(false)));
    }

    public void requestContactsPermission() {
        // The result goes to onPermissionResult and any error to onPermissionError; the
        // subscription is kept so onDestroy can cancel it.
        this.disposables.add(this.rxPermissions.request("android.permission.READ_CONTACTS").subscribe(granted -> onPermissionResult(granted), throwable -> onPermissionError(throwable)));
    }

    @Override
    public void onDestroy() {
        // Disposed before the base teardown, so no permission callback reaches a controller that
        // is being destroyed.
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.View
    public void openContactPicker() {
        try {
            Intent pickContact = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
            // Request code 1 is the value that onActivityResult checks to recognise this pick.
            startActivityForResult(pickContact, 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The phone numbers of the picked contact decide the route. Exactly one number, for
            // example a single mobile number, goes straight to onNumberEntered. Zero or two or
            // more numbers open the selection dialog, with an empty list when there are none.
            List<String> numbers = readPhoneNumbers(data.getData());
            if (numbers.size() == 1) {
                presenter.onNumberEntered(numbers.get(0));
            } else {
                showNumberSelectDialog(numbers);
            }
        }
    }

    public void goBack() {
        // Pops only this controller, leaving the screens below it in place.
        getRouter().popController(this);
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.View
    public void showNumbers(List<NumberUiModel> numbers) {
        // An empty list hides the recycler and shows the empty state. The content description
        // joins the title and message so a screen reader announces both as one element.
        if (numbers.isEmpty()) {
            this.no_data_container.setVisibility(View.VISIBLE);
            this.recyclerNumbers.setVisibility(View.GONE);
            this.emptyResultsTitle.setText(StringsManager.getString("TopUp_NoNumber_Find_Title"));
            this.emptyResultsDescription.setText(StringsManager.getString("TopUp_NoNumber_Find_Message"));
            View view = this.no_data_content;
            view.setContentDescription(CharSequenceExKt.joinNonBlank(this.emptyResultsTitle.getText(), this.emptyResultsDescription.getText()));
            return;
        }
        // Non-empty results switch back from the empty state, which a previous call may have
        // shown.
        this.no_data_container.setVisibility(View.GONE);
        this.recyclerNumbers.setVisibility(View.VISIBLE);
        // The list handler gets the models with null as the second argument.
        this.numberListHandler.setNumberUiModelList(numbers, null);
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.View
    public void returnSingleNumber(TopUpSimSingleUiModel topUpSimSingleUiModel) {
        Bundle b = new Bundle();
        b.putParcelable("DATA", topUpSimSingleUiModel);
        // The result goes to the target controller before this screen pops. This needs a
        // TopUpSimController target, as in showAddNewNumber.
        TopUpSimController controller = (TopUpSimController) getTargetController();
        controller.forwardToSingle(b);
        goBack();
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.View
    public void showLoading(boolean show) {
        // Only the list handler's loading state changes; the presenter's setLoadingVisible is
        // handled separately.
        this.numberListHandler.setLoading(show);
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.View
    public void hideChooseButtons() {
        // The presenter calls this after showNumbers in the auto top-up flow, leaving only the
        // list to choose from.
        this.btnChooseContact.setVisibility(View.GONE);
        this.btnInsertNumber.setVisibility(View.GONE);
    }

    @Override // it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberContract.View
    public void showAutoTopupConfig(TopupAutoUiModel model) {
        // In the auto top-up flow this cast must hold. If getTargetController() is not a TopupAutoController, it
        // throws ClassCastException before the model is delivered.
        TopupAutoController controller = (TopupAutoController) getTargetController();
        // The model is delivered before the pop, so the target has it when it becomes visible
        // again.
        controller.onDataLoaded(model);
        getRouter().popController(this);
    }
}
