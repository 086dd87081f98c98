/*
 * Builds the main signed-in screen around a child router on pageContainer. bindView sets up the
 * bottom navigation, the Angie button and the mini player; after that, tab taps, deep links and
 * presenter callbacks become pushes, replacements or root changes on that router or on the outer
 * router from getRouter(). Tab state lives in two places that must agree: the checked items of the
 * bottom menu and the presenter's selected item id, with the index mapping chosen by
 * Session.isFlagV(). Deep links reach navigateToSection, which resolves a SectionMap.Section and,
 * 1500 ms later, tries the handle*DeepLink methods in order until one consumes the link. The media
 * controller is connected in onAttach and released in onDetach, and its playback state, gated by
 * angieFabEnabled, decides whether the mini player or the Angie button shows.
 */
package it.tim.mytim.features.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import androidx.media3.ui.PlayerControlView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import io.reactivex.Completable;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.assistance.commercial.CommercialChatUiModel;
import it.tim.domain.models.banner.BannerOutcome;
import it.tim.domain.models.banner.OverlayBannerUiModel;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.menu.MenuUIModel;
import it.tim.domain.models.notifications.NotificationUIModel;
import it.tim.domain.models.podcast.PodcastUiModel;
import it.tim.domain.models.podcast.TimingUpdateUiModel;
import it.tim.domain.models.prelogin.ResetPwdType;
import it.tim.domain.models.shop.MainShopUiModel;
import it.tim.mytim.MainActivity;
import it.tim.mytim.common.helpers.CouponHelper;
import it.tim.mytim.common.helpers.SnackbarHelper;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.core.NoAngieFabController;
import it.tim.mytim.core.Session;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.extensions.ActivityExKt;
import it.tim.mytim.extensions.BottomNavigationViewKt;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.ControllerExKt;
import it.tim.mytim.extensions.LongExKt;
import it.tim.mytim.extensions.NotificationUIModelExKt;
import it.tim.mytim.extensions.PlayerControlViewExKt;
import it.tim.mytim.extensions.RouterExKt;
import it.tim.mytim.extensions.StringExKt;
import it.tim.mytim.features.SectionMap;
import it.tim.mytim.features.assistance.AssistanceController;
import it.tim.mytim.features.assistance.sections.commercialChat.CommercialChatController;
import it.tim.mytim.features.bills.BillsController;
import it.tim.mytim.features.bills.BillsUiModel;
import it.tim.mytim.features.common.dialog.NotificationDialogController;
import it.tim.mytim.features.dashboard.sections.reactivationLine.ReactivationLineUIModel;
import it.tim.mytim.features.dashboard.sections.reactivationLine.ReactivationLineWebViewController;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel;
import it.tim.mytim.features.dashboardnolines.DashboardNoLinesController;
import it.tim.mytim.features.menu.MenuController;
import it.tim.mytim.features.movements.sections.historytopup.FwaContainerController;
import it.tim.mytim.features.newDashboard.NewDashboardController;
import it.tim.mytim.features.newshop.MainShopController;
import it.tim.mytim.features.notifications.NotificationCenterController;
import it.tim.mytim.features.podcast.PodcastController;
import it.tim.mytim.features.podcast.player.PlayerActionsListener;
import it.tim.mytim.features.podcast.player.PlayerController;
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageUiModel;
import it.tim.mytim.features.search.AppSearchController;
import it.tim.mytim.features.search.AppSearchUiModel;
import it.tim.mytim.features.search.changehandlers.AppSearchTransitionChangeHandler;
import it.tim.mytim.features.shop.sections.angie.AngieOfferDetailsController;
import it.tim.mytim.features.shop.sections.angie.AngieOfferDetailsUiModel;
import it.tim.mytim.features.switchlines.SwitchLinesController;
import it.tim.mytim.features.switchlines.SwitchLinesUiModel;
import it.tim.mytim.features.topupsim.TopUpSimController;
import it.tim.mytim.features.topupsim.TopUpSimUiModel;
import it.tim.mytim.features.tracking.OrderTrackingController;
import it.tim.mytim.features.tracking.OrderTrackingUiModel;
import it.tim.mytim.features.webview.GenericWebViewController;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.pushnotification.model.PushNotificationExtra;
import it.tim.mytim.services.PlayerService;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.utils.ZalbetiaManager;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view.AngieFABView;
import it.tim.mytim.utils.DisserviceUtils;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;
import it.tim.mytim.workers.MarkNotificationReadWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.fenberex.dialmyapp.activities.ViewProfileActivity;

import timber.log.Timber;

/**
 * Hosts the bottom navigation, the page container with its child router, the Angie floating button
 * and the mini player. Its layout depends on Session.isFlagV(): four tabs in reg-native mode,
 * five otherwise. It also routes deep links to sections.
 */
