/*
 * Maps string section keys to navigation entries, each naming a controller class plus its
 * bottom-bar index, a sliding-menu index or resource id, a tag and optional feature requirements.
 * A static initializer reads the StringsManager string map once and fills three separate
 * unmodifiable maps: ticketing, menu and bottom bar. Entries behind remote flags are added only
 * when isFlagEnabled accepts the flag's value. Callers look up a key with one of the getters, then
 * call createController on the returned Section with a Bundle to get a controller instance. The
 * maps are final and built once, so later changes to the string map do not alter them.
 */
package it.tim.mytim.features;

import android.os.Bundle;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.features.assistance.AssistanceController;
import it.tim.mytim.features.bills.BillsController;
import it.tim.mytim.features.dashboard.sections.reactivationLine.ReactivationLineWebViewController;
import it.tim.mytim.features.locator.StoreLocatorWebViewController;
import it.tim.mytim.features.member.MemberGetMemberController;
import it.tim.mytim.features.menu.MenuController;
import it.tim.mytim.features.movements.MovementsHomeController;
import it.tim.mytim.features.movements.sections.historytopup.FwaContainerController;
import it.tim.mytim.features.myline.MyLineController;
import it.tim.mytim.features.newDashboard.NewDashboardController;
import it.tim.mytim.features.newshop.MainShopController;
import it.tim.mytim.features.notifications.NotificationCenterController;
import it.tim.mytim.features.podcast.PodcastController;
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageController;
import it.tim.mytim.features.profile.ProfileController;
import it.tim.mytim.features.settings.SettingsController;
import it.tim.mytim.features.shop.sections.angie.AngieOfferDetailsController;
import it.tim.mytim.features.ticketing.MainTicketingController;
import it.tim.mytim.features.ticketing.sections.bus.BusTicketingController;
import it.tim.mytim.features.ticketing.sections.ztl.ZTLTicketingController;
import it.tim.mytim.features.topupsim.TopUpSimController;
import it.tim.mytim.features.tracking.OrderTrackingController;
import it.tim.mytim.utils.StringsManager;


import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

@SuppressWarnings("unused")
public class SectionMap {

    /**
     * Log tag used by createController failures and returned by getLogTag; it is the simple name
     * of the nested Section class.
     */
    public static final String simpleName = Section.class.getSimpleName();

    /**
     * Navigation record whose K bound ties classType to BaseController subclasses, so
     * createController returns that type. Which fields are set depends on the constructor chosen:
     * unset ints stay 0 and unset references stay null.
     */
    public static class Section<K extends BaseController> {

        public int bottomMenuIndex;
        public int slidingMenuIndex;
        /**
         * Only the single-int constructor sets a nonzero value here; every other constructor
         * leaves it at 0 or sets it to 0.
         */
        public int changeLineStatus;
        public String tag = null;
        public Class<K> classType;
        /**
         * Null unless the six-argument constructor is used; the entries built in this class pass a
         * single-element list.
         */
        public List<String> requiredFeatures = null;
        public String errorCode = null;

        /**
         * Stores -1 to mark the entry as having no sliding-menu position.
         */
        public Section(int bottomMenuIndex, Class<K> classType) {
            this.slidingMenuIndex = -1;
            this.classType = classType;
            this.bottomMenuIndex = bottomMenuIndex;
        }

        public Section(int bottomMenuIndex, int slidingMenuIndex, Class<K> classType) {
            this.slidingMenuIndex = slidingMenuIndex;
            this.bottomMenuIndex = bottomMenuIndex;
            this.classType = classType;
            this.changeLineStatus = 0;
        }

        public Section(int bottomMenuIndex, Class<K> classType, String tag) {
            this.slidingMenuIndex = -1;
            this.classType = classType;
            this.bottomMenuIndex = bottomMenuIndex;
            this.tag = tag;
        }

        public Section(int bottomMenuIndex, int slidingMenuIndex, Class<K> classType, String tag) {
            this.slidingMenuIndex = slidingMenuIndex;
            this.bottomMenuIndex = bottomMenuIndex;
            this.classType = classType;
            this.changeLineStatus = 0;
            this.tag = tag;
        }

        public Section(int bottomMenuIndex, int slidingMenuIndex, Class<K> classType, String tag,
                List<String> requiredFeatures, String errorCode) {
            this.slidingMenuIndex = slidingMenuIndex;
            this.bottomMenuIndex = bottomMenuIndex;
            this.classType = classType;
            this.changeLineStatus = 0;
            this.tag = tag;
            this.requiredFeatures = requiredFeatures;
            this.errorCode = errorCode;
        }

        /**
         * Status-only entry: both indexes stay 0 and classType is null, so createController on it
         * logs the failure and returns null.
         */
        public Section(int changeLineStatus) {
            this.changeLineStatus = changeLineStatus;
        }

        // Instantiates the controller through its Bundle constructor; null if that fails
        public K createController(Bundle bundle) {
            try {
                // Needs a public constructor taking exactly a Bundle. A missing constructor, an
                // exception thrown inside it, or a null classType all end in the catch block, so
                // callers must check the result for null.
                return classType.getConstructor(Bundle.class)
                        .newInstance(bundle);
            } catch (Exception e) {
                // Logged at verbose level only; the exception is not rethrown.
                Timber.tag(simpleName).v(e);
            }
            return null;
        }

