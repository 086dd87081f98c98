/*
 * Base activity that hosts a side drawer menu and a top header for the screens built on it, with
 * subclasses required to implement initContent and able to swap the drawer content through
 * setDrawerContentView. onCreate inflates the drawer, sizes it from the screen density, wires the
 * menu entries and registers for push notifications. onResume and onPause refresh the header
 * number, the PAN entry visibility and lifecycle analytics collection. Callbacks such as
 * onSimListReceived and onPanDetailResult fill and toggle the SIM list or replace the current
 * fragment. Permission results are routed by request code to the fragment currently shown, and
 * denials are handled by delayed runnables.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.menu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.pushnotification.PushManager;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.CredentialStore;
import it.ixdevex.centodiciannove.application.helpers.Credentials;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.PushManager2;
import it.ixdevex.centodiciannove.application.helpers.SessionManager;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.data.bean.AnimationType;
import it.ixdevex.centodiciannove.application.data.bean.HeaderType;
import it.ixdevex.centodiciannove.push.PushHelper;
import it.ixdevex.centodiciannove.ui.activity.New119BaseActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanInfoCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanInfoHandlerCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.SwitchSimCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.estero.fragment.EsteroChiama119Fragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone.HomeFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.numeri.fragment.NumeriDetailFragment;
import it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment.PanDetailFragment;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.CercaNegozioContainer;
import it.ixdevex.centodiciannove.ui.trovanegozio.fragment.MapFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Activity base che contiene il menu laterale di navigazione e l'header.
 */
public abstract class MenuActivity extends New119BaseActivity implements HomeNavigator, DialogCallback {
    /**
     * Request codes 11 to 15 tell onRequestPermissionsResult which screen asked for a permission,
     * so each value must stay distinct and match the code passed when the request is made.
     */
    public static final int REQUEST_PERMISSION_GENERIC = 11;
    public static final int REQUEST_PERMISSION_NUMERI = 12;
    public static final int REQUEST_PERMISSION_ESTERO = 13;
    public static final int REQUEST_PERMISSION_MAP = 14;
    public static final int REQUEST_PERMISSION_CALL = 15;
    private static final String LOG_TAG = "MenuActivity";
    /**
     * Drawer size used while the SIM list is collapsed; set by initSizesForDensity and equal to
     * the starting value of openedMenuSize.
     */
    int closedMenuSize;
    ImageView headerDownImage = null;
    /**
     * Tracks whether the SIM list is expanded; toggleSimMenu flips it and uses it to pick the
     * visibility, the selector background and the drawer size.
     */
    boolean simListOpen = false;
    /**
     * Records which dialog is currently shown; it is set right next to each showMessageDialog or
     * showConfirmDialog call, and checkFirstAccess reads it to decide whether the first-access
     * dialog may open.
     */
    public DialogType currentDialogType;
    private MenuDrawer menuDrawer;
    /**
     * Drawer size while the SIM list is expanded: it starts at the density value and grows by
     * menuItemHeight for each SIM added in populateSimMenu.
     */
    private int openedMenuSize;
    private int menuItemHeight;
    private ImageView headerLeftImage;
    private ImageView headerRightImage;
    private ImageView headerRefreshImage;
    private LinearLayout mainLayout;
    private TextView headerNumberText;
    private FrameLayout panMenuItem;
    private ImageView panDivider;
    /**
     * Snapshot taken in handlePendingAction before the session flag is cleared, so
     * isPendingNotification still reports true after the action has been consumed.
     */
    private boolean hasPendingNotification = false;

