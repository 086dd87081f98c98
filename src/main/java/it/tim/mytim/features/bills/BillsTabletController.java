/*
 * Drives the tablet bills screen: a two-tab pager (my bills at position 0, domiciliation at
 * position 1) beside a side page container with its own child router, split by a separator view.
 * Selecting tab 0 shows the container and ends the pager at the separator; tab 1 hides it and
 * stretches the pager to the parent's end. Deep link keys and URIs are read from the arguments in
 * createPresenter, held back while the view is built, then replayed once the page router exists. A
 * service error overlay covers the container layout until a retry rebuilds the tabs and reapplies
 * the current page's layout, which removes the overlay.
 */
package it.tim.mytim.features.bills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import it.tim.mytim.features.bills.BillsPresenter;
import presenter.BillsPresenterImpl;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import pager.TabsPagerAdapter;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.bills.section.billsdetail.BillDetailTabletController;
import it.tim.mytim.features.bills.section.mybills.MyBillsTabUiModel;
import it.tim.mytim.features.bills.section.mybills.MybillsTabletTabController;
import it.tim.mytim.features.common.dialog.MovementsMoreInfoDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodTabletController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouKeyValueUiModel;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListTabletController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.view.ServiceErrorView;

import it.tim.mytim.shared.listener.ViewClickListener;

import tabs.TabEntity;

import it.tim.mytim.shared.view_utils.FontLoader;

import java.util.ArrayList;