        public int getBottomMenuIndex() {
            return bottomMenuIndex;
        }

        public int getSlidingMenuIndex() {
            return slidingMenuIndex;
        }

        public int getChangeLineStatus() {
            return changeLineStatus;
        }

        public String getTag() {
            return tag;
        }

        public List<String> getRequiredFeatures() {
            return requiredFeatures;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }

    /**
     * Each map is an unmodifiable view, so a put on it throws UnsupportedOperationException.
     * Lookups of absent or flag-disabled keys return null.
     */
    public static final Map<String, Section> ticketingSections;
    public static final Map<String, Section> menuSections;
    public static final Map<String, Section> bottomSections;

    static {
        // If the string map is null, every flag-gated entry is skipped, but the unconditional
        // entries are still added.
        final Map<String, String> map = StringsManager.getInstance().getStringMap();
        Map<String, Section> m = new HashMap<>();

        // Example: a flag value of " y " trims to "y" and passes the case-insensitive check, which
        // adds all three ticketing entries; a missing key gives null and adds none.
        if (map != null && isFlagEnabled(map.get("SubMenu_ticketing_Enabled"))) {
            m.put("TIMTICKETS", new Section<>(4, 15,
                    MainTicketingController.class, "TICKETING", Collections.singletonList("android.hardware.telephony"),
                    "Ticketing_Missing_Feature"));
            m.put("TIMTICKETS_BUSMETRO", new Section<>(4, 15,
                    BusTicketingController.class, "TICKETING_BUS", Collections.singletonList("android.hardware.telephony"),
                    "Ticketing_Missing_Feature"));
            m.put("TIMTICKETS_ZTL", new Section<>(4, 15,
                    ZTLTicketingController.class, "TICKETING_ZTL", Collections.singletonList("android.hardware.telephony"),
                    "Ticketing_Missing_Feature"));
        }
        ticketingSections = Collections.unmodifiableMap(m);

        // A fresh HashMap is needed before each build because unmodifiableMap wraps the map rather
        // than copying it. Reusing the old map would change ticketingSections through the later
        // puts.
        m = new HashMap<>();
        // For these entries the second argument is an Android resource id from R.id, not a small
        // index, and it is stored in slidingMenuIndex.
        m.put("DASHBOARD", new Section<>(0, R.id.action_dashboard, NewDashboardController.class));
        m.put("NOTIFICATIONS", new Section<>(4, NotificationCenterController.class, "NOTIFICATIONS_CENTER"));
        m.put("TOPUP", new Section<>(1, R.id.action_topup, TopUpSimController.class));
        m.put("FWALINE", new Section<>(1, R.id.action_topup, FwaContainerController.class));
        m.put("INVOICE", new Section<>(1, R.id.action_topup, BillsController.class));
        m.put("SHOP", new Section<>(2, R.id.action_shop_promo, MainShopController.class));
        m.put("LANDLINESHOP", new Section<>(2, R.id.action_shop_promo, MainShopController.class));
        m.put("MOBILESHOP", new Section<>(2, R.id.action_shop_promo, MainShopController.class));
        m.put("SUPPORT", new Section<>(3, 2, AssistanceController.class));
        if (map != null && isFlagEnabled(map.get("SubMenu_profileMessage_Enabled"))) {
            m.put("PROFILE", new Section<>(4, 3,
                    ProfileController.class, "PROFILE_CONTROLLER"));
        }
        if (map != null && isFlagEnabled(map.get("SubMenu_lineMessage_Enabled"))) {
            // With the line flag on, three keys map to separate Section objects holding the same
            // MyLineController data; the V2 keys further down repeat this under the same flag.
            m.put("MYLINE", new Section<>(4, 0,
                    MyLineController.class, "MYLINEHOME"));
            m.put("MYLINEMOBILE", new Section<>(4, 0,
                    MyLineController.class, "MYLINEHOME"));
            m.put("MYLINEFIXED", new Section<>(4, 0,
                    MyLineController.class, "MYLINEHOME"));
        }
        if (map != null && isFlagEnabled(map.get("SubMenu_movementsMessage_Enabled"))) {
            m.put("MOVEMENTS", new Section<>(4, 1,
                    MovementsHomeController.class, "MOVEMENTS"));
        }
        m.put("SETTINGS", new Section<>(4, 11, SettingsController.class));
        if (map != null && isFlagEnabled(map.get("SubMenu_memberMessage_Enabled"))) {
            m.put("MGM", new Section<>(4, 4, MemberGetMemberController.class, "MGM"));
        }
        // Status-only entries: CHANGELINEV1 stores 3 in changeLineStatus, and CHANGELINEV2,
        // CHANGELINEERROR1 and CHANGELINEERROR2 below store 4, 1 and 2.
        m.put("CHANGELINEV1", new Section<>(3));
        if (map != null && isFlagEnabled(map.get("SubMenu_shopsMessage_Enabled"))) {
            m.put("STORELOCATOR", new Section<>(4, 8, StoreLocatorWebViewController.class, "STORE_LOCATOR"));
        }
        if (map != null && isFlagEnabled(map.get("SubMenu_trackingMessage_Enabled"))) {
            m.put("TRACKING", new Section<>(4, 5, OrderTrackingController.class));
        }
        m.put("REGNATIVE", new Section<>(0, R.id.action_dashboard, InfoMessageController.class));
        m.put("ANGIEOFFER", new Section<>(4, AngieOfferDetailsController.class));
        m.put("MOBILEREACTIVATION", new Section<>(4, ReactivationLineWebViewController.class));
        // Only TIMTICKETS is put into the menu map; the bus and ZTL keys exist only in
        // ticketingSections.
        if (map != null && isFlagEnabled(map.get("SubMenu_ticketing_Enabled"))) {
            m.put("TIMTICKETS", new Section<>(4, 15,
                    MainTicketingController.class, "TICKETING", Collections.singletonList("android.hardware.telephony"),
                    "Ticketing_Missing_Feature"));
        }
        m.put("CHANGELINEV2", new Section<>(4));
        m.put("CHANGELINEERROR1", new Section<>(1));
        m.put("CHANGELINEERROR2", new Section<>(2));
        m.put("INVOICEV2", new Section<>(1, R.id.action_topup, BillsController.class));
        if (map != null && isFlagEnabled(map.get("SubMenu_lineMessage_Enabled"))) {
            m.put("MYLINEV2", new Section<>(4, 0, MyLineController.class, "MYLINEHOME"));
            m.put("MYLINEMOBILEV2", new Section<>(4, 0, MyLineController.class, "MYLINEHOME"));
            m.put("MYLINEFIXEDV2", new Section<>(4, 0, MyLineController.class, "MYLINEHOME"));
        }
        if (map != null && isFlagEnabled(map.get("SubMenu_movementsMessage_Enabled"))) {
            m.put("MOVEMENTSV2", new Section<>(4, 1, MovementsHomeController.class, "MOVEMENTS"));
        }
        m.put("TOPUPV2", new Section<>(1, R.id.action_topup, TopUpSimController.class));
        if (map != null && isFlagEnabled(map.get("SubMenu_profileMessage_Enabled"))) {
            m.put("PROFILEV2", new Section<>(4, 3, ProfileController.class, "PROFILE_CONTROLLER"));
        }
        if (map != null && isFlagEnabled(map.get("SubMenu_podcast_Enabled"))) {
            m.put("PODCAST", new Section<>(4, PodcastController.class, "PODCAST"));
        }
        if (map != null && isFlagEnabled(map.get("SubMenu_coupon_Enabled"))) {
            m.put("TIMBENEFIT", new Section<>(4, 17,
                    MenuController.class));
        }

        menuSections = Collections.unmodifiableMap(m);

        // The bottom-bar map reuses some menu keys with different values. For example, SUPPORT
        // here has bottom index 2 and an R.id, against 3 and 2 in menuSections.
        m = new HashMap<>();
        m.put("DASHBOARD", new Section<>(0, R.id.action_dashboard, NewDashboardController.class));
        m.put("TRACKING", new Section<>(1, R.id.action_topup, OrderTrackingController.class));
        m.put("SUPPORT", new Section<>(2, R.id.action_assistance, AssistanceController.class));
        if (map != null && isFlagEnabled(map.get("SubMenu_shopsMessage_Enabled"))) {
            m.put("STORELOCATOR", new Section<>(3, 7, StoreLocatorWebViewController.class, "STORE_LOCATOR"));
        }
        if (map != null && isFlagEnabled(map.get("SubMenu_profileMessage_Enabled"))) {
            m.put("PROFILE", new Section<>(3, 6, ProfileController.class, "PROFILE_CONTROLLER"));
        }
        // Added without checking SubMenu_ticketing_Enabled, so getBottomSection("TIMTICKETS")
        // returns an entry even when the ticketing maps lack it.
        m.put("TIMTICKETS", new Section<>(4, 15,
                MainTicketingController.class, "TICKETING", Collections.singletonList("android.hardware.telephony"),
                "Ticketing_Missing_Feature"));
        m.put("REGNATIVE", new Section<>(0, R.id.action_dashboard, InfoMessageController.class));

        bottomSections = Collections.unmodifiableMap(m);
    }

    public static String getLogTag() {
        return simpleName;
    }

    /**
     * Returns a wildcard-typed Section, while the two getters below return the raw type; all three
     * return null for unknown keys.
     */
    public static Section<?> getTicketingSection(String key) {
        return ticketingSections.get(key);
    }

    public static Section getMenuSection(String key) {
        return menuSections.get(key);
    }

    public static Section getBottomSection(String key) {
        return bottomSections.get(key);
    }

    // A remote flag counts as enabled when its value is "Y", ignoring case and surrounding blanks
    public static boolean isFlagEnabled(String flag) {
        // Example: "Y", "y" and " Y " count as enabled; "N", "YES" and null do not.
        return flag != null && "Y".equalsIgnoreCase(flag.trim());
    }
}