    /**
     * Shared by every header type that shows a back button, so they all behave like the system
     * back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * Attached to the home button of the BACK_HOME header; it clears the fragment back stack
     * unless home is already shown.
     */
    private View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popBackStackIfNotHome();
        }
    };

    /**
     * The home fragment gets the home background and any other fragment gets the inner-page one;
     * only the second branch checks mainLayout for null, so setDrawerContentView must have run
     * before the home case is reached.
     */
    public void updateBackground() {
        if (getCurrentFragment() instanceof HomeFragment) {
            DeviceUtils.getInstance().setBackground(mainLayout, R.drawable.bg_hp);
        } else if (mainLayout != null) {
            DeviceUtils.getInstance().setBackground(mainLayout, R.drawable.bg_interne);
        }
    }

    /**
     * Relies on mainLayout having been found by setDrawerContentView.
     */
    public void setMapBackground() {
        DeviceUtils.getInstance().setBackground(mainLayout, R.drawable.bg_mappa);
    }

    public abstract void initContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before any findViewById call, and
        // initSizesForDensity must run before setMenuSize reads closedMenuSize.
        super.onCreate(savedInstanceState);
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "CentoDiCiannoveFragmentActivity->onCreate");

        setContentView(R.layout.menu);

        initSizesForDensity();

        menuDrawer = findViewById(R.id.drawer);
        menuDrawer.bringToFront();

        headerLeftImage = findViewById(R.id.headerLeftImg);

        headerRightImage = findViewById(R.id.headerRightImg);
        headerRefreshImage = findViewById(R.id.headerRefreshImg);
        menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);

        // Imposta la dimensione massima del bordo dal quale è
        // possibile aprire il menu
        menuDrawer.setTouchBezelSize(100);

        /* Associa la vista del contenuto */
        menuDrawer.setContentView(R.layout.home_content_view);

        /* Setta la dimensione del menu laterale */
        menuDrawer.setMenuSize(closedMenuSize);
        menuDrawer.setOnDrawerStateChangeListener(new DrawerStateListener(this));

        // Wires the drawer entries and applies the PAN visibility now that the menu views exist.
        initMenuItems();
        headerNumberText = findViewById(R.id.header_number);
        // Push registration runs only when not already registered: stored credentials with a
        // non-empty username and password are used when available, otherwise the session user
        // number with no password and the remember-me flag.
        if (!PushManager2.getInstance().isRegistered(this)) {
            Credentials cred = CredentialStore.getInstance().getCredentials(this);
            if (cred != null && cred.username != null && !cred.username.isEmpty() && cred.password != null && !cred.password.isEmpty())
                PushManager2.getInstance().register(this, cred.username, cred.password, false);
            else {
                boolean rememberMe = AppSession.getInstance().isRememberMe();
                PushManager2.getInstance().register(this, AppSession.getInstance().getUserNumber(this), null, rememberMe);
            }
        }

        // Runs on every onCreate, whether or not registration happened just above, and passes the
        // push id currently held by PushManager2.
        PushHelper.init(this, PushManager2.getInstance().getPushInfo(this).getPushId());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes lifecycle analytics collection; onPause pauses it, so the two calls stay paired.
        com.adobe.mobile.Config.collectLifecycleData();

        // The header number is updated only when the session user number is not the empty string.
        if (!"".equals(AppSession.getInstance().getUserNumber(this))) {
            setHeaderNumber(AppSession.getInstance().getUserNumber(this));
        }

        // The registration id is only logged; any exception from the push library is printed and
        // does not stop onResume.
        try {
            Log.i(LOG_TAG, "registration id: " + PushManager.getInstance().getPushnotificationID());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reapplies the PAN entry visibility, since the hidden setting may have changed while the
        // activity was paused.
        stopCommand();
    }

    /**
     * Consumes a pending notification once: the session flag is cleared before any check, so a
     * second call does nothing. The stored action is cleared only when the user number passes
     * PushHelper.isValid. An empty action or "hp" opens nothing, "offerte" opens offers, and "ric"
     * opens recharge only when recharge is enabled for this user.
     */
    public void handlePendingAction() {
        hasPendingNotification = AppSession.getInstance().hasPendingNotification();
        if (AppSession.getInstance().hasPendingNotification()) {
            AppSession.getInstance().setPendingNotification(false);
            if (PushHelper.isValid(AppSession.getInstance().getUserNumber(this))) {
                String action = AppSession.getInstance().getPendingAction();
                AppSession.getInstance().setPendingAction("");
                if (action != null && !action.isEmpty() && !action.equals("hp")) {
                    if (action.equals("offerte"))
                        showOffers();
                    else if (action.equals("ric") && AppSession.getInstance().isRicaricaEnabled(this))
                        openRicarica();
                }
            }
        }
    }

    public boolean isPendingNotification() {
        return hasPendingNotification;
    }

    /**
     * Shows or hides the PAN menu entry and its divider together from the session setting; it does
     * nothing until initMenuItems has found both views.
     */
    private void stopCommand() {
        if (panMenuItem != null && panDivider != null) {
            if (AppSession.getInstance().isPanHidden(this)) {
                panMenuItem.setVisibility(View.GONE);
                panDivider.setVisibility(View.GONE);
            } else {
                panMenuItem.setVisibility(View.VISIBLE);
                panDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clears the flag on the current intent, so any read of "cameFromLogin" after the first
        // pause sees false.
        getIntent().putExtra("cameFromLogin", false);

        com.adobe.mobile.Config.pauseCollectingLifecycleData();
    }

    /**
     * Maps the screen density to fixed drawer sizes and a per-SIM row height, with both drawer
     * sizes starting equal. TV shares the high-density values, and any density not listed falls
     * back to the medium-density ones.
     */
    private void initSizesForDensity() {
        int density = DeviceUtils.getInstance().getScreenDensity((Context) this);
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                openedMenuSize = 157;
                closedMenuSize = 157;
                menuItemHeight = 23;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                openedMenuSize = 197;
                closedMenuSize = 197;
                menuItemHeight = 33;
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                openedMenuSize = 330;
                closedMenuSize = 330;
                menuItemHeight = 60;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                openedMenuSize = 430;
                closedMenuSize = 430;
                menuItemHeight = 80;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                openedMenuSize = 680;
                closedMenuSize = 680;
                menuItemHeight = 110;
                break;
            case DisplayMetrics.DENSITY_560:
                openedMenuSize = 900;
                closedMenuSize = 900;
                menuItemHeight = 120;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                openedMenuSize = 930;
                closedMenuSize = 930;
                menuItemHeight = 130;
                break;
            default:
                openedMenuSize = 197;
                closedMenuSize = 197;
                menuItemHeight = 33;
                break;
        }
    }

    public MenuDrawer getMenuDrawer() {
        return menuDrawer;
    }

    /**
     * Replaces the drawer content and finds headerDownImage and mainLayout again inside the new
     * content container, since the old references belong to the replaced layout.
     */
    public void setDrawerContentView(int layoutResId) {
        getMenuDrawer().setContentView(layoutResId);
        headerDownImage = getMenuDrawer().getContentContainer().findViewById(R.id.imageHeaderDown);
        mainLayout = getMenuDrawer().getContentContainer().findViewById(R.id.mainLayout);
    }

    /**
     * Each entry gets a listener object built with this activity; the PAN entry and divider are
     * kept in fields so stopCommand can toggle them later.
     */
    protected void initMenuItems() {
        FrameLayout menuAltreInfo = findViewById(R.id.menuAltreInfo);
        menuAltreInfo.setOnClickListener(new AboutClickListener(this));

        FrameLayout menuPrivacy = findViewById(R.id.menuPrivacy);
        menuPrivacy.setOnClickListener(new PrivacyClickListener(this));

        FrameLayout menuLeMieSim = findViewById(R.id.menuLeMieSim);
        menuLeMieSim.setOnClickListener(new MySimClickListener(this));

        panMenuItem = findViewById(R.id.menuPan);
        panDivider = findViewById(R.id.pan_divider);

        stopCommand();

        panMenuItem.setOnClickListener(new PanClickListener(this));

        FrameLayout menuNotifiche = findViewById(R.id.menuNotifiche);
        menuNotifiche.setOnClickListener(new NotificationClickListener(this));

        FrameLayout menuLogout = findViewById(R.id.menuLogout);
        menuLogout.setOnClickListener(new LogoutClickListener(this));
    }

    public void setHeaderNumber(String number) {
        if (headerNumberText != null) {
            headerNumberText.setText(number);
        }
    }

    /**
     * Rebuilds the SIM list from scratch: sizes are reset first so openedMenuSize does not keep
     * growing across calls, and the container is hidden and emptied so old rows are not
     * duplicated. For example, at high density with three SIMs, openedMenuSize goes 330, 390, 450,
     * 510. Visibility is then left to toggleSimMenu.
     */
    protected void populateSimMenu(final ArrayList<String> simList) {
        initSizesForDensity();
        LinearLayout menuLimieSimContent = findViewById(R.id.le_mie_sim_content_menu);
        menuLimieSimContent.setVisibility(View.GONE);
        menuLimieSimContent.removeAllViews();
        for (String simNumber : simList) {
            FrameLayout menuSimItem = new FrameLayout(this);
            LinearLayout.LayoutParams itemFl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            menuSimItem.setLayoutParams(itemFl);
            DeviceUtils.getInstance().setBackground(menuSimItem, R.drawable.le_mie_sim_bg_menu_selector);
            menuSimItem.setClickable(true);

            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            tvLp.gravity = Gravity.LEFT;

            // padding maggiore sugli schermi large
            int leftPadding = ((menuLimieSimContent.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE) ? 30 : 60;

            TextView menuSimItemText = new TextView(this);
            menuSimItemText.setText(simNumber);
            // Padding values are passed through toPixels before use; the text gets left and top
            // padding only.
            menuSimItemText.setPadding(DeviceUtils.getInstance().toPixels(this, leftPadding), DeviceUtils.getInstance().toPixels(this, 10), 0, 0);
            menuSimItemText.setTextColor(getResources().getColor(R.color.black));
            menuSimItemText.setLayoutParams(tvLp);
            menuSimItem.addView(menuSimItemText);

            // Each row's listener holds its own SIM number, so a tap switches to that SIM.
            menuSimItem.setOnClickListener(new SimItemClickListener(this, simNumber));

            menuLimieSimContent.addView(menuSimItem);
            // A divider view follows every row, including the last one.
            ImageView divider = new ImageView(this);
            DeviceUtils.getInstance().setBackground(divider, R.drawable.divider_accordion);
            menuLimieSimContent.addView(divider);
            openedMenuSize += menuItemHeight;
            AppLogger.getInstance().log(LogCategory.CORE, "menuDrawerContenMenuOpenedSize->" + openedMenuSize);
        }
        menuLimieSimContent.requestLayout();
    }

    /**
     * Every call first makes all three header images visible and removes their listeners, so no
     * click action carries over from the previous header. Each type then sets its images and
     * listeners. A type not matched by any branch leaves all three visible, with their previous
     * images and no listeners.
     */
    public void updateHeader(HeaderType type) {
        if (headerLeftImage != null) {
            headerLeftImage.setOnClickListener(null);
            headerLeftImage.setVisibility(View.VISIBLE);
        }
        if (headerRightImage != null) {
            headerRightImage.setVisibility(View.VISIBLE);
            headerRightImage.setOnClickListener(null);
        }
        if (headerRefreshImage != null) {
            headerRefreshImage.setVisibility(View.VISIBLE);
            headerRefreshImage.setOnClickListener(null);
        }
        if (type == HeaderType.HOME) {
            if (headerLeftImage != null)
                headerLeftImage.setImageResource(R.drawable.logo_tim_header);
            if (headerRightImage != null)
                headerRightImage.setImageResource(R.drawable.logo_119);
            if (headerRefreshImage != null)
                headerRefreshImage.setVisibility(View.GONE);
        } else if (type == HeaderType.BACK_HOME) {
            if (headerLeftImage != null) {
                headerLeftImage.setImageResource(R.drawable.btn_back);
                headerLeftImage.setOnClickListener(backClickListener);
            }

            if (headerRightImage != null) {
                headerRightImage.setImageResource(R.drawable.btn_home);
                headerRightImage.setOnClickListener(homeClickListener);
            }

            if (headerRefreshImage != null)
                headerRefreshImage.setVisibility(View.GONE);

        } else if (type == HeaderType.BACK_HELP) {
            if (headerLeftImage != null) {
                headerLeftImage.setImageResource(R.drawable.btn_back);
                headerLeftImage.setOnClickListener(backClickListener);
            }
            if (headerRightImage != null) {
                // In this branch the right image is changed but no listener is attached here.
                headerRightImage.setImageResource(R.drawable.btn_help);
            }
            if (headerRefreshImage != null)
                headerRefreshImage.setVisibility(View.GONE);
        } else if (type == HeaderType.BACK) {
            if (headerLeftImage != null) {
                headerLeftImage.setImageResource(R.drawable.btn_back);
                headerLeftImage.setOnClickListener(backClickListener);
            }
            if (headerRightImage != null)
                headerRightImage.setVisibility(View.GONE);
            if (headerRefreshImage != null)
                headerRefreshImage.setVisibility(View.GONE);
        } else if (type == HeaderType.TWITTER) {
            if (headerLeftImage != null) {
                headerLeftImage.setImageResource(R.drawable.btn_back);
                headerLeftImage.setOnClickListener(backClickListener);
            }
            if (SessionManager.getInstance().isTwitterLinked(this)) {
                if (headerRightImage != null) {
                    headerRightImage.setImageResource(R.drawable.btn_exit_twitter);
                    headerRightImage.setOnClickListener(new TwitterExitClickListener(this));
                }
            } else {
                if (headerRightImage != null)
                    headerRightImage.setVisibility(View.GONE);
            }
        } else if (type == HeaderType.TWITTER_SEND) {
            if (headerLeftImage != null) {
                headerLeftImage.setImageResource(R.drawable.btn_back);
                headerLeftImage.setOnClickListener(backClickListener);
            }
            if (headerRefreshImage != null)
                headerRefreshImage.setVisibility(View.GONE);
            // The right image is changed but no listener is attached here.
            if (headerRightImage != null)
                headerRightImage.setImageResource(R.drawable.btn_invia);
        }
    }

    public ImageView getHeaderLeftImage() {
        return headerLeftImage;
    }

    public void setHeaderLeftImage(ImageView headerLeftImage) {
        this.headerLeftImage = headerLeftImage;
    }

    public ImageView getHeaderRightImage() {
        return headerRightImage;
    }

    public void setHeaderRightImage(ImageView headerRightImage) {
        this.headerRightImage = headerRightImage;
    }

    public ImageView getHeaderRefreshImage() {
        return headerRefreshImage;
    }

    public void setHeaderRefreshImage(ImageView headerRefreshImage) {
        this.headerRefreshImage = headerRefreshImage;
    }

    @Override
    public void onNegativeClick() {
        AppLogger.getInstance().log(LogCategory.UI, "CentodiciannoveFragmentActivity->doNegativeClick");
        // The negative button just closes the current dialog.
        dismissDialog();
    }

    private void runCommandHandler() {
        setCommand(new PanInfoCommand(this));
    }

    /**
     * Pops the whole back stack, inclusive of the first entry, back to the root fragment; nothing
     * happens when home is already current.
     */
    private void popBackStackIfNotHome() {
        if (!(getCurrentFragment() instanceof HomeFragment)) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }


    /**
     * The switch is tracked first, then handed to a SwitchSimCommand through setCommand.
     */
    public void switchSim(String number) {
        Tracker.track(this, TrackingEvent.MENU_LE_MIE_SIM_CAMBIA);
        setCommand(new SwitchSimCommand(this, number));
        AppLogger.getInstance().log(LogCategory.CORE, "process switch sim handler");
    }

    @Override
    public void onPositiveClick() {

    }

    /**
     * Shows the first-access dialog only when no other dialog is recorded and the session says
     * first access is not completed; returns true only in that case.
     */
    protected boolean checkFirstAccess(boolean isLogoutPressed, DialogType currentDialog, boolean isLoading) {
        boolean ret = false;
        if ((currentDialog == null || currentDialog == DialogType.none) && !AppSession.getInstance().hasCompletedFirstAccess(this)) {
            showDialog("FIRST_ACCESS");
            ret = true;
        }
        return ret;
    }

    /**
     * The text is split on runs of three or more whitespace characters, the first piece is dropped
     * and the rest are joined with single spaces. For example "A   B   C" gives "B C " with a
     * trailing space; text with no such run gives an empty message. The argument must not be null.
     */
    public void showTimTiAvvisaDialog(String timTiAvvisaTimLive) {
        String[] message = timTiAvvisaTimLive.split("\\s{3,}");
        StringBuilder sb = new StringBuilder();
        //removing first item
        int i = 0;
        for (String s : message) {
            if (++i != 1) {
                sb.append(s).append(" ");
            }
        }
        currentDialogType = DialogType.timTiAvvisaDialog;
        showConfirmDialog(R.string.tim_ti_avvisa_dialog_title, sb.toString(), R.string.tim_ti_avvisa_accetta, R.string.tim_ti_avvisa_annulla);
    }

    //Recupero la lista sim
    @Override
    public void onSimListReceived(boolean isSuccess, ArrayList<String> simList) {
        // A failed call or an empty or null list shows the no-SIM message instead of opening the
        // menu.
        if (isSuccess && simList != null && simList.size() > 0) {
            populateSimMenu(simList);
            toggleSimMenu();
        } else {
            showMessageDialog(R.string.no_sim_associate_title, R.string.no_sim_associate, R.string.close_title);
            currentDialogType = DialogType.noSimAssociateDialog;
        }
    }

    /**
     * The new visibility is chosen from the flag's value before it flips: from closed it shows the
     * list, tracks the event, switches to the opened selector and grows the drawer to
     * openedMenuSize; from open it does the reverse without tracking. A second successful SIM list
     * response while the list is open therefore closes it.
     */
    private void toggleSimMenu() {
        LinearLayout simmieContainer = findViewById(R.id.le_mie_sim_content_menu);
        simmieContainer.setVisibility(simListOpen ? View.GONE : View.VISIBLE);
        simListOpen = !simListOpen;
        if (simListOpen) {
            Tracker.track(this, TrackingEvent.MENU_LE_MIE_SIM);
        }
        FrameLayout sims = findViewById(R.id.menuLeMieSim);
        DeviceUtils.getInstance().setBackground(sims, simListOpen ? R.drawable.menu_le_mie_sim_opened_selector : R.drawable.menu_le_mie_sim_selector);
        getMenuDrawer().setMenuSize(simListOpen ? openedMenuSize : closedMenuSize);
    }

    @Override
    public void startPanInfo() {
        setCommand(new PanInfoHandlerCommand(this, true));
    }

    @Override
    public void onPanDetailResult(int resultCode, String cdc) {
        // Only result code 200 opens the payment detail screen, with the card value passed under
        // "numCdc". Any other code shows the no-stored-card message. The drawer is closed in both
        // cases.
        if (resultCode == 200) {
            Bundle args = new Bundle();
            args.putString("numCdc", cdc);
            replaceFragment(PanDetailFragment.newInstance(args), true, AnimationType.IN_RIGHT_OUT_LEFT);
        } else {
            showMessageDialog(R.string.ricarica_pan_dati_pagamento, R.string.dati_pagamento_no_cdc_memorizzata, R.string.close_title);
            currentDialogType = DialogType.noSimAssociateDialog;
        }
        getMenuDrawer().closeMenu();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the latest intent, so onPause clears the flag on the intent
        // actually in use.
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each case treats the first grant result as the answer and also checks for a null or
        // empty result array. Denials, and the generic grant, are handled by runnables posted 800
        // ms later on a Handler created here. Granted results call back into the matching fragment
        // only when that fragment is still the current one.
        switch (requestCode) {
            case REQUEST_PERMISSION_GENERIC: {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    new Handler().postDelayed(new PermissionRetryRunnable(this), 800);
                } else {
                    new Handler().postDelayed(new PermissionDeniedRunnable(this), 800);
                }
            }
            break;
            case REQUEST_PERMISSION_NUMERI: {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (getCurrentFragment() instanceof NumeriDetailFragment)
                        ((NumeriDetailFragment) getCurrentFragment()).callNumber();
                } else {
                    new Handler().postDelayed(new SimPermissionDeniedRunnable(this), 800);
                }
            }
            break;
            case REQUEST_PERMISSION_ESTERO: {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (getCurrentFragment() instanceof EsteroChiama119Fragment)
                        ((EsteroChiama119Fragment) getCurrentFragment()).callEmergencyNumber();
                } else {
                    new Handler().postDelayed(new EsteroPermissionDeniedRunnable(this), 800);
                }
            }
            break;
            case REQUEST_PERMISSION_MAP: {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (getCurrentFragment() instanceof CercaNegozioContainer)
                        ((MapFragment) ((CercaNegozioContainer) getCurrentFragment()).getCurrentFragment()).getShopDialog().show();
                } else {
                    new Handler().postDelayed(new MapPermissionDeniedRunnable(this), 800);
                }
            }
            break;
            case REQUEST_PERMISSION_CALL: {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    if (getCurrentFragment() instanceof CercaNegozioContainer) {
                        callCustomerService();
                    }
                } else {
                    new Handler().postDelayed(new CallPermissionDeniedRunnable(this), 800);
                }
            }
            break;
            default:
                // Codes this class does not own go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @SuppressLint("NewApi")
    public void callCustomerService() {
        if (AppSession.getInstance().getSelectedSim() != null) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + Uri.parse(AppSession.getInstance().getSelectedSim().getNumber())));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                startActivity(intent);
            }
        }
    }
}