import domiciliation.DomiciliationTabController;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class BillsTabletController extends BillsController {

    /**
     * Child router bound to pageContainer in onCreateView, so showBillDetail only works after the
     * view has been created.
     */
    public Router pageRouter;

    /**
     * Created early in onCreateView so hidePageContainer can call onRefresh before the pager
     * builds page 1; configurePage later replaces it.
     */
    public DomiciliationTabController domiciliationTab;

    /**
     * Stays null until configurePage builds page 0, which is why showPageContainer checks it
     * before refreshing.
     */
    public MybillsTabletTabController myBillsTab;

    @BindView(R.id.view)
    public View viewSeparator;
    @BindView(R.id.fl_container)
    public FrameLayout pageContainer;
    @BindView(R.id.container_layout)
    public ConstraintLayout containerLayout;

    public BillsTabletController() {
    }

    public BillsTabletController(Bundle args) {
        super(args);
    }

    private void showMyBillsPage() {
        showPageContainer();
        viewpager.setCurrentItem(0);
    }

    private void showDomiciliationPage() {
        hidePageContainer();
        viewpager.setCurrentItem(1);
    }

    /**
     * Shows the side container, ties the pager's end to the separator and uses a 0.37 horizontal
     * bias. Resize input mode lets forms in the container move above the keyboard, and the
     * my-bills tab is refreshed if it has been built.
     */
    public final void showPageContainer() {
        resetState();
        pageContainer.setVisibility(View.VISIBLE);
        viewSeparator.setVisibility(View.VISIBLE);
        applyVisibleConstraints();
        setViewPagerBias(0.37f);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (myBillsTab != null) {
            myBillsTab.onRefresh();
        }
    }

    /**
     * Reverse of showPageContainer: collapses the container and separator with GONE so they take
     * no space, stretches the pager with bias 1 and switches to pan input mode.
     */
    public final void hidePageContainer() {
        pageContainer.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
        applyHiddenConstraints();
        setViewPagerBias(1f);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        domiciliationTab.onRefresh();
    }

    /**
     * Only 0 or 1 is passed from setPageContainerHidden, which turns the int into a fully
     * transparent or fully opaque float alpha.
     */
    public final void setPageAlpha(int alpha) {
        pageContainer.setAlpha(alpha);
        viewSeparator.setAlpha(alpha);
    }


    /**
     * Fixed side padding of 380 on each side narrows the tab strip to the middle, leaving the top
     * and bottom padding as they are.
     */
    public final void setupTabIndicator() {
        tab.setPadding(380, tab.getPaddingTop(), 380, tab.getPaddingBottom());
        tab.setIndicatorWidth(180f);
        tab.setIndicatorHeight(4f);
    }

    /**
     * The edited layout params are set back on the pager so the new bias takes effect in the next
     * layout pass.
     */
    public final void setViewPagerBias(float multiplaier) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewpager.getLayoutParams();
        layoutParams.horizontalBias = multiplaier;
        viewpager.setLayoutParams(layoutParams);
    }

    /**
     * Clearing the old END link before connecting to the parent's END leaves the pager with just
     * one end constraint; any error overlay is dropped first.
     */
    public final void applyHiddenConstraints() {
        removeErrorView();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(containerLayout);
        constraintSet.clear(R.id.viewpager, ConstraintSet.END);
        constraintSet.connect(R.id.viewpager, ConstraintSet.END, R.id.container_layout, ConstraintSet.END, 0);
        constraintSet.applyTo(containerLayout);
    }

    /**
     * Same as applyHiddenConstraints, but the pager's END is tied to the separator's START, so the
     * pager stops where the side container begins.
     */
    public final void applyVisibleConstraints() {
        removeErrorView();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(containerLayout);
        constraintSet.clear(R.id.viewpager, ConstraintSet.END);
        constraintSet.connect(R.id.viewpager, ConstraintSet.END, R.id.view, ConstraintSet.START, 0);
        constraintSet.applyTo(containerLayout);
    }

    /**
     * Pushed on this controller's own router rather than pageRouter, so the dialog opens over the
     * whole screen instead of inside the side container.
     */
    public void showMovementsMoreInfo(Bundle bundle) {
        MovementsMoreInfoDialogController dialog = new MovementsMoreInfoDialogController(bundle);
        dialog.setTargetController(this);
        getRouter().pushController(RouterTransaction.with(dialog).pushChangeHandler(new TransitionOptions(false)).popChangeHandler(new TransitionOptions(false)));
    }

    public void showTermsAndConditionDialog(TermsAndConditionDialogUiModel uiModel) {
        Bundle bundle = toBundle(uiModel);
        pushWithHandlers(new TermsAndConditionDialogController(bundle), new TransitionOptions(false), new TransitionOptions());
    }


    /**
     * The thank-you page is pushed through the parent HomeController. The analytics label comes
     * from the last item whose key is the payment-method key: "PayPal" is kept, any other value
     * such as "Visa" becomes "Carta di Credito", and with no such item null is tracked.
     */
    public void showThankYou(final ThankYouUiModel thankYouUiModel, ThankYouTabletController.BackListener listener) {
        HomeController homeController = (HomeController) getParentController();
        homeController.pushWithHandlers(new ThankYouTabletController(toBundle(thankYouUiModel), listener).withTargetController(this), new TransitionOptions(false),
                new TransitionOptions());
        String paymentMethodResult = null;
        for (ThankYouKeyValueUiModel item : thankYouUiModel.getThankYouKeyValueUiModelList()) {
            if ("Bill_billPayThankYou_PaymentMethod".equals(item.getKey())) {
                paymentMethodResult = item.getValue();
                if (!"PayPal".equals(paymentMethodResult)) {
                    paymentMethodResult = "Carta di Credito";
                }
            }
        }
        analytics.trackResult("Esito OK", paymentMethodResult);
    }

    public void showUserPaymentList(UserPaymentListUiModel uiModel) {
        pushController(new UserPaymentListTabletController(toBundle(uiModel)).withTargetController(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Hold the pending deep link back until the page router is set up
        String deepLink = this.deepLink;
        // Clearing the field means code that reads deepLink during super.onCreateView finds null
        // instead of acting on the link.
        this.deepLink = null;
        View view = super.onCreateView(inflater, container);
        pageRouter = getChildRouter(pageContainer, null);

        if (domiciliationTab == null) {
            domiciliationTab = new DomiciliationTabController();
        }

        // The field is restored so the link stays stored after view creation, and it is then
        // replayed through this class's handleDeepLink.
        this.deepLink = deepLink;

        if (deepLink != null) {
            handleDeepLink(deepLink);
        }

        return view;
    }

    @Override
    public void handleDeepLink(String deepLink) {
        // Only the text before the first underscore selects the tab, so "DOMICILIATION_x" and
        // "DOMICILIATION" act the same; unknown keys change nothing.
        String[] parts = deepLink.split("_");
        String key = parts[0];
        if (key != null) {
            switch (key) {
                case "MYINVOICE":
                    tab.setCurrentTab(0);
                    // The tab strip switches at once, while the page and container change is
                    // posted to the pager's queue and runs on a later pass.
                    viewpager.post(() -> showMyBillsPage());
                    break;
                case "DOMICILIATION":
                    tab.setCurrentTab(1);
                    viewpager.post(() -> showDomiciliationPage());
                    break;
            }
        }
    }

    @Override
    public void configurePage(Router router, int position, BillsUiModel uiModel) {

        RouterTransaction transaction = null;

        switch (position) {
            case 0:
                Bundle args = new Bundle();
                if (uiModel != null && uiModel.getBillsDetails() != null) {
                    args = toBundle(new MyBillsTabUiModel(uiModel.getBillsDetails(), null, 0));
                }

                if (deepLinkUri != null) {
                    args.putString("deepLinkUri", deepLinkUri);
                }

                myBillsTab = new MybillsTabletTabController(args);
                transaction = RouterTransaction.with(myBillsTab).tag("MYBILLS");
                break;
            case 1:
                domiciliationTab = new DomiciliationTabController();
                transaction = RouterTransaction.with(domiciliationTab).tag("DOMICILIATION");
                break;
        }
        if (transaction != null) {
            router.setRoot(transaction);
        }

        // Cleared after every call, so the deep link URI is handed only to a my-bills page built
        // by the first configurePage call.
        deepLinkUri = null;
    }

    @Override
    public BillsPresenter createPresenter(Bundle args) {
        if (args != null) {
            billsModel = BundleUtils.get(args, "DATA", BillsUiModel.class);
        }

        if (billsModel == null) {
            billsModel = new BillsUiModel();
        }

        if (args != null && args.containsKey("deepLink")) {
            deepLink = args.getString("deepLink");
        }

        if (args != null && args.containsKey("deepLinkUri")) {
            deepLinkUri = args.getString("deepLinkUri");
        }

        return new BillsPresenterImpl(this, billsModel);
    }

    @Override
    public void setupTabs() {
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(tabTitles[0]));
        tabs.add(new TabEntity(tabTitles[1]));
        tab.setTabData(tabs);
        tab.getTitleView(0).setTypeface(FontLoader.load(getActivity(), R.font.timsans_medium));
        tab.getTitleView(1).setTypeface(FontLoader.load(getActivity(), R.font.timsans_medium));
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    onMyBillsTabSelected(BillsTabletController.this);
                } else if (position == 1) {
                    onDomiciliationTabSelected(BillsTabletController.this);
                }
                tab.setCurrentTab(position);
                viewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pagerAdapter = new TabsPagerAdapter(this) {
            @Override
            public void setupPage(Router router, int position) {
                if (!router.hasRootController()) {
                    configurePage(router, position, billsModel);
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        // A limit of 2 keeps both pages attached while the other is shown.
        viewpager.setOffscreenPageLimit(2);
        // The adapter is attached on a later pass of the pager's queue rather than during this
        // call.
        viewpager.post(this::setupAdapter);
        setupTabIndicator();
    }

    /**
     * Unlike hidePageContainer, this changes only alpha, so the container keeps its space and the
     * pager's constraints stay as they are.
     */
    public void setPageContainerHidden(boolean isHidden) {
        if (isHidden) {
            setPageAlpha(0);
        } else {
            setPageAlpha(1);
        }
    }

    /**
     * Pushed on pageRouter, so the detail opens inside the side container while the tabs stay
     * visible.
     */
    public void showBillDetail(Bundle args) {
        pageRouter.pushController(RouterTransaction.with(new BillDetailTabletController(args).withTargetController(this)));
    }

    public void showAddPaymentMethod(AddPaymentMethodUiModel uiModel) {
        pushControllerWithHandler(new AddPaymentMethodTabletController(toBundle(uiModel)).withTargetController(this), null);
    }

    /**
     * Only one overlay exists at a time: while errorView is set, later calls return early and
     * ignore their code until removeErrorView clears it. FAT001 shows a no-bills image and text
     * with no button. FAT002 and FAT003 offer a retry with bills-specific text. Any other
     * non-empty code, or an empty one, shows the generic unavailable text with a retry button.
     */
    public void showServiceError(String errorCode) {

        if (errorView != null) {
            return;
        }

        errorView = new ServiceErrorView(getActivity());

        // The overlay is added before its size is set, because its layout params are read after
        // addView and set to fill the parent.
        containerLayout.addView(errorView);

        errorView.getLayoutParams().height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        errorView.getLayoutParams().width = ConstraintLayout.LayoutParams.MATCH_PARENT;

        if (ObjectUtils.isNotEmpty(errorCode)) {
            switch (errorCode) {
                case "FAT001":
                    errorView.setImage(R.drawable.img_placeholder);
                    errorView.setText((String) LocalizationManager.getInstance().getTranslations().get("Bill_billsList_noBills"));
                    errorView.setButtonVisibility(View.GONE);
                    break;
                case "FAT002":
                case "FAT003":
                    errorView.setText((String) LocalizationManager.getInstance().getTranslations().get("Bill_billsList_notAvailableMessage"));
                    errorView.setButtonText((String) LocalizationManager.getInstance().getTranslations().get("Bill_billsList_notAvailableButton"));
                    errorView.setButtonClickListener(new ViewClickListener(this::retryBillsNotAvailable));
                    break;
                default:
                    errorView.setText((String) LocalizationManager.getInstance().getTranslations().get("Not_Available_Services"));
                    errorView.setButtonText((String) LocalizationManager.getInstance().getTranslations().get("Not_Available_Services_Button_Title"));
                    errorView.setButtonClickListener(new ViewClickListener(this::retryNotAvailableServices));
                    break;
            }
        } else {
            errorView.setText((String) LocalizationManager.getInstance().getTranslations().get("Not_Available_Services"));
            errorView.setButtonText((String) LocalizationManager.getInstance().getTranslations().get("Not_Available_Services_Button_Title"));
            errorView.setButtonClickListener(new ViewClickListener(this::retryServiceError));
        }
    }

    /**
     * Posted from setupTabs so the adapter is attached after the current pass instead of inside
     * setupTabs.
     */
    private void setupAdapter() {
        viewpager.setAdapter(pagerAdapter);
    }

    /**
     * Detaches the overlay from its parent and clears the field so a later showServiceError can
     * add a new one.
     */
    public final void removeErrorView() {
        if (errorView != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
            errorView = null;
        }
    }

    /**
     * Static entry point used by the tab listener; delegates to showPageContainer for my bills.
     */
    public static void onMyBillsTabSelected(BillsTabletController controller) {
        controller.showPageContainer();
    }

    public static void onDomiciliationTabSelected(BillsTabletController controller) {
        controller.hidePageContainer();
    }

    /**
     * Rebuilds the tabs, then reapplies the layout for the page the pager is on. Both branches
     * pass through the constraint helpers, which remove the error overlay.
     */
    private void retryBillsNotAvailable(View clickedView) {
        setupTabs();
        if (viewpager.getCurrentItem() == 0) {
            showPageContainer();
        } else {
            hidePageContainer();
        }
    }

    /**
     * Every retry button ends up here, so each error code retries the same way.
     */
    private void retryNotAvailableServices(View clickedView) {
        retryBillsNotAvailable(clickedView);
    }

    private void retryServiceError(View clickedView) {
        retryBillsNotAvailable(clickedView);
    }
}
