/*
 * Runs the tablet movements screen: a two-tab strip over a pager whose pages, credits and debits
 * then traffic, each live in their own router set up by an adapter built when the presenter calls
 * setupPager. onCreateView binds the views, creates the child router, builds tab labels from the
 * localized strings, shows loading until an adapter exists, and only then tells the presenter the
 * view is ready. Tab taps move the pager, and page changes report the section name to the
 * presenter. A deep link from the arguments is held until the adapter is attached and then
 * consumed once. Detail and traffic screens are pushed on the child router inside the page
 * container, while dialogs go on this controller's own router.
 */
package it.tim.mytim.features.movements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseUiModel;
import it.tim.mytim.features.common.dialog.MovementsDialogController;
import it.tim.mytim.features.common.dialog.MovementsMoreInfoDialogController;
import it.tim.mytim.features.common.models.MovementsMoreInfoDialogUiModel;
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsTabletController;
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsUiModel;
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailController;
import it.tim.mytim.features.movements.sections.detail.CreditsAndDebitsDetailTabletController;
import it.tim.mytim.features.movements.sections.detail.DetailCreditsItemUiModel;
import it.tim.mytim.features.movements.sections.traffic.TrafficTabletController;
import it.tim.mytim.features.movements.sections.traffic.TrafficUiModel;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.ServiceErrorView;

import java.util.ArrayList;
import java.util.Map;

import it.tim.mytim.core.BaseController;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.view_utils.DimensionUtils;
import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.shared.analytics.AnalyticsTracker;
import it.tim.mytim.shared.view_utils.FontLoader;
import it.tim.mytim.common.changehandlers.TransitionOptions;
import pager.TabsPagerAdapter;
import it.tim.mytim.shared.listener.ViewClickListener;
import tabs.TabEntity;

import it.tim.mytim.features.movements.MovementsHomePresenter;
import movementshome.MovementsHomePresenterImpl;
import movementshome.MovementsHomeView;

/**
 * Implements the view the presenter drives; the bound fields below are set by ButterKnife.bind in
 * onCreateView and are null before it runs.
 */
public class MovementsHomeTabletController extends ToolbarController<MovementsHomePresenter, MovementsHomeUiModel> implements MovementsHomeView {
    @BindView(R.id.tab)
    public CommonTabLayout tab;
    @BindView(R.id.viewpager)
    public LockableViewPager viewpager;
    @BindView(R.id.fl_container)
    public FrameLayout pageContainer;
    @BindView(R.id.root)
    public ConstraintLayout root;
    @BindView(R.id.container_layout)
    public ConstraintLayout containerLayout;
    @BindView(R.id.view)
    public View separator;
    /**
     * Router over pageContainer, created in onCreateView; openTraffic and openCreditsDetail push
     * onto it, and resetDetailScroll inspects its top entry.
     */
    public Router childRouter;
    /**
     * Stays null until setupPager runs, which is how onCreateView decides whether to show loading.
     */
    public TabsPagerAdapter pagerAdapter;
    /**
     * Localized string map filled by setScreenTitle and read by setupTabs, so setScreenTitle has
     * to run first.
     */
    public Map<String, String> titles;

    /**
     * Holds the raw deepLink argument; hasDeepLink records only that the key was present, so a
     * present key with a null value still counts as a deep link.
     */
    public String deepLink;
    public boolean hasDeepLink;

