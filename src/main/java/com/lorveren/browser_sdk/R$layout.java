/*
 * Layout resource ids, each naming one XML layout that is inflated into a view hierarchy. The ids
 * of the views inside those hierarchies are in the id class. Like the other resource constants,
 * these values are copied into callers at compile time.
 */
package com.lorveren.browser_sdk;

/**
 * Names sort by character code and values rise along them, from 2131623970 to 2131624504. So
 * applying_coupons_popup precedes balance_changed, and kmenu_collapsible precedes
 * kmenu_collapsible_header.
 */
public final class R$layout {

    public static final int activity_onboarding = 2131623970;
    public static final int applying_coupons_popup = 2131623980;
    public static final int balance_changed = 2131623981;
    public static final int checkout_coupons = 2131623984;
    public static final int collapsible_list_item = 2131623985;
    /**
     * consent_tab_holder, purposes_tab and vendors_tab are separate layouts. Inflating one yields
     * only the views declared in it or in layouts it includes, so a view id lookup against the
     * wrong hierarchy returns null.
     */
    public static final int consent_tab_holder = 2131624070;
    public static final int coupon_item_view = 2131624245;
    public static final int deal_activated = 2131624265;
    public static final int deal_activating = 2131624266;
    public static final int earthmark_view = 2131624292;
    public static final int failure_popup = 2131624303;
    public static final int final_popup = 2131624304;
    public static final int initial_consent_rationale = 2131624316;
    public static final int initial_consent_title_layout = 2131624317;
    public static final int invisible_popup = 2131624318;
    public static final int k_menu = 2131624364;
    public static final int k_menu_coupons_layout = 2131624365;
    public static final int kindred_list_view = 2131624366;
    /**
     * kmenu_collapsible and kmenu_collapsible_header are distinct layouts, each with its own id.
     * Inflating the first does not by itself supply the second.
     */
    public static final int kmenu_collapsible = 2131624367;
    public static final int kmenu_collapsible_header = 2131624368;
    public static final int kmenu_footer_view = 2131624369;
    public static final int popup_window = 2131624477;
    public static final int process_start_popup = 2131624478;
    public static final int purpose_options_item = 2131624480;
    public static final int purposes_tab = 2131624481;
    public static final int settings_view = 2131624490;
    public static final int vendor_layout_header_item = 2131624502;
    public static final int vendor_list_item = 2131624503;
    public static final int vendors_tab = 2131624504;
}
