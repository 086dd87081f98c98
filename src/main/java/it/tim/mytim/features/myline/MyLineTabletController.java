/*
 * Drives the tablet My Line screen: a tab bar over a three-page pager whose pages each get a list
 * section (offers, services, manage) as router root, plus a child router over a frame container
 * where the open methods push detail screens. Deep-link arguments are read in createPresenter, and
 * onCreateView either dispatches a non-offers deep link at once or asks the presenter to load. The
 * three list models come back through applyListModels, which sets SIM-info flags, hands deep-link
 * data to the manage model, stores the models, feeds the visible tab's section and then replays a
 * pending deep link once. Tab taps and error retries also trigger loadData.
 */
package it.tim.mytim.features.myline;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.DomiciliationDetailController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import it.tim.mytim.features.myline.sections.modifyservice.ModifyMmeOfferController;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import gm.ControllerHost;

import h4.TabsPagerAdapter;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationUiModel;
import it.tim.mytim.features.myline.sections.BlacklistDetailsTabletController;
import it.tim.mytim.features.myline.sections.blacklistdetail.BlackListDetailsUiModel;
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsTabletController;
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel;
import it.tim.mytim.features.myline.sections.disablebenefits.DisabledBenefitsTabletController;
import it.tim.mytim.features.myline.sections.modifyservice.ModifyMmeOfferUiModel;
import it.tim.mytim.features.myline.sections.move.LandLineMoveController;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListTabletController;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailTabletController;
import it.tim.mytim.features.myline.sections.offerdetail.OfferDetailUiModel;
import it.tim.mytim.features.myline.sections.paperless.PaperLessUiModel;
import it.tim.mytim.features.myline.sections.profiledetail.MyProfileDetailTabletController;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailTabletController;
import it.tim.mytim.features.myline.sections.servicedetail.MyServiceDetailUiModel;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewTabletController;
import it.tim.mytim.features.myline.sections.webview.OfferWebviewUiModel;
import it.tim.mytim.features.topupsim.customview.LockableViewPager;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.ServiceErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import it.tim.mytim.shared.view_utils.FontLoader;

import it.tim.mytim.features.myline.MyLinePresenter;
import nn.MyLineView;

import oo.PaperLessController;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.StringUtils;

import xq.DisableEditThankYouController2;

import cv.TabEntity;

public class MyLineTabletController extends ToolbarController<MyLinePresenter, MyLineUiModel> implements MyLineView {

    /**
     * Translated once, when the controller is constructed. Index order is the tab order used by
     * setupTabs, routeSection and loadTabData: 0 offers, 1 services, 2 manage.
     */
    public final String[] tabTitles = {
            LocalizationManager.translate("MyLineOffers_title"),
            LocalizationManager.translate("MyLineTvServices_title"),
            LocalizationManager.translate("MyLineManager_title")
    };

    /**
     * Set by createPresenter when the arguments carry a deep link. applyListModels resets it to
     * false before dispatching that link, so later data loads do not replay it.
     */
    public boolean fromDeepLink;
    /**
     * Only records whether the "deepLinkUri" key was present; openSectionPath forwards it to the
     * presenter.
     */
    public boolean hasDeepLinkUri;
    public String deepLink;
    public String deepLinkUri;
    /**
     * Built once by the ensure methods with this controller as target, then reused as the root of
     * each pager page's router.
     */
    public MyLineListTabletController offersSection;
    public MyLineListTabletController servicesSection;
    public MyLineListTabletController manageSection;
    /**
     * Child router over pageContainer, created in onCreateView. Most open methods push detail
     * screens onto it without a null check, so they rely on the view having been created.
     */
    public Router router;
    /**
     * Kept from the last applyListModels call. loadTabData hands them to the sections, and
     * showOfferDetailTab passes the offers one to the presenter.
     */
    public MyLineListUiModel offersListUiModel;
    public MyLineListUiModel manageListUiModel;
    public MyLineListUiModel servicesListUiModel;
    /**
     * Bind dei controlli sulle TabBar del MyLine
     */