    /**
     * Position 0 reports "accrediti e addebiti" and 1 reports "traffico"; after that, the root
     * controller of that page's router, index 0 of its backstack, gets onSelected.
     */
    public ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                MovementsHomeTabletController.this.presenter.onSectionSelected("accrediti e addebiti");
            } else if (position == 1) {
                MovementsHomeTabletController.this.presenter.onSectionSelected("traffico");
            }
            // The root is reached only when the adapter returns a router for this position.
            if (ObjectUtils.isNotNull(MovementsHomeTabletController.this.pagerAdapter.getRouter(position))) {
                ((BaseController) ((RouterTransaction) MovementsHomeTabletController.this.pagerAdapter.getRouter(position).getBackstack().get(0)).controller()).onSelected();
            }
        }
    };

    /**
     * Leaves hasDeepLink false and deepLink null through field defaults.
     */
    public MovementsHomeTabletController() {}

    /**
     * Null arguments or arguments without the deepLink key mean no deep link; otherwise the stored
     * string may still be null.
     */
    public MovementsHomeTabletController(Bundle args) {
        super(args);
        if (args == null || !args.containsKey("deepLink")) {
            this.hasDeepLink = false;
            return;
        }
        this.hasDeepLink = true;
        this.deepLink = args.getString("deepLink");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View inflate = super.inflateView(inflater, container, R.layout.controller__movements_home);
        ButterKnife.bind(this, inflate);
        // Comes after binding because it needs pageContainer, and before any push that uses
        // childRouter.
        this.childRouter = getChildRouter(this.pageContainer, null);
        // Loads titles, which setupTabs reads next.
        setScreenTitle();
        setupTabs();
        // The adapter is a controller field, so on a recreated view an adapter from an earlier
        // setupPager may already exist and no loading is shown.
        if (this.pagerAdapter == null) {
            showLoading(Boolean.TRUE);
        }
        presenter.onViewCreated();
        return inflate;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Added here and removed in onDetach; keep the two paired so the listener is never registered
        // twice.
        this.viewpager.addOnPageChangeListener(this.pageChangeListener);
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        this.viewpager.removeOnPageChangeListener(this.pageChangeListener);
    }

    public void setScreenTitle() {
        this.titles = LocalizationManager.getInstance().getStrings();
        setToolbarTitle((String) this.titles.get("Movements_title"));
    }

    /**
     * The tab order must match the pager positions used elsewhere: 0 for credits and debits, 1 for
     * traffic.
     */
    public final void setupTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity(this.titles.get("MovementsDebitsAndCredits_title")));
        tabEntities.add(new TabEntity(this.titles.get("MovementsTraffic_title")));
        this.tab.setTabData(tabEntities);
        // The title views exist only after setTabData, so the fonts are applied after it.
        this.tab.getTitleView(0).setTypeface(FontLoader.getFont(getActivity(), R.font.timsans_medium));
        this.tab.getTitleView(1).setTypeface(FontLoader.getFont(getActivity(), R.font.timsans_medium));
        // Select and reselect both move the pager and reset the detail scroll, but only a fresh
        // select sends an analytics action, and any position other than 0 is tracked as traffic.
        this.tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                MovementsHomeTabletController.this.selectPage(position);
                if (position == 0) {
                    AnalyticsTracker.getInstance().trackAction("<accreditie addebiti>", "movimenti");
                } else {
                    AnalyticsTracker.getInstance().trackAction("<traffico>", "movimenti");
                }
            }

            @Override
            public void onTabReselect(int position) {
                MovementsHomeTabletController.this.selectPage(position);
            }
        });
        configureTabLayout();
    }

    /**
     * Pads each side by 30% of the screen width, dividing first in integer math: a width of 1080
     * gives 10 * 30 = 300, and 1099 also gives 300.
     */
    public final void configureTabLayout() {
        int width = DimensionUtils.getScreenWidth(getActivity());
        int paddingLeft = (width / 100) * 30;
        this.tab.setPadding(paddingLeft, this.tab.getPaddingTop(), paddingLeft, this.tab.getPaddingBottom());
        this.tab.setIndicatorWidth(190.0f);
        this.tab.setIndicatorHeight(4.0f);
    }

    /**
     * This helper and buildTrafficArgs both just call toArgs for the anonymous adapter, which
     * reaches them through the controller it is given.
     */
    public static Bundle buildCreditsArgs(MovementsHomeTabletController controller, BaseUiModel uiModel) {
        return controller.toArgs(uiModel);
    }

    public static String getDeepLink(MovementsHomeTabletController controller) {
        return controller.deepLink;
    }

    public static Bundle buildTrafficArgs(MovementsHomeTabletController controller, BaseUiModel uiModel) {
        return controller.toArgs(uiModel);
    }

    /**
     * Selecting a page also tells a credits detail on top of the child router that the tab
     * changed.
     */
    public void selectPage(int page) {
        this.viewpager.setCurrentItem(page);
        resetDetailScroll();
    }

    /**
     * Hidden maps to alpha 0 and shown maps to alpha 1, so the separator keeps its layout space
     * either way.
     */
    public void setSeparatorHidden(boolean isHidden) {
        if (isHidden) {
            setSeparatorAlpha(0);
        } else {
            setSeparatorAlpha(1);
        }
    }

    /**
     * The int is widened to the float that setAlpha takes.
     */
    public final void setSeparatorAlpha(int value) {
        this.separator.setAlpha(value);
    }

    @Override
    public void setupPager(CreditsAndDebitsUiModel creditsAndDebitsUiModel, TrafficUiModel trafficUiModel) {
        // configureRouter can run again for a router that already has content, and the
        // hasRootController check keeps an existing page root from being replaced.
        this.pagerAdapter = new TabsPagerAdapter(this) {
            @Override
            public void configureRouter(Router router, int position) {
                if (!router.hasRootController()) {
                    RouterTransaction transaction;
                    if (position == 0) {
                        Bundle bundle = MovementsHomeTabletController.buildCreditsArgs(MovementsHomeTabletController.this, creditsAndDebitsUiModel);
                        // Passes on the part after the first underscore: "a_b_c" splits into [a,
                        // b, c] and "b" is passed, while a link with no underscore adds nothing.
                        if (!(MovementsHomeTabletController.this.deepLink == null || MovementsHomeTabletController.this.deepLink.split("_").length <= 1)) {
                            bundle.putString("deepLink", MovementsHomeTabletController.this.deepLink.split("_")[1]);
                        }
                        transaction = RouterTransaction.with(new CreditsAndDebitsTabletController(bundle)).tag("CREDITSANDDEBITS");
                    } else {
                        // Unlike the credits page, the traffic root is given this controller as
                        // its parent.
                        transaction = RouterTransaction.with(new TrafficTabletController(MovementsHomeTabletController.buildTrafficArgs(MovementsHomeTabletController.this, trafficUiModel)).withParent(MovementsHomeTabletController.this)).tag("TRAFFIC");
                    }
                    router.setRoot(transaction);
                }
            }

            @Override
            public int getCount() {
                // Fixed at two pages, matching the two tab entries.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Pager titles are unused; the tab strip gets its labels in setupTabs.
                return "";
            }
        };
        // Posting puts the attach on the pager's message queue, so it runs after the current call
        // returns rather than inside setupPager.
        this.viewpager.post(() -> attachAdapter());
    }

    private void attachAdapter() {
        this.viewpager.setAdapter(this.pagerAdapter);
        applyDeepLink();
    }

    /**
     * Only the exact value "TRAFFIC" moves the tab and pager to the second page; any other link
     * stays on page 0 and is still cleared, so it is never applied twice.
     */
    public void applyDeepLink() {
        if (this.hasDeepLink) {
            if ("TRAFFIC".equals(this.deepLink)) {
                this.tab.setCurrentTab(1);
                this.viewpager.setCurrentItem(1);
            }
            this.deepLink = null;
            this.hasDeepLink = false;
        }
    }

    /**
     * Each call builds a fresh ServiceErrorView into the inherited field and adds it to
     * containerLayout.
     */
    public void showServiceError() {
        this.serviceErrorView = new ServiceErrorView(getActivity());
        this.containerLayout.addView(this.serviceErrorView);
        // The sizes are set after addView because a view has no layout params before it is added;
        // MATCH_PARENT makes the error view fill the container.
        this.serviceErrorView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.serviceErrorView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.serviceErrorView.setText((String) LocalizationManager.getInstance().getStrings().get("Not_Available_Services"));
        this.serviceErrorView.setButtonText((String) LocalizationManager.getInstance().getStrings().get("Not_Available_Services_Button_Title"));
        this.serviceErrorView.setButtonClickListener(new ViewClickListener(v -> onErrorRetry(v)));
    }

    /**
     * Retry asks the presenter to reload and puts the tab strip back on the first tab.
     */
    private void onErrorRetry(View v) {
        this.presenter.onRetry();
        this.tab.setCurrentTab(0);
    }

    /**
     * Both open methods push onto the child router over the page container, with this controller
     * set as parent.
     */
    public void openTraffic(Bundle bundle) {
        this.childRouter.pushController(RouterTransaction.with(new TrafficTabletController(bundle).withParent(this)));
    }

    public void openCreditsDetail(Bundle bundle) {
        this.childRouter.pushController(RouterTransaction.with(new CreditsAndDebitsDetailTabletController(bundle).withParent(this)));
    }

    /**
     * Both dialogs get their model under the DATA key, target this controller, and are pushed on
     * this controller's own router with TransitionOptions(false) for push and pop.
     */
    public void showDetailDialog(DetailCreditsItemUiModel.Detail detail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", detail);
        Controller dialog = new MovementsDialogController(bundle);
        dialog.setTargetController(this);
        getRouter().pushController(RouterTransaction.with(dialog).pushChangeHandler(new TransitionOptions(false)).popChangeHandler(new TransitionOptions(false)));
    }

    public void showMoreInfoDialog(MovementsMoreInfoDialogUiModel movementsMoreInfoDialogUiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", movementsMoreInfoDialogUiModel);
        Controller dialog = new MovementsMoreInfoDialogController(bundle);
        dialog.setTargetController(this);
        getRouter().pushController(RouterTransaction.with(dialog).pushChangeHandler(new TransitionOptions(false)).popChangeHandler(new TransitionOptions(false)));
    }

    /**
     * The model comes from the DATA parcelable when present; missing arguments or a missing entry
     * fall back to an empty model, so the presenter never receives null.
     */
    @Override
    public MovementsHomePresenter createPresenter(Bundle args) {
        if (args != null) {
            this.uiModel = BundleUtils.getParcelable(args, "DATA", MovementsHomeUiModel.class);
        }
        if (this.uiModel == null) {
            this.uiModel = new MovementsHomeUiModel();
        }
        return new MovementsHomePresenterImpl(this, this.uiModel);
    }

    /**
     * Only when the top of the child backstack is a CreditsAndDebitsDetailTabletController is it
     * told the tab changed; a null or empty stack, or any other top controller, leaves things
     * unchanged.
     */
    public final void resetDetailScroll() {
        if (ObjectUtils.isNotNull(this.childRouter) && ObjectUtils.isNotNull(this.childRouter.getBackstack()) && !this.childRouter.getBackstack().isEmpty()) {
            Controller top = ((RouterTransaction) this.childRouter.getBackstack().get(this.childRouter.getBackstack().size() - 1)).controller();
            CreditsAndDebitsDetailController controller = top instanceof CreditsAndDebitsDetailTabletController ? (CreditsAndDebitsDetailTabletController) top : null;
            if (ObjectUtils.isNotNull(controller)) {
                controller.onTabChanged(Boolean.valueOf(true));
            }
        }
    }
}
