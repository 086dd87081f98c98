/*
 * A Conductor screen that lists the line's blacklist entries as toggles and saves the changed set.
 * onCreateView finds the views, sets up the save button, list and toolbar, and then asks the
 * presenter to load data. The presenter answers through showBlackList, which fills switchStates
 * with one flag per item in list order. Each toggle updates its slot in switchStates and lets the
 * presenter enable or disable saving. Saving sends switchStates back to the presenter, and on
 * success this screen is replaced by a thank-you screen.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.myline.sections.blacklistdetail.adapter.BlacklistListHandler;
import it.tim.mytim.features.myline.sections.blacklistdetail.model.BlackListItem;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackListDetailsController extends ToolbarController<BlackListDetailsContract.Presenter, BlackListDetailsUiModel> implements BlackListDetailsContract.View, BlacklistListHandler.BlackListDetailCallback{

    public ConstraintLayout parentLayout;
    public RecyclerView recyclerView;
    public MaterialButton saveButton;
    public BlacklistListHandler listHandler;
    /**
     * The flag at each index belongs to the blacklist item at the same index in uiModel, so the
     * list handler and the presenter match them by position.
     */
    public ArrayList<Boolean> switchStates = new ArrayList<>();


    public BlackListDetailsController(Bundle args) {
        super(args);
    }

    /**
     * Every error action leads to the home screen, and returning true reports the action as
     * handled.
     */
    @Override
    public boolean handleErrorAction(String code, String ctaLink, String ctaText) {
        navigateToHome();
        return true;
    }

    private void navigateToHome() {
        // If the home controller is on the stack, the stack is popped to its root and the
        // dashboard tab is selected; otherwise the router pops to the "HOME" tag.
        HomeController homeController = (HomeController) getRouter().getControllerWithTag("HOME");
        if (ValidationUtils.isNotNull(homeController)) {
            getRouter().popToRoot(new SimpleSwapChangeHandler());
            homeController.showContent();
            homeController.selectItem(R.id.action_dashboard);
        } else {
            getRouter().popToTag("HOME");
        }
    }

    private void setupSaveListener(){
        saveButton.setOnClickListener(new DebouncedOnClickListener(this::onSaveClicked));
    }

    public final void onSaveClicked(View v) {
        presenter.saveBlackList(switchStates);
    }

    private void initSwitchStates(){
        // Cleared first so that reloading the list does not append a second set of flags.
        switchStates.clear();
        if (ValidationUtils.isNotNull(uiModel) && ValidationUtils.isNotNull(uiModel.getBlackListItems())){
            for (BlackListItem item : uiModel.getBlackListItems()) {
                switchStates.add(item.isActivated());
            }
        }
    }

    private void setupToolbar() {
        setNavigationClickListener(new DebouncedOnClickListener(this::onBackClicked));
        setToolbarTitle(uiModel.getTitle());
    }

    public final void onBackClicked(View v){
        popBackIfPossible();
    }

    private void setButtonText(){
        saveButton.setText((CharSequence) StringsManager.getInstance().getStringMap().get("BlacklistMyLine_Button"));
    }


    @Override
    public BlackListDetailsContract.Presenter createPresenter(Bundle arguments) {
        if (arguments != null) {
            uiModel = BundleExKt.getParcelableCompat(arguments, "DATA", BlackListDetailsUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new BlackListDetailsUiModel();
        }
        return new BlackListDetailsPresenter(this, this.uiModel);

    }



    private void goBack() {
        getRouter().popCurrentController();
    }

    private void popBackIfPossible() {
        // Pops only when another controller is below this one, so back never empties the router.
        if (ValidationUtils.isNotNull(getRouter()) && getRouter().getBackstackSize() > 1) {
            getRouter().popCurrentController();
        }
    }

    private void initRecyclerView(){
        listHandler = new BlacklistListHandler(this);
        recyclerView.setAdapter(listHandler.getAdapter());
    }

    private void initViews(){
        // Saving starts disabled and is enabled only by the presenter once a toggle differs from
        // the loaded state.
        setSaveButtonEnabled(false);
        setupSaveListener();
        setButtonText();
        initRecyclerView();
        setupToolbar();
    }

    @Override
    public void setSaveButtonEnabled(boolean enabled){
        saveButton.setEnabled(enabled);
    }

    @Override
    public void handleSessionError(String code) {
        // An expired session reloads the page; any other code leaves this screen.
        if (code != null && code.equals("Expired_Session")) {
            this.presenter.onPageLoaded();
        } else {
            goBack();
        }
    }

    @Override
    public void openThankYouScreen(DisableEditThankYouUiModel disableEditThankYouUiModel){
        Bundle arguments = new Bundle();
        arguments.putParcelable("DATA", disableEditThankYouUiModel);
        // Replacing the top controller takes this screen off the stack, so back from the thank-you
        // screen skips it. The target controller is passed on so that screen can reach the same
        // target.
        getRouter().replaceTopController(RouterTransaction.with(new DisableEditThankYouController(arguments).setTargetController((BaseController) this.getTargetController()))
                .pushChangeHandler(new FadeChangeHandler(false))
                .popChangeHandler(new FadeChangeHandler()));
    }

    @Override
    public void onSwitchChanged(int position, boolean isChecked) {
        // The position must be a valid index into switchStates, which showBlackList fills with one
        // entry per item.
        switchStates.set(position, isChecked);
        // Passes the items to the list again so its rows are rebuilt after the toggle.
        listHandler.setData(uiModel.getBlackListItems());
        presenter.onSwitchesChanged(switchStates);
    }

    @Override
    public void showBlackList(List<BlackListItem> blackListItems, String description, String toggleDescription){
        uiModel.setBlackListItems(blackListItems);
        uiModel.setDescription(description);
        listHandler.setParameters(ValidationUtils.isNotNull(uiModel.getLine()) ? uiModel.getLine() : "", ValidationUtils.isNotNull(description) ? description : "", toggleDescription);
        // The flags must be rebuilt from the new items before the handler receives them, so each
        // row shows its loaded state.
        initSwitchStates();
        listHandler.setListCurrentSwitchState(switchStates);
        listHandler.setData(blackListItems);
        // The button stays hidden until the data has arrived.
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View contentView = super.createContentView(inflater, container, R.layout.controller__blacklist_details);
        parentLayout = contentView.findViewById(R.id.blacklist_parent_lay);
        recyclerView = contentView.findViewById(R.id.blacklist_recycler);
        saveButton = contentView.findViewById(R.id.blacklist_btn_save);

        // The views must be set up before loading, because showBlackList writes to the list
        // handler and the save button.
        initViews();
        presenter.loadDetails();
        return contentView;
    }
}