    @BindView(R.id.fl_container)
    public FrameLayout pageContainer;
    @BindView(R.id.tab)
    public CommonTabLayout tab;
    @BindView(R.id.viewpager)
    public LockableViewPager viewpager;
    @BindView(R.id.container_line)
    public ConstraintLayout containerMyLine;
    @BindView(R.id.container_layout)
    public ConstraintLayout containerLayout;

    // pager adapter and selected offer type
    public TabsPagerAdapter pagerAdapter;
    /**
     * Starts at 1, the value tab 0 sets. Tab selection sets 1, 3 or 4 for position 0, position 1
     * and any other position. The value is written into offer and service detail bundles and
     * returned by getOfferType.
     */
    public int offerType = 1;

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
    }

    public MyLineTabletController() {
    }

    /**
     * Arguments go to the base class; createPresenter reads the "deepLink", "deepLinkUri" and
     * "DATA" keys from them.
     */
    public MyLineTabletController(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflating and binding must come first: the child router needs pageContainer, and
        // setupTabs needs tab and viewpager.
        View view = super.inflateView(inflater, container, R.layout.controller__myline);
        ButterKnife.bind(this, view);
        // router init
        router = getChildRouter(pageContainer, null);

        // UI init
        setToolbarTitle(LocalizationManager.translate("MyLineOffers_linea"));
        setupTabs();
        setupSections();
        // A deep link starting with OFFERS is not dispatched here. It falls through to loadData,
        // and applyListModels dispatches it once the lists arrive. For example "MANAGE_X" goes to
        // handleDeepLink at once, while "OFFERS_TARIFFPLAN" waits for data.
        if (ObjectUtils.isNotEmpty(deepLink) && !deepLink.startsWith("OFFERS")) {
            handleDeepLink(deepLink);
        } else {
            presenter.loadData();
        }
        return view;
    }

    @Override
    public void updateOffersList(MyLineListUiModel model, int sectionType) {
        offersSection.setDeepLinkModel(model, sectionType);
    }

    @Override
    public MyLinePresenter createPresenter(Bundle args) {
        // Check DEEPLINK in args
        if (args != null && args.containsKey("deepLink")) {
            fromDeepLink = true;
            deepLink = args.getString("deepLink");
            hasDeepLinkUri = args.containsKey("deepLinkUri");
            deepLinkUri = args.getString("deepLinkUri");
        }

        if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", MyLineUiModel.class);
        }
        // With no arguments, or no "DATA" parcelable in them, the presenter gets a fresh empty
        // model.
        if (uiModel == null) {
            uiModel = new MyLineUiModel();
        }

        return new MyLineTabletPresenter(this, uiModel);
    }

    @Override
    public boolean handleBack() {
        return Si().handleBack();
    }

    @Override
    public boolean isFromDeepLink() {
        return fromDeepLink;
    }

    @Override
    public void setFromDeepLink(boolean deeplink) {
        fromDeepLink = deeplink;
    }

    @Override
    public String getDeepLink() {
        return deepLink;
    }

    public void reloadData() {
        presenter.loadData();
    }

    @Override
    public void setContentHidden(boolean hidden) {
        // Alpha only hides the content; the views keep their place in the layout, so nothing is
        // remeasured when it is shown again.
        if (hidden) {
            containerLayout.setAlpha(0);
        } else {
            containerLayout.setAlpha(1);
        }
    }

    @Override
    public void applyListModels(MyLineListUiModel offersUiModel, MyLineListUiModel manageUiModel, MyLineListUiModel servicesUiModel) {
        // Each entry names a tab position: "0" offers, "1" services, "2" manage; other values are
        // ignored. For ["0","2"], offers and manage are flagged and services is left as it was. A
        // null or empty list flags all three. Flags are only ever set to true here, never back to
        // false.
        if (ObjectUtils.isNotNull(offersUiModel.getWhereShowSimInformation()) && offersUiModel.getWhereShowSimInformation().size() > 0) {
            for (String rowPosition : offersUiModel.getWhereShowSimInformation()) {
                switch (rowPosition) {
                    case "0":
                        offersUiModel.setShowSimInformation(true);
                        break;
                    case "1":
                        servicesUiModel.setShowSimInformation(true);
                        break;
                    case "2":
                        manageUiModel.setShowSimInformation(true);
                        break;
                    default:
                        break;
                }
            }
        } else {
            offersUiModel.setShowSimInformation(true);
            servicesUiModel.setShowSimInformation(true);
            manageUiModel.setShowSimInformation(true);
        }

        // Only the manage model carries deep-link data. When not from a deep link, the fields are
        // cleared so an old link is not reused. After setFromDeepLink(true), fromDeepLink can be
        // true while deepLink is null, hence the null test.
        if (fromDeepLink) {
            manageUiModel.setDeeplinkSubSection(deepLink);
            manageUiModel.setDeepLinkUri(deepLinkUri);
            manageUiModel.setFromDeepLink(deepLink != null);
        } else {
            manageUiModel.setDeeplinkSubSection(null);
            manageUiModel.setDeepLinkUri(null);
            manageUiModel.setFromDeepLink(fromDeepLink);
        }

        offersListUiModel = offersUiModel;
        manageListUiModel = manageUiModel;
        servicesListUiModel = servicesUiModel;

        // Only the currently selected tab's section gets its model, with both load flags false.
        loadTabData(false, false);

        if (fromDeepLink) {
            // Cleared before handleDeepLink, so the MANAGE branch skips its loadData and the
            // reload from the SERVICES branch cannot dispatch the link a second time.
            fromDeepLink = false;
            if (deepLink != null) {
                handleDeepLink(deepLink);
            }
        }
    }

    @Override
    public void showOfferDetailTab(OfferDetailUiModel offerDetailUiModel, int offerDetailTab) {
        presenter.showOfferDetail(offersListUiModel, offerDetailUiModel, offerDetailTab);
    }

    @Override
    public void openOfferDetail(final OfferDetailUiModel uiModel) {
        if (ObjectUtils.nonNull(uiModel)) {
            Bundle bundle = toBundle(uiModel);
            // The detail is told the offer type of the tab selected at the time of the push.
            bundle.putInt("it.tim.mytim.bundle.OFFERTYPE", offerType);
            router.pushController(RouterTransaction.with(new OfferDetailTabletController(bundle).withTarget(this))
                    .tag("MYLINEOFFERDETAIL"));

        }
    }

    public void openOfferCardDetail(final OfferDetailUiModel uiModel) {
        if (ObjectUtils.nonNull(uiModel) && ObjectUtils.nonNull(uiModel.getOfferCardItemUiModel())) {
            // Opens only when the model has a card item; unlike openOfferDetail, no offer type is
            // added.
            router.pushController(RouterTransaction.with(new OfferDetailTabletController(toBundle(uiModel)).withTarget(this))
                    .tag("MYLINEOFFERDETAIL"));
        }
    }

    public void openServiceDetail(final MyServiceDetailUiModel uiModel) {
        if (ObjectUtils.nonNull(uiModel) && ObjectUtils.isNotNull(uiModel.getServiceDetail())) {
            Bundle bundle = toBundle(uiModel);
            bundle.putInt("it.tim.mytim.bundle.OFFERTYPE", offerType);
            // Shares the MYLINEOFFERDETAIL tag with the offer detail screens.
            router.pushController(RouterTransaction.with(new MyServiceDetailTabletController(bundle).withTarget(this))
                    .tag("MYLINEOFFERDETAIL"));
        }
    }

    public void openPaperLessSettings(final PaperLessUiModel uiModel) {
        if (ObjectUtils.nonNull(uiModel)) {
            router.pushController(RouterTransaction.with(new PaperLessController(toBundle(uiModel), null).withTarget(this))
                    .tag("PAPER_LESS_SETTINGS"));
        }
    }

    public void openBlacklistDetails(final BlackListDetailsUiModel uiModel) {
        Bundle bundle = new Bundle();
        // The model goes in under "DATA" directly rather than through toBundle, and the target is
        // set with setTargetController instead of withTarget.
        bundle.putParcelable("DATA", uiModel);

        Controller controller = new BlacklistDetailsTabletController(bundle);
        controller.setTargetController(this);
        router.pushController(RouterTransaction
                .with(controller)
                .tag("MYLINEBLACKLIST"));
    }

    public void openConsentDetail(final ConsentDetailsUiModel uiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", uiModel);

        Controller controller = new ConsentDetailsTabletController(bundle);
        controller.setTargetController(this);
        router.pushController(RouterTransaction
                .with(controller)
                .tag("MYLINECONSENT"));
    }

    public void openDisabledBenefits() {
        Controller controller = new DisabledBenefitsTabletController();
        controller.setTargetController(this);
        router.pushController(RouterTransaction
                .with(controller)
                .tag("MYLINE_DISABLE_BENEFITS"));
    }

    public void openThankYou(final DisableEditThankYouUiModel uiModel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", uiModel);

        // push the thank-you page on the router of the returned controller
        Controller myLineController = getParentController();
        Controller controller = new DisableEditThankYouController2(bundle);
        // Without a parent controller, the thank-you screen is built but never pushed.
        if (ObjectUtils.isNotNull(myLineController)) {
            myLineController.getRouter()
                    .pushController(RouterTransaction.with(controller)
                            .pushChangeHandler(new TransitionOptions(50L, false))
                            .popChangeHandler(new TransitionOptions(50L))
                    );
        }
    }

    @Override
    public void openProfileDetail(final ProfileCardItemUiModel uiModel) {
        if (ObjectUtils.nonNull(uiModel)) {
            router.pushController(RouterTransaction.with(
                    new MyProfileDetailTabletController(toBundle(uiModel))
                            .withTarget(this))
                    .tag("MYLINEMANAGE"));
        }
    }

    /**
     * Goes through the parent host's pushDetailController rather than this controller's child
     * router.
     */
    public void openModifyMmeOffer(ModifyMmeOfferUiModel uiModel) {
        // The cast throws ClassCastException if getParentController() is not a ControllerHost.
        if (ObjectUtils.isNotNull(getParentController())) {
            ((ControllerHost) getParentController())
                    .pushDetailController(new ModifyMmeOfferController(toBundle(uiModel)), "MODIFY_MME_OFFER_CONTROLLER");

        }
    }

    public void openLandLineMove(String telefono) {
        // Unlike the other local pushes, this one checks for the router, which exists only after
        // onCreateView. The click is tracked before the push.
        if (router != null) {
            trackContractDataClick();
            router.pushController(RouterTransaction.with(
                    LandLineMoveController.Companion.newInstance(telefono)
                            .withTarget(this))
                    .tag("MYLINECONTRACTDATA"));
        }
    }

    public void openOfferWebview(final OfferWebviewUiModel uiModel) {
        // Same route as openModifyMmeOffer: the parent host opens the web view, not the child
        // router.
        if (ObjectUtils.isNotNull(getParentController())) {
            ((ControllerHost) getParentController())
                    .pushDetailController(new OfferWebviewTabletController(toBundle(uiModel)), "OFFERWEBVIEW");
        }
    }

    public void openDomiciliationDetail(final DomiciliationUiModel uiModel) {
        if (ObjectUtils.nonNull(uiModel)) {
            router.pushController(RouterTransaction.with(
                    new DomiciliationDetailController(toBundle(uiModel))
                            .withTarget(this))
                    .tag("MYLINEDOMICILIATIONDETAIL"));
        }
    }

    /**
     * Each ensure method creates its section only when it is missing, so calling this again after
     * the view is recreated keeps the same section instances and targets.
     */
    public final void setupSections() {
        ensureOffersSection();
        ensureServicesSection();
        ensureManageSection();
    }

    public final void ensureOffersSection() {
        // sections
        if (ObjectUtils.isNull(offersSection)) {
            offersSection = new MyLineListTabletController();
            offersSection.setTargetController(this);
        }
    }

    public final void ensureServicesSection() {
        // sections
        if (ObjectUtils.isNull(servicesSection)) {
            servicesSection = new MyLineListTabletController();
            servicesSection.setTargetController(this);
        }
    }

    public final void ensureManageSection() {
        // sections
        if (ObjectUtils.isNull(manageSection)) {
            manageSection = new MyLineListTabletController();
            manageSection.setTargetController(this);
        }
    }

    @Override
    public void showServiceUnavailable() {
        // prevent adding more than once
        if (ObjectUtils.isNotNull(serviceErrorView)) {
            return;
        }

        // create view
        serviceErrorView = new ServiceErrorView(getActivity());
        containerLayout.addView(serviceErrorView);
        // addView has already given the view layout params, so they can be changed in place to
        // fill the container.
        serviceErrorView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        serviceErrorView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        serviceErrorView.setText(
                (String) LocalizationManager.getInstance().getTranslations().get("Not_Available_Services")
        );
        serviceErrorView.setButtonText(
                (String) LocalizationManager.getInstance().getTranslations().get("Not_Available_Services_Button_Title")
        );
        // Retry reloads the data and jumps back to the first tab through onErrorRetry.
        serviceErrorView.setButtonClickListener(new ViewClickListener(view -> onErrorRetry(view)));
    }


    public final void setupTabs() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        // Three entries, in tabTitles order.
        tabList.add(new TabEntity(tabTitles[0]));
        tabList.add(new TabEntity(tabTitles[1]));
        tabList.add(new TabEntity(tabTitles[2]));
        tab.setTabData(tabList);

        tab.getTitleView(0).setTypeface(FontLoader.getFont(getActivity(), R.font.timsans_medium));
        tab.getTitleView(1).setTypeface(FontLoader.getFont(getActivity(), R.font.timsans_medium));
        tab.getTitleView(2).setTypeface(FontLoader.getFont(getActivity(), R.font.timsans_medium));

        configureTabLayout();

        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Taps are dropped while the presenter is loading, so the tab, the pager and
                // offerType do not change in the middle of a load.
                if (presenter.isLoading()) {
                    return;
                }
                tab.setCurrentTab(position);
                viewpager.setCurrentItem(position);
                // Example: tapping position 1 shows the services page, sets offerType 3, tracks
                // the services page and reloads. Any position past 1 is treated as manage.
                if (position == 0) {
                    offerType = 1;
                    AnalyticsTracker.getInstance().trackPage("offerte", "La mia linea", "Offerte");
                } else if (position == 1) {
                    offerType = 3;
                    AnalyticsTracker.getInstance().trackPage("servizi", "La mia linea", "Servizi");
                } else {
                    offerType = 4;
                    AnalyticsTracker.getInstance().trackPage("gestisci", "La mia linea", "Gestisci");
                }
                // Every selection reloads, even of a tab whose data is already shown.
                presenter.loadData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Setup pager adapter
        pagerAdapter = new TabsPagerAdapter(this) {
            @Override
            public void configureRouter(Router router, int position) {
                // A page router that already has a root is left alone, so a recreated page keeps
                // its section instead of being routed again.
                if (router.hasRootController()) {
                    return;
                }

                // load the Controller
                routeSection(router, position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are empty here; the tab bar shows them from tabTitles instead.
                return "";
            }

            @Override
            public int getCount() {
                // Must match the three tab entries and the three positions routeSection handles.
                return 3;
            }
        };

        // Configure ViewPager
        viewpager.setOffscreenPageLimit(3);
        // Posted so the adapter is set on a later main-thread pass, after setupSections in
        // onCreateView has created the sections that routeSection uses as roots.
        viewpager.post(() -> setPagerAdapter());
    }

    public final void configureTabLayout() {
        if (ObjectUtils.isNotNull(getActivity())) {
            // one_padding is 1% of the screen width, truncated, and each side gets 22 of it. A
            // 1280 px wide screen gives 12, so 264 px of padding on each side. Nothing changes
            // when there is no activity.
            int one_padding = DimensionUtils.getScreenWidth(getActivity()) / 100;
            tab.setPadding(one_padding * 22, tab.getPaddingTop(), one_padding * 22, tab.getPaddingBottom());
            tab.setIndicatorWidth(190);
            tab.setIndicatorHeight(4);
        }

    }

    private void setPagerAdapter() {
        viewpager.setAdapter(pagerAdapter);
    }

    /**
     * Positions 0 to 2 root offers, services or manage; any other position gives a null
     * transaction.
     */
    public final void routeSection(Router router, int position) {
        final RouterTransaction transaction;
        switch (position) {
            case 0:
                transaction = RouterTransaction.with(offersSection).tag("MYLINEOFFERS");
                break;
            case 1:
                transaction = RouterTransaction.with(servicesSection).tag("MYLINESERVICES");
                break;
            case 2:
                transaction = RouterTransaction.with(manageSection).tag("MYLINEMANAGE");
                break;
            default:
                transaction = null;
                break;
        }

        router.setRoot(transaction);
    }

    public final void loadTabData(boolean shouldLoad, boolean shouldLoadManage) {
        // Only the visible tab's section is fed. Section types are 1, 2 and 3 for tabs 0, 1 and 2,
        // which differ from offerType. The offers section takes shouldLoad; the services and
        // manage sections take shouldLoadManage. Manage also gets the land line from the presenter
        // before its model. Any other tab index does nothing.
        if (tab.getCurrentTab() == 0) {
            offersSection.setModelData(offersListUiModel, shouldLoad, 1);
        } else if (tab.getCurrentTab() == 1) {
            servicesSection.setModelData(servicesListUiModel, shouldLoadManage, 2);
        } else if (tab.getCurrentTab() == 2) {
            manageSection.setLandLine(presenter.getLandLine());
            manageSection.setModelData(manageListUiModel, shouldLoadManage, 3);
        }
    }

    private void onErrorRetry(final View view) {
        presenter.loadData();
        selectTab(0);
    }

    /**
     * Only moves the tab bar and the pager to the same index; offerType is not touched here.
     */
    public void selectTab(int index) {
        tab.setCurrentTab(index);
        viewpager.setCurrentItem(index);
    }

    public final void handleDeepLink(String deepLink) {
        // Show Loading before doing anything
        showLoading(true);

        // The link is split on underscores. The first segment picks the tab, and the second, read
        // through StringUtils.getOrNull, is the alias. "OFFERS_TARIFFPLAN" gives tab 0 and alias
        // TARIFFPLAN; for "MANAGE" there is no second segment.
        String[] split = deepLink.split("_");
        String alias = StringUtils.getOrNull(1, split);
        if (ObjectUtils.isNotNull(split[0])) {
            final int TAB_OFFERS = 0;
            final int TAB_SERVICES = 1;
            final int TAB_MANAGE = 2;

            int index;
            switch (split[0]) {
                case "OFFERS":
                    index = TAB_OFFERS;
                    break;
                case "SERVICES":
                    index = TAB_SERVICES;
                    break;
                case "MANAGE":
                    index = TAB_MANAGE;
                    break;
                default:
                    index = -1;
                    break;
            }

            // Only the offers tab uses the alias. Services always reloads, manage reloads only
            // while fromDeepLink is still set, and an unknown prefix such as "BILLS" just hides
            // the loading indicator.
            switch (index) {
                case TAB_OFFERS:
                    openSectionPath(
                            alias,
                            1
                    );
                    break;
                case TAB_SERVICES:
                    // load services data
                    selectTab(TAB_SERVICES);
                    presenter.loadData();
                    break;
                case TAB_MANAGE:
                    // load manage data
                    selectTab(TAB_MANAGE);
                    if (fromDeepLink) {
                        presenter.loadData();
                    }
                    break;
                default:
                    showLoading(false);
                    break;
            }
        }
    }

    public final void openSectionPath(String path, int sectionType) {
        // switch to the offers tab
        selectTab(0);
        // TARIFFPLAN has its own presenter call. Any other non-empty path goes to openDeepLinkPath
        // with the URI flag, and a null or empty path hides the loading shown by handleDeepLink.
        if (ObjectUtils.isNotNull(path) && path.equals("TARIFFPLAN")) {
            presenter.openTariffPlan();
        } else if (ObjectUtils.isNotEmpty(path)) {
            presenter.openDeepLinkPath(path, hasDeepLinkUri, sectionType);
        } else {
            showLoading(false);
        }
    }

    @Override
    public int getOfferType() {
        return offerType;
    }

    public final void trackContractDataClick() {
        // Tracking is skipped when the controller has no context; the event carries the button
        // name as its only dimension.
        Context context = getContext();
        if (context != null) {
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("buttonName", "La_mia_linea_Dati_contratto");
            AnalyticsTracker.from(context).trackEvent("ClickButton", "La mia linea", "Gestisci", dimensions);
        }
    }
}
