/*
 * The tablet top-up screen shows a list of top-up types next to a child router that hosts one page
 * at a time. onCreateView binds the views, creates that router and notifies the presenter. The
 * presenter then drives the screen through the TopUpSimTabletView methods: setTabModels stores the
 * page models and the tab to restore, and showTypeTopUpList builds the list, whose clicks return
 * through onTypeTopUpSelected. Position 0 opens the single top-up page, which is created once and
 * returned to afterwards; any other position replaces the automatic page with a new one. Follow-up
 * screens go to this controller's router or to the parent controller.
 */
package it.tim.mytim.features.topupsim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import autotopup.TopUpAutoTabletController;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import navigation.ControllerNavigator;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodTabletController;
import it.tim.mytim.features.topupsim.sections.auto.TopupAutoMainCointainerUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.TopUpCarouselMoreInfoDialogUIModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview.TopUpShowMoreInfoCarouselDialog;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberTabletController;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleTabletController;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListTabletController;

import java.util.List;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.features.topupsim.TopUpSimPresenter;
import presentation.TopUpSimTabletPresenter;
import presentation.TopUpSimTabletView;

import sca.ScaOperationCallback;

public class TopUpSimTabletController extends TopUpSimController
        implements TopUpSimTabletView,
        TypeTopUpSimTabletHandler.TypeSelectionListener {

    @BindView(R.id.fl_container)
    public FrameLayout pageContainer;
    @BindView(R.id.recycler_type_recharge)
    public RecyclerView recyclerViewTypeRecharge;
    @BindView(R.id.lists_type_top_up_title)
    public TextView listsTypeTopUpTitle;
    @BindView(R.id.container_layout)
    public ConstraintLayout containerLayout;
    /**
     * Passed as "DATA" to the single top-up page. It stays null until setTabModels runs.
     */
    public TopUpSimSingleUiModel singleTopUpModel;
    /**
     * Passed as "DATA" to the automatic top-up page each time that page is rebuilt. It stays null
     * until setTabModels runs.
     */
    public TopupAutoMainCointainerUiModel autoTopUpModel;
    /**
     * Child router placed in pageContainer. It is null until onCreateView runs, so the page
     * methods must not be called before then.
     */
    public Router pageRouter;
    public TypeTopUpSimTabletHandler typeTopUpHandler;
    /**
     * Tells populateList whether to auto-select the first type. propagateSelectItem overwrites it
     * from the "SELECT_ITEM" flag.
     */
    public boolean selectItem = true;
    /**
     * Tab to restore when the list is built; -1 means none.
     */
    public int selectedTab = -1;

    public TopUpSimTabletController(Bundle bundle) {
        super(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        ButterKnife.bind(this, view);
        // Pages pushed here live inside pageContainer, separate from this controller's own router.
        pageRouter = getChildRouter(pageContainer, null);
        setRechargeListTitle();
        ((TopUpSimTabletPresenter) presenter).onViewReady();
        return view;
    }

    @Override
    public void showTypeTopUpList(List<TypeTopUpTabletUiModel> typeList) {
        // A new handler and adapter replace the old ones on each call. The selection state is kept
        // in the list models, not in the handler.
        typeTopUpHandler = new TypeTopUpSimTabletHandler(this);
        recyclerViewTypeRecharge.setAdapter(typeTopUpHandler.getAdapter());
        // Example: with selectItem true and selectedTab 1, item 0 is clicked first and opens the
        // single page, then item 1 is clicked and opens the automatic page, which ends up
        // selected.
        typeTopUpHandler.populateList(typeList, selectItem, selectedTab);
    }

    @Override
    public void onTypeTopUpSelected(int position) {
        Bundle dataTopUp = new Bundle();
        // The tab is recorded before the page is shown, so the model and the parent already hold
        // the new tab when the page appears.
        selectTab(position);
        if (position == 0) {
            showSingleTopUpPage(dataTopUp);
        } else {
            showAutoTopUpPage(dataTopUp);
        }
    }

    @Override
    public TopUpSimUiModel buildUiModel(Bundle bundle) {
        // Switches the controller to tablet mode, then lets the parent build the model from the
        // bundle.
        setTabletMode(Boolean.TRUE);
        return super.buildUiModel(bundle);
    }

    @Override
    public TopUpSimPresenter createPresenter(Bundle args) {
        // A deep link builds the model from all args. Otherwise a model stored under "DATA" is
        // used when present.
        if (args != null && args.containsKey("deepLink")) {
            uiModel = buildUiModel(args);
            return new TopUpSimTabletPresenter(this, (TopUpSimUiModel) uiModel);
        } else if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", TopUpSimUiModel.class);
        }
        // With null args, or args without a "DATA" model, and no earlier model, an empty
        // TopUpSimUiModel is used so that the cast below never receives null.
        if (uiModel == null) uiModel = new TopUpSimUiModel();
        return new TopUpSimTabletPresenter(this, (TopUpSimUiModel) uiModel);
    }

    @Override
    public void selectTab(Integer selectedTab) {
        // The model always records the tab. The parent is told only when getParentController() is not null.
        uiModel.setTabSelected(selectedTab);
        if(ObjectUtils.isNotNull(getParentController())) {
            getTabletParent().selectTopUpTab(selectedTab);
        }
    }

    @Override
    public void setTabModels(
            TopUpSimSingleUiModel singleModel,
            TopupAutoMainCointainerUiModel autoModel,
            Integer selected) {
        // Unboxing a null selected into the int field throws NullPointerException.
        this.singleTopUpModel = singleModel;
        this.autoTopUpModel = autoModel;
        this.selectedTab = selected;
    }

    @Override
    public void propagateSelectItem(Bundle dataTopUp) {
        // The single page is found by its tag, and the lookup gives null if the page has not been
        // pushed yet.
        TopUpSimSingleTabletController singleController = (TopUpSimSingleTabletController) pageRouter
                .getControllerWithTag(
                        "TOPUP_SINGLE_TABLET");
        if (singleController != null) {
            singleController.updateData(dataTopUp);
        }
        // The flag is stored even when no single page exists. A missing key reads as false.
        selectItem = dataTopUp.getBoolean("SELECT_ITEM");
    }

    @Override
    public void disablePayInShop() {
        // Turns off pay-in-shop in the single page's model. If that page was never pushed, nothing
        // happens.
        TopUpSimSingleTabletController singleController = (TopUpSimSingleTabletController) pageRouter
                .getControllerWithTag(
                        "TOPUP_SINGLE_TABLET");
        if (singleController != null) {
            ((TopUpSimSingleUiModel) singleController.uiModel).setWithPayInShop(false);
        }
    }

    /**
     * Any existing automatic page is popped before a new one is pushed, so at most one page
     * carries this tag and it always shows the current autoTopUpModel.
     */
    public void showAutoTopUpPage(Bundle dataTopUp) {
        Controller topUpAutoControllerTablet = pageRouter
                .getControllerWithTag("TOPUP_AUTO_TABLET");
        if (ObjectUtils.isNotNull(topUpAutoControllerTablet)) {
            pageRouter.popController(topUpAutoControllerTablet);
        }
        dataTopUp.putParcelable("DATA", autoTopUpModel);
        pageRouter.pushController(
                RouterTransaction
                        .with(new TopUpAutoTabletController(dataTopUp).withTarget(this))
                        .tag("TOPUP_AUTO_TABLET"));
    }

    public void showSingleTopUpPage(Bundle dataTopUp) {
        // "DATA" is set even when the page already exists; in that case the bundle goes unused.
        dataTopUp.putParcelable("DATA", singleTopUpModel);
        // create the single top-up page only once, afterwards go back to it
        if (ObjectUtils.isNull(pageRouter
                .getControllerWithTag("TOPUP_SINGLE_TABLET"))) {
            pageRouter.pushController(RouterTransaction.with(
                    new TopUpSimSingleTabletController(dataTopUp).withTarget(this))
                    .tag("TOPUP_SINGLE_TABLET"));
        } else {
            // popToTag removes any pages above the single page, such as an automatic page pushed
            // after it.
            pageRouter
                    .popToTag("TOPUP_SINGLE_TABLET");
        }
    }

    /**
     * The dialog goes on this controller's own router, not on pageRouter, so it covers the whole
     * screen. The target is set so the dialog can reach this controller.
     */
    public void showMoreInfoDialog(TopUpCarouselMoreInfoDialogUIModel model) {
        Bundle dataPage = new Bundle();
        dataPage.putParcelable("DATA", model);
        Controller dialog = new TopUpShowMoreInfoCarouselDialog(dataPage);
        dialog.setTargetController(this);
        getRouter()
                .pushController(RouterTransaction.with(dialog)
                        .pushChangeHandler(new TransitionOptions(false))
                        .popChangeHandler(new TransitionOptions(false)));
    }


    /**
     * Assumes getParentController() returns a HomeController; any other type throws ClassCastException here.
     */
    @Override
    public void showAddPaymentMethod(Bundle args, ScaOperationCallback callback) {
        ((HomeController) getParentController()).showController(
                new AddPaymentMethodTabletController(args, callback)
                        .withTarget(this));
    }

    /**
     * Here the parent is cast to ControllerNavigator, while the sibling methods cast it to
     * HomeController.
     */
    @Override
    public void showChooseNumber(Bundle args) {
        ((ControllerNavigator) getParentController()).showController(new TopUpSimChooseNumberTabletController(args).withTarget(this));
    }

    /**
     * The thank-you page uses different change handlers for push (TransitionOptions(false)) and
     * pop (TransitionOptions()).
     */
    @Override
    public void showThankYou(Bundle bundle) {
        ((HomeController) getParentController())
                .pushControllerWithHandlers(new ThankYouTabletController(bundle).withTarget(this),
                        new TransitionOptions(false),
                        new TransitionOptions());
    }


    /**
     * The payment list page receives the callback and uses this controller as its target.
     */
    @Override
    public void showUserPaymentList(Bundle dataList,
            BaseController targetController,
            ScaOperationCallback callback) {
        ((HomeController) getParentController()).showController(new UserPaymentListTabletController(dataList, callback).withTarget(this));
    }

    public final void setRechargeListTitle() {
        // The title comes from LocalizationManager under the tablet-specific key.
        listsTypeTopUpTitle.setText(LocalizationManager.getString("recharge_list_title_tablet"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