public class HomeController extends MyTIMBaseController<HomeContract.Presenter, HomeUiModel> implements HomeContract.View,
        SwitchLinesController.SwitchLineCallback, NotificationDialogController.NotificationDialogCallback,
        ControllerChangeHandler.ControllerChangeListener, PlayerActionsListener {
    /**
     * Tag passed to Timber for every log line written by this controller.
     */
    public static final String LOG_TAG = "HomeController";

    /**
     * Views looked up in bindView; they are null before the first bind, and timeRemaining stays
     * null when the layout has no player view.
     */
    public BottomNavigationView bottomNavigation;
    public FrameLayout pageContainer;
    public AngieFABView angieFab;
    public PlayerControlView playerView;
    public Group playerGroup;
    public TextView timeRemaining;

    /**
     * Set by a back press that reaches the exit path of handleBack and cleared 700 ms later by
     * resetBackPressed; a press while it is true closes the task.
     */
    public boolean backPressedOnce;

    /**
     * False while the page router shows a NoAngieFabController. While false, BUFFERING and READY
     * leave the Angie button and the mini player as they are, and setupAngieFab keeps the button
     * hidden on a rebind.
     */
    public boolean angieFabEnabled = true;

    /**
     * Non-null from connectMediaController until releaseMediaController. connectMediaController
     * returns early while it is set, so repeated attaches without a detach don't build a second
     * controller.
     */
    public ListenableFuture<MediaController> mediaControllerFuture = null;
    /**
     * Assigned once the future completes and nulled on release; onChangeStarted and onPlayClicked
     * treat null as "no playback session".
     */
    public MediaController mediaController = null;

    /**
     * Conductor re-creates controllers through a public no-argument or Bundle constructor, so both
     * are kept.
     */
    public HomeController() {

    }

    public HomeController(Bundle args) {
        super(args);
    }

    /**
     * Reads the HomeUiModel stored under "DATA". A null bundle or a missing entry falls back to a
     * new empty model, so uiModel is never null afterwards, and the presenter is handed the same
     * instance this view later reads deep-link fields from.
     */
    @Override
    public HomeContract.Presenter createPresenter(Bundle args) {
        if (args != null) uiModel = BundleExKt.getParcelableCompat(args, "DATA", HomeUiModel.class);
        if (uiModel == null) uiModel = new HomeUiModel();
        return new HomePresenter(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedViewState) {
        return super.inflateLayout(inflater, container, R.layout.controller__home);
    }

    @Override
    public void bindView(View view) {
        bottomNavigation = view.findViewById(R.id.bottom_navigation_view);
        BottomNavigationViewKt.applyEdgeToEdge(bottomNavigation);
        pageContainer = view.findViewById(R.id.page_container);
        angieFab = view.findViewById(R.id.angieFabBtn);
        playerView = view.findViewById(R.id.player);
        playerGroup = view.findViewById(R.id.playerGroup);
        // timeRemaining lives inside the player view's own layout, so it is looked up from
        // playerView and not from the root view.
        if (playerView != null) {
            timeRemaining = playerView.findViewById(R.id.timeRemaining);
        }

        // The menu is inflated before anything reads its items, and the Angie button and the
        // player are configured before the check below, because that check reads the click
        // listeners that setupAngieFab and setupPlayer leave set or cleared.
        setupBottomNavigation();
        initDashboard();
        setupAngieFab();
        setupPlayer();
        // Page changes reach onChangeStarted only when the Angie button or the mini player got a
        // click listener, that is, when one of them is enabled by config. Otherwise the listener
        // is removed, which also drops a registration left by an earlier bind.
        if (playerView.hasOnClickListeners() || angieFab.hasOnClickListeners()) {
            getChildRouter(pageContainer).addChangeListener(this);
        } else {
            getChildRouter(pageContainer).removeChangeListener(this);
        }

        // A deep link stored in Session takes priority and is routed first, after which the
        // presenter is told to clear it. Otherwise a force-touch launch carrying a section, a line
        // or extras goes through handleDeepLink, and one carrying only a URI goes through
        // handleDeepLinkUrl.
        if (ValidationUtils.isNotEmptyString(Session.getDeeplinkSection())) {
            navigateToSection(Session.getDeeplinkSection(), Session.getDeeplinkUri());
            presenter.clearPendingDeepLink();
        } else if (uiModel.isFromForceTouch() && (ValidationUtils.isNotEmptyString(uiModel.getSectionLine()) || ValidationUtils.isNotEmptyString(uiModel.getSection()) || (uiModel.getDeeplinkExtras() != null && !uiModel.getDeeplinkExtras().isEmpty()))) {
            presenter.handleDeepLink(uiModel.getSection(), uiModel.getDeepLinkUri(), uiModel.getSectionLine(), uiModel.isDeeplinkFromWidget(), uiModel.getDeeplinkExtras());
        } else if (uiModel.isFromForceTouch() && ValidationUtils.isNotEmptyString(uiModel.getDeepLinkUri())) {
            presenter.handleDeepLinkUrl(uiModel.getDeepLinkUri());
        }
        // Runs on every bind, whichever deep-link branch was taken.
        presenter.checkNotifications();
    }

    @Override
    public void onDetach(@NonNull View view) {
        super.onDetach(view);
        // Releasing here leaves mediaControllerFuture null, so the next onAttach builds a fresh
        // controller instead of returning early.
        releaseMediaController();
    }

    @Override
    public void onSessionReady() {
        super.onSessionReady();
    }

    @Override
    public void onAttach(@NonNull View view) {
        super.onAttach(view);
        // Each attach reconnects the media controller and reloads data. onContextAvailable also
        // calls loadData, so loading can run more than once while the screen is first shown.
        connectMediaController();
        presenter.loadData();
    }

    @Override
    public void ensureDashboard() {
        // A new dashboard root is installed only when neither tagged controller is in the page
        // router, so calling this while one exists leaves the stack alone. The root's kind and tag
        // follow Session.isFlagV(), and the first tab is then checked.
        if (!ValidationUtils.isNotNull(getChildRouter(pageContainer).getControllerWithTag("FAKEDASHBOARD"))
                && !ValidationUtils.isNotNull(getChildRouter(pageContainer).getControllerWithTag("DASHBOARD"))) {
            if (Session.isFlagV()) {
                getChildRouter(pageContainer).setRoot(RouterTransaction.with(DashboardNoLinesController.Companion.create(presenter.getDashboardNoLinesModel())).tag("DASHBOARD_NO_LINES"));
            } else {
                getChildRouter(pageContainer).setRoot(RouterTransaction.with(NewDashboardController.Companion.newInstance(presenter.getDashboardModel())).tag("DASHBOARD"));
            }
            selectDashboardItem();
        }
    }

    public final void selectDashboardItem() {
        // uncheckAllMenuItems already clears every item, and the explicit false calls repeat that
        // for slots 1 onward. Item 0 is the dashboard tab in both menus, since both index mappings
        // send action_dashboard to 0.
        uncheckAllMenuItems();
        if (Session.isFlagV()) {
            bottomNavigation.getMenu().getItem(1).setChecked(false);
            bottomNavigation.getMenu().getItem(2).setChecked(false);
            bottomNavigation.getMenu().getItem(3).setChecked(false);
            bottomNavigation.getMenu().getItem(0).setChecked(true);
        } else {
            bottomNavigation.getMenu().getItem(1).setChecked(false);
            bottomNavigation.getMenu().getItem(2).setChecked(false);
            bottomNavigation.getMenu().getItem(3).setChecked(false);
            bottomNavigation.getMenu().getItem(4).setChecked(false);
            bottomNavigation.getMenu().getItem(0).setChecked(true);
        }
    }

    /**
     * Public wrappers over the base class push helpers. Other controllers reach them through
     * getHomeController(), as openAngieOffer and openCommercialChat do with pushTaggedController.
     */
    public void pushHorizontalController(BaseController controller) {
        pushHorizontal(controller);
    }

    public void pushFadeController(BaseController controller) {
        pushFade(controller);
    }

    public void pushHorizontalRemovingViewController(@NonNull BaseController controller, boolean removeViewOnPush) {
        this.pushFadeWithRemove(controller, removeViewOnPush);
    }

    public void pushTaggedController(BaseController controller, String tag) {
        pushHorizontalWithTag(controller, tag);
    }

    public final void setupRegNativeMenu() {
        // Clearing first keeps the menu at exactly the inflated items; inflateMenu on its own adds
        // to whatever the menu already holds. A null tint list lets the selector drawables show
        // their own colors.
        bottomNavigation.getMenu().clear();
        bottomNavigation.inflateMenu(R.menu.bottom_navigation_menu_reg_native);
        bottomNavigation.setItemIconTintList(null);

        // Each item takes its title from common config, and it is both enabled and shown only when
        // its _Enabled value is affirmative, so a switched-off tab disappears instead of being
        // greyed out. The slot order here (dashboard, tracking, support, menu) matches
        // getRegNativeMenuIndex.
        bottomNavigation.getMenu().getItem(0).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Dashboard_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Dashboard_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Dashboard_Enabled")));
        bottomNavigation.getMenu().getItem(1).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Tracking_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Tracking_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Tracking_Enabled")));
        bottomNavigation.getMenu().getItem(2).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Support_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Support_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Support_Enabled")));
        bottomNavigation.getMenu().getItem(3).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Menu_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Menu_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Menu_Enabled")));

        // Replaces any listener set by setupMobileMenu, so only the listener for the menu just
        // inflated receives taps.
        bottomNavigation.setOnItemSelectedListener(this::onRegNativeItemSelected);
    }

    public final void setupMobileMenu() {
        // Same steps as setupRegNativeMenu with the five-item menu. Its slot order (dashboard,
        // topup or invoice, shop, support, menu) matches getMobileMenuIndex.
        bottomNavigation.getMenu().clear();
        bottomNavigation.inflateMenu(R.menu.bottom_navigation_menu);
        bottomNavigation.setItemIconTintList(null);

        bottomNavigation.getMenu().getItem(0).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Dashboard_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Dashboard_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Dashboard_Enabled")));
        bottomNavigation.getMenu().getItem(1).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Invoice_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Invoice_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Invoice_Enabled")));
        bottomNavigation.getMenu().getItem(2).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Shop_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Shop_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Shop_Enabled")));
        bottomNavigation.getMenu().getItem(3).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Support_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Support_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Support_Enabled")));
        bottomNavigation.getMenu().getItem(4).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Menu_Title")).setEnabled(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Menu_Enabled"))).setVisible(StringExKt.isAffirmative(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Menu_Enabled")));

        bottomNavigation.setOnItemSelectedListener(this::onMobileItemSelected);
    }

    /**
     * Imposta il menu di navigazione in base al tipo di utenza.
     */
    public final void setupBottomNavigation() {
        // The menu is rebuilt on every call, so any checked marks are lost and the presenter's
        // refreshBottomMenu runs against the new items. onChangeLine and navigateToSection call
        // this after a line change so the menu follows a changed Session.isFlagV().
        if (Session.isFlagV()) {
            setupRegNativeMenu();
        } else {
            setupMobileMenu();
        }
        presenter.refreshBottomMenu();
    }

    public final void initDashboard() {
        // A root is set only when the page router has none. On a rebind where the child router
        // still holds its pages, they are kept instead of being replaced by a new dashboard.
        if (!getChildRouter(pageContainer).hasRootController()) {
            if (Session.isFlagV()) {
                getChildRouter(pageContainer).setRoot(RouterTransaction.with(DashboardNoLinesController.Companion.create(presenter.getDashboardNoLinesModel())).tag("DASHBOARD_NO_LINES"));
            } else {
                getChildRouter(pageContainer).setRoot(RouterTransaction.with(NewDashboardController.Companion.newInstance(presenter.getDashboardModel())).tag("DASHBOARD"));
            }
        }
    }

    public final boolean onRegNativeItemSelected(@NonNull MenuItem item) {
        // The menu item is left out of onTabSelected. Every tap, the menu item included, then goes
        // through onBottomItemSelected with corrManually false, which marks it as a user tap.
        if (item.getItemId() != R.id.action_other) {
            presenter.onTabSelected(item.getItemId());
        }
        return onBottomItemSelected(item.getItemId(), false);
    }

    public final boolean onMobileItemSelected(@NonNull MenuItem item) {
        // Same steps as onRegNativeItemSelected. The index mapping used afterwards comes from
        // Session.isFlagV() inside onBottomItemSelected, not from which listener ran.
        if (item.getItemId() != R.id.action_other) {
            presenter.onTabSelected(item.getItemId());
        }
        return onBottomItemSelected(item.getItemId(), false);
    }

    public void selectItem(Integer itemId) {
        // Programmatic selection. The bottom tab is stored with the mobile mapping whatever the
        // menu, then selection runs with corrManually true, so choosing the menu item re-checks it
        // instead of toggling the menu open or closed.
        setBottomTab(getMobileMenuIndex(itemId));
        onBottomItemSelected(itemId, true);
    }

    public boolean onBottomItemSelected(int itemId, boolean corrManually) {
        // Tracking errors are swallowed so they can't block navigation. Example: tapping the topup
        // tab on a Mobile line tracks the label "Ricarica" with buttonName "ricarica".
        try {
            Map<String, String> values = new HashMap<>();
            values.put("buttonName", getButtonName(itemId));
            TrackingManager.trackAction("ClickButton", getTrackingLabel(itemId), values);
        } catch (Exception ignored) {

        }
        if (Session.isFlagV()) {
            return selectRegNativeItem(itemId, corrManually);
        } else {
            return selectMobileItem(itemId, corrManually);
        }
    }

    public final void setBottomTab(Integer itemIdTabNav) {
        presenter.setBottomTabIndex(itemIdTabNav);
    }

    public final String getTrackingLabel(int itemId) {
        // Ids not listed give an empty label. The topup tab's label follows the selected line
        // type: "Ricarica" for Mobile, case ignored, and "Fatture" for any other type.
        switch (itemId) {
            case R.id.action_dashboard: {
                return "dashboard";
            }
            case R.id.action_topup: {
                if (Session.getSelectedLineType().equalsIgnoreCase("Mobile")) {
                    return "Ricarica";
                } else {
                    return "Fatture";
                }
            }
            case R.id.action_shop_promo: {
                return "Offerte disponibili";
            }
            case R.id.action_assistance: {
                return "assistenza";
            }
            case R.id.action_tracking: {
                return "Tracking ordine";
            }
            case R.id.action_other: {
                return "More";
            }
        }
        return "";
    }

    public final String getButtonName(int itemId) {
        // Same id mapping as getTrackingLabel but with its own wording, for example "tracking"
        // here against "Tracking ordine" there. Ids not listed give an empty name.
        switch (itemId) {
            case R.id.action_dashboard: {
                return "dashboard";
            }
            case R.id.action_topup: {
                if (Session.getSelectedLineType().equalsIgnoreCase("Mobile")) {
                    return "ricarica";
                } else {
                    return "fattura";
                }
            }
            case R.id.action_shop_promo: {
                return "Offerte disponibili";
            }
            case R.id.action_assistance: {
                return "assistenza";
            }
            case R.id.action_tracking: {
                return "tracking";
            }
            case R.id.action_other: {
                return "menu";
            }
        }
        return "";
    }

    public final boolean selectMobileItem(int itemId, boolean corrManually) {
        // Re-selecting the current tab. For slots 0 to 3 this only corrects the check marks. For
        // the menu slot (4) it applies only when corrManually, so a user re-tapping the menu falls
        // through to the toggle below: the first tap pushes MENU, a second one pops back to it.
        if (presenter.getSelectedItemId() == itemId && (getMobileMenuIndex(itemId) != 4 || corrManually)) {
            if (getMobileMenuIndex(itemId) == 4) {
                bottomNavigation.getMenu().getItem(getMobileMenuIndex(itemId)).setChecked(true);
            } else {
                // If the menu slot still shows as checked, only that mark moves to the chosen tab;
                // otherwise every item is cleared before the chosen one is checked.
                if (bottomNavigation.getMenu().getItem(4).isChecked()) {
                    bottomNavigation.getMenu().getItem(4).setChecked(false);
                    bottomNavigation.getMenu().getItem(getMobileMenuIndex(itemId)).setChecked(true);
                } else {
                    uncheckAllMenuItems();
                    bottomNavigation.getMenu().getItem(getMobileMenuIndex(itemId)).setChecked(true);
                }
            }
            presenter.setSelectedItemId(itemId);
            return true;
        }

        // A user tap on the menu slot records slot 4 and the id, then opens the menu or returns to
        // it. Returning true lets the navigation view accept the selection.
        if (getMobileMenuIndex(itemId) == 4 && !corrManually) {
            setBottomTab(getMobileMenuIndex(itemId));
            presenter.setSelectedItemId(itemId);
            toggleMenu(new MenuUIModel(Session.isFlagV()));
            return true;
        }

        // Ordinary switch: the new tab is checked, the previously selected tab is unchecked
        // through its mapped index, and the menu slot is cleared. Example: dashboard to shop
        // checks slot 2, unchecks slots 0 and 4, and stores 2 as the bottom tab.
        bottomNavigation.getMenu().getItem(getMobileMenuIndex(itemId)).setChecked(true);
        bottomNavigation.getMenu().getItem(getMobileMenuIndex(presenter.getSelectedItemId())).setChecked(false);
        bottomNavigation.getMenu().getItem(4).setChecked(false);

        setBottomTab(getMobileMenuIndex(itemId));
        presenter.setSelectedItemId(itemId);
        return true;
    }

    public final int getMobileMenuIndex(int itemId) {
        // Any id not listed, action_other and action_tracking included, maps to 4, the menu slot
        // of the five-item menu.
        switch (itemId) {
            case R.id.action_dashboard: {
                return 0;
            }
            case R.id.action_topup: {
                return 1;
            }
            case R.id.action_shop_promo: {
                return 2;
            }
            case R.id.action_assistance: {
                return 3;
            }
        }
        return 4;
    }

    ///region REG NATIVE
    public final boolean selectRegNativeMenuTab() {
        // Checks slot 3, the menu slot of the four-item menu, after clearing the others. The extra
        // uncheck of the previous tab repeats what uncheckAllMenuItems already did.
        uncheckAllMenuItems();
        bottomNavigation.getMenu().getItem(getRegNativeMenuIndex(presenter.getSelectedItemId())).setChecked(false);
        bottomNavigation.getMenu().getItem(3).setChecked(true);
        return true;
    }

    public final boolean selectRegNativeItem(int itemId, boolean corrManually) {
        // The tracking tab (slot 1) short-circuits: it records the tab and the id without touching
        // check marks, and the navigation view checks the tapped item because true is returned.
        if (getRegNativeMenuIndex(itemId) == 1) {
            setBottomTab(getRegNativeMenuIndex(itemId));
            presenter.setSelectedItemId(itemId);
            return true;
        }
        // From here on the logic mirrors selectMobileItem, with slot 3 as the menu slot instead of
        // 4.
        if (presenter.getSelectedItemId() == itemId && (getRegNativeMenuIndex(itemId) != 3 || corrManually)) {
            if (getRegNativeMenuIndex(itemId) == 3) {
                bottomNavigation.getMenu().getItem(getRegNativeMenuIndex(itemId)).setChecked(true);
            } else {
                if (bottomNavigation.getMenu().getItem(3).isChecked()) {
                    bottomNavigation.getMenu().getItem(3).setChecked(false);
                    bottomNavigation.getMenu().getItem(getRegNativeMenuIndex(itemId)).setChecked(true);
                } else {
                    uncheckAllMenuItems();
                    bottomNavigation.getMenu().getItem(getRegNativeMenuIndex(itemId)).setChecked(true);
                }
            }
            presenter.setSelectedItemId(itemId);
            return true;
        }

        // A user tap on the reg-native menu slot opens the menu or returns to it, exactly as slot
        // 4 does in the mobile menu.
        if (getRegNativeMenuIndex(itemId) == 3 && !corrManually) {
            setBottomTab(getRegNativeMenuIndex(itemId));
            presenter.setSelectedItemId(itemId);
            toggleMenu(new MenuUIModel(Session.isFlagV()));
            return true;
        }

        bottomNavigation.getMenu().getItem(getRegNativeMenuIndex(itemId)).setChecked(true);
        bottomNavigation.getMenu().getItem(getRegNativeMenuIndex(presenter.getSelectedItemId())).setChecked(false);
        bottomNavigation.getMenu().getItem(3).setChecked(false);

        setBottomTab(getRegNativeMenuIndex(itemId));
        presenter.setSelectedItemId(itemId);
        return true;
    }

    public final int getRegNativeMenuIndex(int itemId) {
        // Any id not listed, action_topup and action_shop_promo included, maps to 3, the menu slot
        // of the four-item menu.
        switch (itemId) {
            case R.id.action_dashboard: {
                return 0;
            }
            case R.id.action_tracking: {
                return 1;
            }
            case R.id.action_assistance: {
                return 2;
            }
        }
        return 3;
    }

    public final boolean selectMobileMenuTab() {
        // Mobile counterpart of selectRegNativeMenuTab, checking slot 4. openMenuSection picks
        // between the two by Session.isFlagV().
        uncheckAllMenuItems();
        bottomNavigation.getMenu().getItem(getMobileMenuIndex(presenter.getSelectedItemId())).setChecked(false);
        bottomNavigation.getMenu().getItem(4).setChecked(true);
        return true;
    }
    ///endregion

    ///region ANGIE FAB
    public final void setupAngieFab() {
        // The button shows only outside reg-native mode and when Angie_Fab_Enabled is affirmative;
        // a null config map hides it. When enabled, visibility follows angieFabEnabled, so a
        // rebind while a NoAngieFabController page is up keeps it hidden, and the 400 ms debounce
        // drops repeated taps.
        Map<String, String> commonConfig = StringsManager.getInstance().getCommonConfig();
        if (!Session.isFlagV() && commonConfig != null && StringExKt.isAffirmative(commonConfig.get("Angie_Fab_Enabled"))) {
            angieFab.setMessage(commonConfig.get("Angie_Fab_Message"));
            if (angieFabEnabled) {
                angieFab.setVisibility(View.VISIBLE);
            } else {
                angieFab.setVisibility(View.GONE);
            }
            angieFab.setOnClickListener(new DebouncedOnClickListener(400L, this::onAngieFabClick));
        } else {
            angieFab.setVisibility(View.GONE);
            angieFab.setOnClickListener(null);
        }
    }

    public final void onAngieFabClick(View view) {
        // Tracks the tap, then opens the commercial chat with no deep link.
        Map<String, String> data = new HashMap<>();
        data.put("buttonName", "icona_angie");
        TrackingManager.dispatchActionData("clickAction", data);
        openCommercialChat(null);
    }

    public void showAngieFabHint() {
        // The hint expands only when no loader is shown and the consent dialog isn't on top of the
        // outer router; a null router counts as no dialog.
        Router modalRouter = getRouter();
        boolean isConsentDialogVisible = false;
        if (modalRouter != null) {
            isConsentDialogVisible = RouterExKt.isTopTag(modalRouter, "CONSENT_DIALOG");
        }

        if (!isLoaderVisible() && !isConsentDialogVisible) {
            angieFab.postExpansion(true);
        }
    }

    /**
     * A touch anywhere in the app collapses the assistant hint and stops its auto-open timers.
     */
    public void handleUserInteraction() {
        if (angieFab != null) {
            angieFab.collapseAndCancelTimers();
        }
    }

    public void setAngieFabOverlay(boolean isShowingOverlay) {
        angieFab.setShowingOverlay(isShowingOverlay);
    }
    ///endregion

    ///region Player
    public final void setupPlayer() {
        // Nothing happens without a player view. Outside reg-native mode and with
        // Player_Home_Enabled, taps open the full player and the view is set up in minified form
        // with this controller as its PlayerActionsListener. Otherwise the whole group is hidden
        // and the click listener cleared, which bindView then reads.
        Map<String, String> commonConfig = StringsManager.getInstance().getCommonConfig();
        if (playerView != null) {
            if (!Session.isFlagV() && commonConfig != null && StringExKt.isAffirmative(commonConfig.get("Player_Home_Enabled"))) {
                playerView.setOnClickListener(new DebouncedOnClickListener(400L, this::onPlayerClick));
                PlayerControlViewExKt.initializeMinifiedPlayerView(playerView, AccessibilityManagerHelper.getManager(), this);
            } else {
                if (playerGroup != null) playerGroup.setVisibility(View.GONE);
                playerView.setOnClickListener(null);
            }
        }
    }

    public final void onPlayerClick(View view) {
        openPlayer();
    }

    @Override
    public void onChangeStarted(@NonNull Controller to, Controller from, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler controllerChangeHandler) {
        // A NoAngieFabController destination hides both the button and the player and clears
        // angieFabEnabled, so playback callbacks can't bring them back. Any other destination sets
        // angieFabEnabled again: with no controller the button shows and the player hides; an idle
        // or ended session shows the button; a buffering or ready one shows the player instead, if
        // the group exists.
        if (to instanceof NoAngieFabController) {
            angieFab.setVisibility(View.GONE);
            if (playerGroup != null) playerGroup.setVisibility(View.GONE);
            angieFabEnabled = false;
        } else {
            if (mediaController != null) {
                int state = mediaController.getPlaybackState();
                if (state == Player.STATE_ENDED || state == Player.STATE_IDLE) {
                    angieFab.setVisibility(View.VISIBLE);
                } else {
                    if (playerGroup != null) {
                        playerGroup.setVisibility(View.VISIBLE);
                        angieFab.setVisibility(View.GONE);
                    } else {
                        angieFab.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (playerGroup != null) playerGroup.setVisibility(View.GONE);
                angieFab.setVisibility(View.VISIBLE);
            }
            angieFabEnabled = true;
        }
    }

    /**
     * Visibility is settled when the change starts, so nothing is left to do when it completes.
     */
    @Override
    public void onChangeCompleted(@NonNull Controller to, Controller from, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler controllerChangeHandler) {

    }

    /**
     * The mini player's pause, seek and speed actions need no reaction from this controller.
     */
    @Override
    public void onPauseClicked() {

    }

    @Override
    public void onSeekForward() {

    }

    @Override
    public void onSeekBackward() {

    }

    @Override
    public void onSpeedChanged(float currentSpeed) {

    }

    @Override
    public void onPlayClicked() {
        // A play tap from the minified view stops playback and releases this controller; nothing
        // reconnects until the next onAttach. Without a connected controller the tap is ignored.
        if (mediaController == null) return;

        mediaController.stop();
        releaseMediaController();
    }

    private void connectMediaController() {
        // Builds a media3 MediaController bound to PlayerService's session. With no activity, the
        // future stays null and a later onAttach tries again.
        if (mediaControllerFuture != null) return;

        Activity activity = getActivity();
        if (activity == null) return;

        SessionToken sessionToken =
                new SessionToken(activity, new ComponentName(activity, PlayerService.class));
        mediaControllerFuture =
                new MediaController.Builder(activity, sessionToken)
                        .buildAsync();
        // With the direct executor the callback runs on whichever thread completes the future, or
        // right away if it has already finished.
        mediaControllerFuture.addListener(this::onMediaControllerConnected, MoreExecutors.directExecutor());
    }

    public final void onMediaControllerConnected() {
        // The isDone check keeps get() from blocking. A failed future leaves mediaController
        // unchanged. Without a player view the controller is still kept, but no listener is
        // attached.
        if (mediaControllerFuture != null && mediaControllerFuture.isDone()) {
            try {
                mediaController = mediaControllerFuture.get();
                if (playerView == null) {
                    return;
                }

                int state = mediaController.getPlaybackState();
                // The group shows only while the session is buffering or ready and angieFabEnabled
                // holds. The listener added below handles every later state change.
                if (playerGroup != null) playerGroup.setVisibility(state != Player.STATE_IDLE && state != Player.STATE_ENDED && angieFabEnabled ? View.VISIBLE : View.GONE);
                playerView.setPlayer(mediaController);
                mediaController.addListener(playerListener);

                // isVisible() reads the player view's own visibility. When it shows, the Angie
                // button hides and metadata is filled in. A session already READY starts duration
                // observation here, since playerListener only reacts to later state changes.
                if (playerView.isVisible()) {
                    angieFab.setVisibility(View.GONE);
                    PlayerControlViewExKt.updateMetadata(playerView, mediaController.getMediaMetadata());
                    if (state == Player.STATE_READY) {
                        presenter.observeMediaDuration();
                    }
                }

            } catch (InterruptedException e) {
                Timber.tag(LOG_TAG).v(e);
                // Restores the interrupt flag that get() cleared, so code further up the thread
                // can still see the interruption.
                Thread.currentThread().interrupt();
            } catch (Exception e) {
                Timber.tag(LOG_TAG).v(e);
            }
        }
    }

    private void releaseMediaController() {
        // Each field is nulled whether or not it was set, so repeated calls are harmless. The
        // listener is removed before release so no callback touches the views afterwards, and
        // releaseFuture also deals with a controller that is still being built.
        if (mediaController != null) {
            mediaController.removeListener(playerListener);
            mediaController.release();
        }
        mediaController = null;

        if (mediaControllerFuture != null) {
            MediaController.releaseFuture(mediaControllerFuture);
        }
        mediaControllerFuture = null;
    }

    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
            // Metadata updates only when a new item exists and the player view is bound.
            if (mediaItem != null && playerView != null) {
                PlayerControlViewExKt.updateMetadata(playerView, mediaItem.mediaMetadata);
            }
        }

        // IDLE and ENDED always hide the mini player. BUFFERING and READY show it only while
        // angieFabEnabled. READY also notifies the presenter through observeMediaDuration. stateString is
        // used only for the log line.
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            String stateString;
            switch (playbackState) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE";
                    playerGroup.setVisibility(View.GONE);
                    if (angieFabEnabled) angieFab.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING";
                    if (angieFabEnabled) {
                        angieFab.setVisibility(View.GONE);
                        playerGroup.setVisibility(View.VISIBLE);
                    }
                    break;
                case Player.STATE_READY:
                    if (angieFabEnabled) {
                        angieFab.setVisibility(View.GONE);
                        playerGroup.setVisibility(View.VISIBLE);
                    }
                    stateString = "ExoPlayer.STATE_READY";
                    // Called on every move into READY, including a return from buffering after a
                    // seek.
                    presenter.observeMediaDuration();
                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED";
                    playerGroup.setVisibility(View.GONE);
                    if (angieFabEnabled) angieFab.setVisibility(View.VISIBLE);
                    break;
                default:
                    stateString = "UNKNOWN_STATE";
                    break;
            }
            // Every state change is logged at error level, unknown states included.
            Timber.tag(LOG_TAG).e("Changed state to %s", stateString);
        }
    };
    ///endregion

    public void openTimBenefit(String deepLinkUri) {
        // Starts the coupon onboarding through CouponHelper when an activity is attached; with
        // none, the call does nothing.
        Activity activity = getActivity();
        if(activity != null){
            CouponHelper.startOnboarding(activity);
        }
    }

    public void openSectionByName(String section) {
        // An empty URI makes parseDeepLinkUri return null, so the section name alone drives
        // navigation.
        navigateToSection(section, "");
    }

    @Override
    public void onContextAvailable(@NonNull Context context) {
        // Data loads as soon as a context is available, before the super call, and again on each
        // attach.
        presenter.loadData();
        super.onContextAvailable(context);
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which can be null when no activity hosts the controller;
        // updateTopUpTab passes this value to ContextCompat.
        return getActivity();
    }

    @Override
    public void onViewNotification(NotificationUIModel notification) {
        Activity activity = getActivity();
        if (activity != null) {
            // The read mark is queued as background work on the application context, then the
            // notification's completed deep link opens. Both steps are skipped without an
            // activity.
            MarkNotificationReadWorker.enqueueMarkRead(activity.getApplicationContext(), notification.getId());
            ActivityExKt.openUrl(activity, NotificationUIModelExKt.completeDeeplink(notification));
        }
    }

    @Override
    public void onNotificationClosed(NotificationUIModel notification) {
        // Closing without viewing doesn't mark the notification read; only ZalbetiaManager's
        // blockIntercept runs.
        ZalbetiaManager.getInstance().blockIntercept();
    }

    @Override
    public void onDismiss() {
        // Every page in the back stack that implements RefreshHeaderCallback refreshes its header,
        // not just the top page.
        List<RouterTransaction> views = getPageRouter().getBackstack();
        for (RouterTransaction transaction : views) {
            if (transaction.controller() instanceof RefreshHeaderCallback) {
                RefreshHeaderCallback callback = (RefreshHeaderCallback) transaction.controller();
                callback.onHeaderRefresh();
            }
        }
    }

    public Router getPageRouter() {
        // getChildRouter returns the same router for the same container, so this and the other
        // getChildRouter(pageContainer) calls share one page stack.
        return getChildRouter(pageContainer);
    }

    @Override
    public void navigateToSection(String section, String deepLinkUri) {
        // The loader shows at once. Each early return below hides it, and so does
        // openDeepLinkSection when the delayed open runs.
        setLoadingVisible(true);

        final String[] pathSegments;
        // Any notification dialog still on the outer router is closed before the section is
        // resolved.
        Router modalRouter = getRouter();
        if (modalRouter != null) {
            Controller dialogController;
            dialogController = modalRouter.getControllerWithTag("DASHBOARD_NOTIFICATIONS");
            if (dialogController != null) {
                modalRouter.popController(dialogController);
            }
        }

        // Parsing also stores any msisdn or sccid on the presenter as a side effect.
        Uri uri = parseDeepLinkUri(deepLinkUri);

        // recupero il codice della sezione
        String finalSection = uri != null ? uri.getQueryParameter("section") : section;

        // se sezione valida e settata, ricavo il suo codice
        if (ValidationUtils.isNotEmptyString(finalSection)) {
            // Example: "SUPPORT_CHAT" splits into "SUPPORT" and "CHAT"; the first segment picks
            // the section and the rest becomes the section's own deep link. When a URI is present
            // its section parameter wins over the section argument, and if that parameter is
            // missing the link stops at the check below.
            pathSegments = finalSection.split("_");
        } else {
            pathSegments = null;
        }

        // A link carrying an msisdn, other than a reactivation link, first clears the current
        // line, resets the page router to a dashboard and rebuilds the menu, so the section opens
        // from a fresh dashboard.
        if (uri != null && uri.getQueryParameter("msisdn") != null && !"MOBILEREACTIVATION".equals(uri.getQueryParameter("section"))) {
            presenter.setSelectedItemId(R.id.action_dashboard);
            presenter.setCurrentLine("");
            resetDashboard();
            uncheckAllMenuItems();
            setupBottomNavigation();
        }

        // a seconda della sezione passo al relativo controller / WebView
        if (pathSegments == null || pathSegments.length < 1 || !ValidationUtils.isNotNull(pathSegments[0])) {
            setLoadingVisible(false);
            return;
        }

        // resolveSection receives both the first segment and the full code. A null result drops
        // the link after hiding the loader.
        SectionMap.Section sectionInfo = presenter.resolveSection(pathSegments[0], finalSection);
        if (ValidationUtils.isNull(sectionInfo)) {
            setLoadingVisible(false);
            return;
        }

        String finalDeepLinkUri = deepLinkUri;

        Bundle sectionArgs = new Bundle();
        // Segments after the first are joined by FormatUtils.joinFrom and handed on as "deepLink";
        // the raw URI goes under "deepLinkUri" when present.
        sectionArgs.putString("deepLink", FormatUtils.joinFrom(1, pathSegments));
        if (deepLinkUri != null) {
            sectionArgs.putString("deepLinkUri", deepLinkUri);
        }
        // Push-notification content stored on uiModel travels with the section under the same key
        // it was read from.
        if (ValidationUtils.isNotNull(uiModel.getDeeplinkExtras())) {
            sectionArgs.putParcelable("it.tim.mytim.key.push_notification_extra_content", BundleExKt.getParcelableCompat(uiModel.getDeeplinkExtras(), "it.tim.mytim.key.push_notification_extra_content", PushNotificationExtra.class));
        }

        // apro la sezione dopo un breve ritardo
        handler.postDelayed(() -> {
            // The section opens 1500 ms later on the base class handler, with the loader showing
            // in the meantime. The same URI string is passed both as the pending URI and as
            // deepLinkUri.
            openDeepLinkSection(sectionInfo, pathSegments, finalDeepLinkUri, uri, finalDeepLinkUri, finalSection, sectionArgs);
        }, 1500L);
    }

    public final void openDeepLinkSection(SectionMap.Section sectionInfo, final String[] pathSegments, String pendingDeepLinkUri, Uri uri, String deepLinkUri, String finalSection, Bundle sectionArgs) {
        // Handlers run in a fixed order and the first one returning true consumes the link. The
        // line-switch check runs first and clears the Session deep link, so bindView won't replay
        // it unless that check stores it again for a line switch.
        try {
            setLoadingVisible(false);
            if (handleLineSwitchDeepLink(sectionInfo, pathSegments[0], pendingDeepLinkUri))
                return;

            if (handleReactivationDeepLink(pathSegments, uri)) return;

            if (handleSupportDeepLink(pathSegments, deepLinkUri)) return;

            if (handlePodcastDeepLink(pathSegments, deepLinkUri)) return;
            if (handleBenefitDeepLink(pathSegments, deepLinkUri)) return;
            if (handleNotificationsDeepLink(pathSegments, deepLinkUri)) return;
            // Compared against the full code, not the first segment: "DASHBOARD_THIRDPART" splits
            // to "DASHBOARD", so only the whole string can tell it apart.
            if (finalSection.equalsIgnoreCase("DASHBOARD_THIRDPART")) {
                openThirdPartyDashboard(deepLinkUri);
                return;
            }

            // A true result means the section lives under the menu tab and is pushed above it; for
            // other tabs updateMenuForSection has already moved the check mark before the
            // controller is placed below.
            if (updateMenuForSection(sectionInfo)) {
                openMenuSection(sectionInfo, sectionArgs);
                return;
            }

            if (handleRegNativeDeepLink(finalSection, deepLinkUri)) return;

            // In reg-native mode a DASHBOARD link doesn't replace the page; it only makes sure a
            // dashboard root exists.
            if ("DASHBOARD".equals(finalSection) && Session.isFlagV()) {
                ensureDashboard();
                return;
            }

            if (ValidationUtils.isNotNull(pageContainer)) {
                // Everything else replaces only the top page controller, keeping the pages under
                // it.
                getChildRouter(pageContainer).replaceTopController(RouterTransaction.with(sectionInfo.createController(sectionArgs)));
            }

        } catch (Exception e) {
            // Any failure while opening hides the loader and is logged at verbose level, and the
            // link is dropped.
            setLoadingVisible(false);

            Timber.tag(LOG_TAG).v(e);
        }
    }

    public boolean updateMenuForSection(SectionMap.Section sectionInfo) {
        // Returns true for sections under the menu tab (slot 3 in reg-native mode, slot 4
        // otherwise) so the caller pushes them over the menu. For any other slot the current tab
        // is unchecked, the section's bottom slot checked, its sliding menu index stored as the
        // selected id and the menu refreshed.
        if (Session.isFlagV()) {
            if (sectionInfo.getBottomMenuIndex() == 3) {
                return true;
            } else {    // da menu reg native a 4 tabs
                bottomNavigation.getMenu().getItem(getRegNativeMenuIndex(presenter.getSelectedItemId())).setChecked(false);
                bottomNavigation.getMenu().getItem(sectionInfo.getBottomMenuIndex()).setChecked(true);
                presenter.setSelectedItemId(sectionInfo.getSlidingMenuIndex());
                presenter.refreshBottomMenu();
            }
        } else {
            if (sectionInfo.getBottomMenuIndex() == 4) {
                return true;
            } else {
                // da menu mobile a 5 tabs
                bottomNavigation.getMenu().getItem(getMobileMenuIndex(presenter.getSelectedItemId())).setChecked(false);
                bottomNavigation.getMenu().getItem(sectionInfo.getBottomMenuIndex()).setChecked(true);
                presenter.setSelectedItemId(sectionInfo.getSlidingMenuIndex());
                presenter.refreshBottomMenu();
            }
        }
        return false;
    }

    public final boolean handleRegNativeDeepLink(String finalSection, String deepLinkUri) {
        // Matched on the full code, case ignored; the info message is built with the link URI and
        // the EMAIL reset type.
        if (finalSection.equalsIgnoreCase("REGNATIVE")) {
            showInfoMessage(new InfoMessageUiModel(1, deepLinkUri, ResetPwdType.EMAIL, null, false, null));
            return true;
        }
        return false;
    }

    /**
     * NOTIFICATIONS, TIMBENEFIT and PODCAST are matched on the first segment exactly and
     * case-sensitively, unlike SUPPORT, ANGIEOFFER and REGNATIVE, which ignore case.
     */
    public final boolean handleNotificationsDeepLink(String[] pathSegments, String deepLinkUri) {
        if ("NOTIFICATIONS".equals(pathSegments[0])) {
            openNotificationCenter(deepLinkUri);
            return true;
        }
        return false;
    }

    public final boolean handleBenefitDeepLink(String[] pathSegments, String deepLinkUri) {
        if ("TIMBENEFIT".equals(pathSegments[0])) {
            openTimBenefit(deepLinkUri);
            return true;
        }
        return false;
    }

    public final boolean handlePodcastDeepLink(String[] pathSegments, String deepLinkUri) {
        if ("PODCAST".equals(pathSegments[0])) {
            openPodcast(deepLinkUri);
            return true;
        }
        return false;
    }

    public final boolean handleReactivationDeepLink(String[] pathSegments, Uri uri) {
        // Consumes any MOBILEREACTIVATION link that comes with a URI, even when the msisdn is
        // missing or canShowReactivation refuses it; in those cases nothing opens. The web view
        // goes through getHomeController(), falling back to the parent's.
        if (uri != null && "MOBILEREACTIVATION".equals(pathSegments[0])) {
            String msisdn = uri.getQueryParameter("msisdn");
            HomeController homeController = getHomeController();
            if (msisdn != null && presenter.canShowReactivation(msisdn)) {
                ReactivationLineWebViewController reactivationLineWebViewController = new ReactivationLineWebViewController(
                        createArgs(new ReactivationLineUIModel(StringsManager.getConfigValue("Reactivation_Line_BaseUrl"), msisdn, false)));
                if (homeController != null) {
                    homeController.pushTaggedController(reactivationLineWebViewController, "REACTIVATION_LINE");
                } else if (getParentController() instanceof HomeController) {
                    homeController = ((HomeController) getParentController()).getHomeController();
                    if (homeController != null) {
                        homeController.pushTaggedController(reactivationLineWebViewController, "REACTIVATION_LINE");
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * SUPPORT needs a second segment equal to "CHAT" (case-sensitive); other SUPPORT links go on
     * to the general handling. ANGIEOFFER opens the offer details whatever follows it.
     */
    public final boolean handleSupportDeepLink(String[] pathSegments, String deepLinkUri) {
        // Deeplink alla chat di supporto
        if (pathSegments[0].equalsIgnoreCase("SUPPORT") && pathSegments.length >= 2 && "CHAT".equals(pathSegments[1])) {
            openCommercialChat(deepLinkUri);
            return true;
        }

        // Deeplink Angie Offer
        if (pathSegments[0].equalsIgnoreCase("ANGIEOFFER")) {
            openAngieOffer(deepLinkUri);
            return true;
        }
        return false;
    }

    public final Uri parseDeepLinkUri(String deepLinkUri) {
        // Returns null for a null or empty string. The msisdn comes from MainActivity first and
        // from the URI only when the activity has none. isHierarchical guards getQueryParameter,
        // which throws for opaque URIs, and the contains checks skip the lookup when the raw
        // string doesn't name the parameter.
        Uri uri = null;
        if (ValidationUtils.isNotEmptyString(deepLinkUri)) {
            uri = Uri.parse(deepLinkUri);
        }
        if (ValidationUtils.isNotNull(getActivity()) && ValidationUtils.isNotNull(((MainActivity)getActivity()).getMsisdn())) {
            presenter.setDeepLinkMsisdn(((MainActivity)getActivity()).getMsisdn());
        } else if (uri != null && uri.isHierarchical() && deepLinkUri.contains("msisdn")) {
            presenter.setDeepLinkMsisdn(uri.getQueryParameter("msisdn"));
        }

        if (uri != null && uri.isHierarchical() && deepLinkUri.contains("sccid")) {
            presenter.setDeepLinkSccid(uri.getQueryParameter("sccid"));
        }
        return uri;
    }

    public void openThirdPartyDashboard(String deepLinkUri) {
        // Missing query parameters reach the presenter as null. Parse or load errors are logged
        // and ignored.
        if (ValidationUtils.isNotNull(deepLinkUri)) {
            try {
                String clientName, homelink;
                Uri uri = Uri.parse(deepLinkUri);
                clientName = uri.getQueryParameter("clientName");
                homelink = uri.getQueryParameter("homelink");
                presenter.loadThirdPartyDashboard(clientName, homelink);
            } catch (Exception e) {
                Timber.tag(LOG_TAG).v(e);
            }
        }
    }

    public void setDashboardSelected() {
        presenter.setSelectedItemId(R.id.action_dashboard);
    }

    private String getMessageId(Bundle extras) {
        // Prefers a top-level "message_id" string and falls back to the id inside the push extra
        // parcelable. Returns null when extras is null or neither source has one.
        String messageId = null;
        if (extras != null) {
            messageId = extras.getString("message_id");
            if (messageId == null) {
                PushNotificationExtra notificationExtra = BundleExKt.getParcelableCompat(extras, "it.tim.mytim.key.push_notification_extra_content", PushNotificationExtra.class);
                if (notificationExtra != null) {
                    messageId = notificationExtra.getMessageId();
                }
            }
        }
        return messageId;
    }

    public void openMenuSection(SectionMap.Section sectionInfo, Bundle sectionArgs) {
        // The section's sliding menu index is reported as the tapped tab and becomes the selected
        // id once the push is done. The menu slot is checked, and the section controller is pushed
        // with its tag above the current pages.
        int id = sectionInfo.getSlidingMenuIndex();
        presenter.onTabSelected(id);
        if (Session.isFlagV()) {
            selectRegNativeMenuTab();
        } else {
            selectMobileMenuTab();
        }

        String deepLink = null;
        String deepLinkUri = null;
        if (sectionArgs != null) {
            deepLink = sectionArgs.getString("deepLink", null);
            deepLinkUri = sectionArgs.getString("deepLinkUri", null);
        }
        Router router = getChildRouter(pageContainer);
        Bundle sectionUriArgs = new Bundle();
        if (deepLink != null && !deepLink.trim().isEmpty()) {
            sectionUriArgs.putString("deepLink", deepLink);
        }
        if (deepLinkUri != null && !deepLinkUri.trim().isEmpty()) {
            sectionUriArgs.putString("deepLinkUri", deepLinkUri);
        }
        BaseController sectionController = sectionInfo.createController(sectionArgs);
        if (router != null && sectionController != null) {
            RouterExKt.pushWithHorizontal(router, sectionController, sectionInfo.getTag(), true);
        }
        presenter.setSelectedItemId(id);
    }

    /**
     * The pending deep link in Session is cleared on every call, even when this returns false.
     * Type 0 or a null section lets the caller go on. Types 1 and 2 show an error and consume the
     * link. Types 3 and 4 store the link again and ask for a line switch, and onChangeLine
     * replays it. Any other type consumes the link and does nothing.
     */
    public final boolean handleLineSwitchDeepLink(SectionMap.Section sectionInfo, String sectionName, String deepLinkUri) {
        // section vuota
        Session.setDeeplinkUri(null);
        // Clearing happens before the status check, so even a link that goes on to normal handling
        // no longer sits in Session.
        Session.setDeeplinkSection(null);
        Session.setStoredValue(0);
        if (ValidationUtils.isNull(sectionInfo) || sectionInfo.getChangeLineStatus() == 0) {
            return false;
        }
        // section valida
        switch (sectionInfo.getChangeLineStatus()) {
            case 1: {
                showError(StringsManager.getInstance().getErrorStrings("Change_Line_Deeplink_Err_Msg_1"), "Change_Line_Deeplink_Err_Msg_1");
                break;
            }

            case 2: {
                showError(StringsManager.getInstance().getErrorStrings("Change_Line_Deeplink_Err_Msg_2"), "Change_Line_Deeplink_Err_Msg_2");
                break;
            }

            case 3:
            case 4:
                Session.setDeeplinkUri(deepLinkUri);
                Session.setDeeplinkSection(sectionName);
                Session.setStoredValue(sectionInfo.getChangeLineStatus());
                presenter.switchLineForDeepLink();
                break;
        }
        return true;
    }

    @Override
    public SectionMap.Section resolveSectionCode(String section) {
        // Bottom-tab lookup in SectionMap, separate from the menu lookup that checkSectionForLine
        // uses.
        return SectionMap.getBottomSection(section);
    }

    /**
     * Section codes that do not fit the current line type are swapped for
     * SectionMap.getMenuSection(""). FWALINE resolves only on FWA lines.
     */
    @Override
    public SectionMap.Section checkSectionForLine(String section, ConsistenceLineUiModel currentLine) {
        if (section.equals("FWALINE")) {
            if (currentLine.isFwa()) {
                return SectionMap.getMenuSection(section);
            } else {
                return SectionMap.getMenuSection("");
            }
        }

        // ricarica su una linea non mobile -> deeplink ignorata
        if (section.equals("TOPUP") && !currentLine.isMobile()) {
            return SectionMap.getMenuSection("");
        }

        // fatture su una linea mobile o FWA -> deeplink ignorata
        if (section.equals("INVOICE") && (currentLine.isMobile() || currentLine.isFwa())) {
            return SectionMap.getMenuSection("");
        }

        // shop landline con line mobile -> deeplink ignorata
        if (section.equals("LANDLINESHOP") && currentLine.isMobile()) {
            return SectionMap.getMenuSection("");
        }

        // shop mobile con line non mobile -> deeplink ignorata
        if (section.equals("MOBILESHOP") && !currentLine.isMobile()) {
            return SectionMap.getMenuSection("");
        }

        // movimenti solo su linea mobile e senza disservizio attivo
        if ((section.equals("MOVEMENTS") || section.equals("MOVEMENTSV2")) && (DisserviceUtils.isMovementsDisservice() || !currentLine.isMobile())) {
            return SectionMap.getMenuSection("");
        }

        // REGNATIVE is ignored once right after login. Clearing the flag on uiModel lets a later
        // REGNATIVE link resolve normally.
        if (section.equals("REGNATIVE") && uiModel.isFromLogin()) {
            uiModel.setFromLogin(Boolean.FALSE);
            return SectionMap.getMenuSection("");
        }

        return SectionMap.getMenuSection(section);
    }

    @Override
    public void onLineRenamed(ConsistenceLineUiModel selectedLine) {
        // Every page in the back stack that implements RefreshHeaderCallback gets the renamed
        // line, not just the top page.
        List<RouterTransaction> views = getPageRouter().getBackstack();
        for (RouterTransaction transaction : views) {
            if (transaction.controller() instanceof RefreshHeaderCallback) {
                RefreshHeaderCallback callback = (RefreshHeaderCallback) transaction.controller();
                callback.onConsistenceLineChanged(selectedLine);
            }
        }
    }

    @Override
    public void openOrderTracking() {
        // Replaces the top page with a fresh tracking screen; unlike openBills there is no check
        // for one already in the stack.
        getChildRouter(pageContainer).replaceTopController(RouterTransaction.with(OrderTrackingController.Companion.create(new OrderTrackingUiModel())));
    }

    @Override
    public void clearActivityLine() {
        ((MainActivity) getActivity()).setLine(null);
    }

    @Override
    public void setActivityLine(String line) {
        // The line is only stored when the host is MainActivity; any other host is ignored.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setLine(line);
        }
    }

    @Override
    public void openTimParty(String redirectURL) {
        // Pushed on the outer router of getHomeController(), so it covers the whole home screen
        // instead of sitting in the page container.
        getHomeController().getRouter().pushController(RouterTransaction.with(new TimPartyWebViewController(
                createArgs(new TimPartyWebViewUiModel(redirectURL)))));
    }

    @Override
    public void openAssistance(String deeplink) {
        // Pushed onto the page router under the "ASSISTANCE" tag, above whatever page is showing.
        Router router = getChildRouter(pageContainer);
        if (router != null) {
            RouterExKt.pushWithHorizontal(router, AssistanceController.Companion.newInstance(null, deeplink), "ASSISTANCE", true);
        }
    }

    public void openWebView(WebViewUiModel uiModel) {
        // Does nothing when getHomeController() returns null.
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().pushHorizontalWithTag(GenericWebViewController.Companion.create(uiModel), "WEBVIEW_CONTROLLER");
        }
    }

    @Override
    public void onReactivateLine(String msisdn) {
        // A missing base URL becomes an empty string. Unlike handleReactivationDeepLink, no
        // canShowReactivation check is made here.
        String baseUrl = StringsManager.getConfigValue("Reactivation_Line_BaseUrl");
        ReactivationLineWebViewController reactivationLineWebViewController = new ReactivationLineWebViewController(
                createArgs(new ReactivationLineUIModel(baseUrl == null ? "" : baseUrl, msisdn, false)));
        pushHorizontalWithTag(reactivationLineWebViewController, "REACTIVATION_LINE");
    }

    @Override
    public void openBills(BillsUiModel uiModel) {
        // Does nothing while a "BILL" controller is anywhere in the page router, so repeated
        // requests don't stack bill screens; otherwise it replaces the top page.
        if (ValidationUtils.isNotNull(getChildRouter(pageContainer).getControllerWithTag("BILL"))) return;
        getChildRouter(pageContainer).replaceTopController(RouterTransaction.with(BillsController.Companion.newInstance(uiModel, null, null)).tag("BILL"));
    }

    @Override
    public void openShop(MainShopUiModel uiModel) {
        // Same duplicate guard as openBills, keyed on "MYSHOP"; the swap handlers switch pages
        // without animation.
        if (ValidationUtils.isNotNull(getChildRouter(pageContainer).getControllerWithTag("MYSHOP"))) return;
        getChildRouter(pageContainer).replaceTopController(RouterTransaction.with(MainShopController.Companion.create(uiModel, null)).tag("MYSHOP")
                .pushChangeHandler(new SimpleSwapChangeHandler(true))
                .popChangeHandler(new SimpleSwapChangeHandler()));
    }

    /**
     * If pushing into the page router throws, the same screen is pushed through getRouter() instead.
     */
    @Override
    public void openTopUpSim(TopUpSimUiModel uiModel) {
        // Same duplicate guard as openBills, keyed on "TOPUPSIM". The argument Bundle is built
        // once and reused by the fallback push.
        if (ValidationUtils.isNotNull(getChildRouter(pageContainer).getControllerWithTag("TOPUPSIM"))) return;
        Bundle extras = createArgs(uiModel);
        try {
            RouterTransaction transaction = RouterTransaction.with(new TopUpSimController(extras)).tag("TOPUPSIM");
            getChildRouter(pageContainer).replaceTopController(transaction);
        } catch (Exception e) {
            getRouter().replaceTopController(RouterTransaction.with(new TopUpSimController(extras)).tag("TOPUPSIM"));
        }
    }

    @Override
    public void openSwitchLines() {
        Router router = getRouter();
        if (router != null) {
            // Skipped while the switch-lines screen is already on top of the outer router. It is
            // created with this controller as its SwitchLineCallback.
            if (RouterExKt.isTopTag(router, "SWITCH_LINES_CONTROLLERS")) {
                return;
            }
            ControllerExKt.pushWithFade(this, SwitchLinesController.Companion.create(new SwitchLinesUiModel(), this),
                    "SWITCH_LINES_CONTROLLERS", 50L, false);
        }
    }

    @Override
    public void onChangeLine(ConsistenceLineUiModel consistenceLineUiModel) {
        // Order matters: the line is cleared and the menu rebuilt for the current
        // Session.isFlagV() before the dashboard is reset and re-selected, since selection indexes
        // into the newly inflated menu. A deep link stored by handleLineSwitchDeepLink is replayed
        // at the end.
        presenter.setCurrentLine("");
        setupBottomNavigation();
        resetDashboard();
        selectItem(R.id.action_dashboard);
        selectDashboardItem();
        Activity activity = getActivity();
        String message = StringsManager.getConfigValue("Switch_Line_Switch_Line_Done");
        if (activity != null) {
            SnackbarHelper.INSTANCE.make(bottomNavigation, message != null ? message : "", -1, bottomNavigation).show();
        }
        if (ValidationUtils.isNotEmptyString(Session.getDeeplinkSection())) {
            navigateToSection(Session.getDeeplinkSection(), Session.getDeeplinkUri());
        }
    }

    @Override
    public void onTimingUpdate(TimingUpdateUiModel timingUpdateUiModel) {
        // Shows the remaining time as a localized duration; ignored when the layout has no such
        // label.
        if (timeRemaining != null) {
            timeRemaining.setText(LongExKt.formatDurationLocalized(timingUpdateUiModel.getRemaining(), timeRemaining.getContext()));
        }
    }

    public void openPodcast(String deepLink) {
        // A missing Podcast_Url gives the podcast screen an empty URL.
        String podcastUrl = StringsManager.getInstance().getCommonConfig().get("Podcast_Url");
        PodcastUiModel uiModel = new PodcastUiModel(podcastUrl != null ? podcastUrl : "");
        ControllerExKt.popFromAncestors(this, PodcastController.Companion.newInstance(uiModel, deepLink), "PODCAST", false);
    }

    public void openPlayer() {
        ControllerExKt.pushToAncestorsOrSelf(this, PlayerController.Companion.create(null), "PLAYER", false);
    }

    public void openNotificationCenter(String deeplinkUri) {
        ControllerExKt.setRootInAncestors(this, NotificationCenterController.Companion.create(null, deeplinkUri), "PODCAST", false);
    }

    public void openAppSearch(String transitionName) {
        // Tracking runs before the duplicate check, so a tap while search is already open is still
        // tracked. One transition name drives both the push and the pop handler.
        Map<String, String> values = new HashMap<>();
        values.put("buttonName", "ricerca");
        TrackingManager.trackAction("clickAction", "ricerca", values);
        if (ControllerExKt.isTagInStack(this, "APP_SEARCH")) {
            return;
        }
        ControllerExKt.pushWithHandlersToAncestors(this, AppSearchController.Companion.newInstance(new AppSearchUiModel()),
                new AppSearchTransitionChangeHandler(transitionName),
                new AppSearchTransitionChangeHandler(transitionName), "APP_SEARCH");
    }

    public void openAngieOffer(String deepLinkUri) {
        HomeController homeController = getHomeController();
        AngieOfferDetailsUiModel uiModel = new AngieOfferDetailsUiModel();
        // The redirect URL is filled only when both tipoCampagna and trIdTrt are present, by
        // replacing {tipoCampagna} and {trid} in the Angie_Offer_Link template. Example:
        // tipoCampagna=A and trIdTrt=7 turn ".../{tipoCampagna}/{trid}" into ".../A/7".
        if (ValidationUtils.isNotEmptyString(deepLinkUri)) {
            Uri uri = Uri.parse(deepLinkUri);
            if (uri.getQueryParameter("tipoCampagna") != null && uri.getQueryParameter("trIdTrt") != null) {
                uiModel.setTrIdTrt(uri.getQueryParameter("trIdTrt"));
                uiModel.setCampaignType(uri.getQueryParameter("tipoCampagna"));
                uiModel.setRedirectUrl(StringsManager.getConfigValue("Angie_Offer_Link").replace("{tipoCampagna}", uiModel.getCampaignType()).replace("{trid}", uiModel.getTrIdTrt()));
            }
        }
        if (ValidationUtils.isNotNull(homeController)) {
            homeController.pushTaggedController(new AngieOfferDetailsController(createArgs(uiModel)), "ANGIE_OFFER");
        } else if (getParentController() instanceof HomeController) {
            homeController = ((HomeController) getParentController()).getHomeController();
            if (ValidationUtils.isNotNull(homeController)) {
                homeController.pushTaggedController(new AngieOfferDetailsController(createArgs(uiModel)), "ANGIE_OFFER");
            }
        }
    }

    /**
     * A null or empty deepLinkUri opens the chat without a deep link. The push goes through
     * getHomeController(), and if that returns nothing, through the getParentController() controller's
     * getHomeController().
     */
    public void openCommercialChat(String deepLinkUri) {
        // The chat is pushed under the "TECHNICAL_ASSISTANCE" tag.
        HomeController homeController = getHomeController();
        CommercialChatUiModel uiModel = new CommercialChatUiModel();
        if (ValidationUtils.isNotEmptyString(deepLinkUri)) {
            uiModel.setDeepLinkUri(deepLinkUri);
        }

        if (ValidationUtils.isNotNull(homeController)) {
            homeController.pushTaggedController(new CommercialChatController(createArgs(uiModel)), "TECHNICAL_ASSISTANCE");
        } else if (getParentController() instanceof HomeController) {
            homeController = ((HomeController) getParentController()).getHomeController();
            if (ValidationUtils.isNotNull(homeController)) {
                homeController.pushTaggedController(new CommercialChatController(createArgs(uiModel)), "TECHNICAL_ASSISTANCE");
            }
        }
    }

    /**
     * Every path returns true, so the back press never passes beyond this controller. If no loader
     * is shown and the top page controller handles the press, or the "MENU" entry sits below the
     * top and the router's popToTag("MENU") returns true, nothing more happens. Otherwise this is a
     * double press to exit, with a 700 ms window.
     */
    @Override
    public boolean handleBack() {
        String token = null;
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            // A profile from MainActivity changes how exit works: the first press leaves at once
            // instead of showing the toast.
            token = ((MainActivity) activity).getProfile();
        }
        Router router = getChildRouter(pageContainer);
        int stackSize = router.getBackstackSize();

        // Page-level handling is skipped entirely while the loader is shown.
        if (loaderView == null && stackSize > 0) {
            int lastIndex = stackSize - 1;
            if (router.getBackstack().get(lastIndex).controller().handleBack()
                    || !"MENU".equalsIgnoreCase(router.getBackstack().get(lastIndex).tag()) && router.popToTag("MENU")) {
                return true;
            }
        }

        // With the loader showing, the press is swallowed without arming the exit or starting the
        // reset timer.
        if (!backPressedOnce && token == null) {
            if (!ValidationUtils.isNull(loaderView)) {
                return true;
            }
            Toast.makeText(getActivity(), StringsManager.getInstance().getCommonConfig().get("AndroidToastCloseApp"), Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        } else if (activity != null) {
            // When a profile is set and this task is the root, a profile screen is started before
            // the task's activities are finished.
            if (token != null && activity.isTaskRoot()) {
                Uri.Builder builder = Uri.parse("https://callmyapp.appspot.com/assets/lucy/standard.html").buildUpon()
                        .appendQueryParameter("noOpenEvent", "true")
                        .appendQueryParameter("profile", token);
                Intent intent = new Intent(activity.getApplicationContext(), ViewProfileActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(builder.build());
                intent.putExtra("noOpenEvent", true);
                ContextCompat.startActivity(activity, intent, null);
            }

            // finishAffinity closes this activity and every activity below it that shares its
            // affinity.
            ActivityCompat.finishAffinity(activity);
        }

        // The timer starts on every press that gets this far and resets the flag 700 ms after that
        // press. Example: presses at 0 and 500 ms exit; presses at 0 and 800 ms show the toast
        // twice.
        Completable.complete()
                .delay(700L, TimeUnit.MILLISECONDS)
                .subscribe(this::resetBackPressed, HomeController::ignoreError);
        return true;
    }

    public final void resetBackPressed() throws Exception {
        backPressedOnce = false;
    }

    /**
     * Error consumer for the reset timer; any failure is dropped.
     */
    public static void ignoreError(Throwable throwable) throws Exception {}

    public void setPlayerShown(boolean shown) {
        presenter.setPlayerVisible(shown);
    }

    public void dismissNotificationDialog() {
        // Pops the notification dialog from the outer router if present, the same step
        // navigateToSection runs before routing.
        Router modalRouter = getRouter();
        if (modalRouter != null) {
            Controller dialogController;
            dialogController = modalRouter.getControllerWithTag("DASHBOARD_NOTIFICATIONS");
            if (dialogController != null) {
                modalRouter.popController(dialogController);
            }
        }
    }

    /**
     * Replaces whatever the page router holds with a new dashboard of the kind that fits
     * Session.isFlagV().
     */
    public void resetDashboard() {
        // Unlike initDashboard and ensureDashboard, this doesn't look for an existing root first.
        if (Session.isFlagV()) {
            getChildRouter(pageContainer).setRoot(RouterTransaction.with(DashboardNoLinesController.Companion.create(presenter.getDashboardNoLinesModel())).tag("DASHBOARD_NO_LINES"));
        } else {
            getChildRouter(pageContainer).setRoot(RouterTransaction.with(NewDashboardController.Companion.newInstance(presenter.getDashboardModel())).tag("DASHBOARD"));
        }
    }

    /**
     * The item counts match the menus inflated in setupRegNativeMenu (4 items) and setupMobileMenu
     * (5 items). Session.isFlagV() must agree with the menu currently inflated, or getItem
     * indexes past the end.
     */
    public final void uncheckAllMenuItems() {
        if (Session.isFlagV()) {
            setMenuItemChecked(0, false);
            setMenuItemChecked(1, false);
            setMenuItemChecked(2, false);
            setMenuItemChecked(3, false);
        } else {
            setMenuItemChecked(0, false);
            setMenuItemChecked(1, false);
            setMenuItemChecked(2, false);
            setMenuItemChecked(3, false);
            setMenuItemChecked(4, false);
        }
    }

    public final void setMenuItemChecked(int index, boolean checked) {
        // Both branches do the same; the index is used as given and must exist in the inflated
        // menu.
        if (Session.isFlagV()) {
            bottomNavigation.getMenu().getItem(index).setChecked(checked);
        } else {
            bottomNavigation.getMenu().getItem(index).setChecked(checked);
        }
    }

    @Override
    public void openFwaContainer() {
        // Replaces the top page with a new FWA container on every call; there is no duplicate
        // guard.
        getChildRouter(pageContainer).replaceTopController(RouterTransaction.with(new FwaContainerController()));
    }

    public void requestOverlayBanner() {
        // The banner load and its outcome both go through the presenter; this view only passes
        // them on.
        presenter.loadOverlayBanner();
    }

    public void onOverlayBannerResult(OverlayBannerUiModel uiModel, BannerOutcome outcome) {
        presenter.onOverlayBannerOutcome(uiModel, outcome);
    }

    @Override
    public void updateTopUpTab() {
        // A non-Mobile line without Session.isExtraFlag() gets the invoice title and icon; a
        // Mobile line, or any line with the extra flag, gets the topup ones. In reg-native mode
        // slot 1 is the tracking tab, so only its title and icon are refreshed.
        String topup = !Session.getSelectedLineType().equalsIgnoreCase("Mobile") && !Session.isExtraFlag() ? "TabBarItem_Invoice_Title" : "TabBarItem_TopUp_Title";
        if (Session.isFlagV()) {
            bottomNavigation.getMenu().getItem(1).setTitle(StringsManager.getInstance().getCommonConfig().get("TabBarItem_Tracking_Title"));
            bottomNavigation.getMenu().getItem(1).setIcon(ContextCompat.getDrawable(getContext(), R.drawable.selector_menu_tracking));
        } else {
            bottomNavigation.getMenu().getItem(1).setTitle(StringsManager.getInstance().getCommonConfig().get(topup));
            if (topup.equalsIgnoreCase("TabBarItem_Invoice_Title")) {
                bottomNavigation.getMenu().getItem(1).setIcon(R.drawable.selector_menu_invoice);
            } else if (topup.equalsIgnoreCase("TabBarItem_TopUp_Title")) {
                bottomNavigation.getMenu().getItem(1).setIcon(R.drawable.selector_menu_topup);
            }
        }
    }

    public void restoreDashboard() {
        // Runs tracking and selection for the dashboard as a programmatic choice (corrManually
        // true), without storing the bottom tab first as selectItem does.
        onBottomItemSelected(R.id.action_dashboard, true);
    }

    public void openDeepLinkUrl(String url) {
        presenter.handleDeepLinkUrl(url);
    }

    public void processDeepLink(String section, String deepLinkUri, String line, boolean deeplinkFromWidget, Bundle deeplinkExtras) {
        // Hands the link to the presenter and reloads data right away when attached; when
        // detached, the next onAttach loads.
        presenter.handleDeepLink(section, deepLinkUri, line, deeplinkFromWidget, deeplinkExtras);
        if (isAttached()) {
            presenter.loadData();
        }
    }

    public void toggleMenu(MenuUIModel uiModel) {
        // If a MENU controller is anywhere in the page router, everything above it is popped so it
        // is on top again; otherwise a new menu is pushed under the "MENU" tag.
        Router router = getChildRouter(pageContainer);
        if (router != null) {
            if (router.getControllerWithTag("MENU") != null) {
                router.popToTag("MENU");
            } else {
                RouterExKt.pushWithHorizontal(router, MenuController.Companion.newInstance(uiModel, -1, "", ""), "MENU", true);
            }
        }
    }

    public void handlePushExtras(Bundle extras) {
        // Null extras skip storing and marking read, but notifications are still checked.
        if (ValidationUtils.isNotNull(extras)) {
            presenter.setDeeplinkExtras(extras);
            presenter.markNotificationRead(getMessageId(extras));
        }
        presenter.checkNotifications();
    }

    public void setAngieFabVisibility(int visibility) {
        if (angieFab != null) {
            angieFab.setVisibility(visibility);
        }
    }


    public void showNotificationDialog(NotificationUIModel notification) {
        // Works as a toggle: an open dialog is dismissed and the new notification isn't shown. A
        // new dialog opens only when no consent dialog is on the outer router and the page router
        // is empty or has a page tagged "DASHBOARD" on top.
        Router modalRouter = getRouter();
        if (modalRouter != null) {
            Router pageRouter = getChildRouter(pageContainer);
            RouterTransaction lastRouter = null;
            List<RouterTransaction> routers;
            if (pageRouter != null && !(routers = pageRouter.getBackstack()).isEmpty()) {
                lastRouter = routers.get(routers.size() - 1);
            }
            if (modalRouter.getControllerWithTag("DASHBOARD_NOTIFICATIONS") != null) {
                dismissNotificationDialog();
            } else if (modalRouter.getControllerWithTag("CONSENT_DIALOG") == null &&
                    (lastRouter == null || "DASHBOARD".equalsIgnoreCase(lastRouter.tag()))) {
                ControllerExKt.setRootInAncestors(this, NotificationDialogController.Companion.create(notification, this), "DASHBOARD_NOTIFICATIONS", false);
            }
        }
    }

}
