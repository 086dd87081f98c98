/*
 * View identifiers used to find single views inside inflated layouts: consent and privacy screens,
 * coupon lists and popups, a menu, settings, and vendor and purpose tabs. A lookup by id only
 * finds a view if the searched hierarchy holds a view with that id; otherwise Android's
 * findViewById returns null. Values are compile-time constants copied into callers, so renaming a
 * field breaks callers at compile time, while a changed value only reaches callers once they are
 * rebuilt.
 */
package com.lorveren.browser_sdk;

/**
 * Fields are sorted by the character codes of their names: uppercase letters come before '_', and
 * '_' comes before lowercase. Values rise in the same order, from 2131427428 up to 2131429728.
 * That is why cancelButton follows can_we_always_activate, and go_to_checkout_btn follows
 * goUpButton.
 */
public final class R$id {

    public static final int activate_all = 2131427428;
    public static final int activate_deal = 2131427429;
    public static final int activate_or_impact_btn_holder = 2131427430;
    public static final int activating_deal = 2131427431;
    public static final int agreeAllButton = 2131427443;
    public static final int allow_pin_desc = 2131427453;
    public static final int allow_pin_title = 2131427454;
    public static final int apply_discounts_button = 2131427485;
    public static final int arrowImage = 2131427487;
    public static final int auto_check_desc = 2131427506;
    public static final int auto_check_title = 2131427507;
    public static final int auto_coupon_switch = 2131427508;
    /**
     * Generic names such as bodyContainer, container, contentContainer, divider and summary may be
     * placed in more than one layout. findViewById returns the first match under the view it is
     * called on, so such ids should be looked up from the right parent view.
     */
    public static final int bodyContainer = 2131427572;
    public static final int brand_logo = 2131427605;
    public static final int buttonContainer = 2131427678;
    public static final int buttonsBcg = 2131427688;
    public static final int can_we_always_activate = 2131427704;
    public static final int cancelButton = 2131427706;
    public static final int click_to_plant_trees = 2131427776;
    public static final int clickableText = 2131427777;
    public static final int code = 2131427787;
    public static final int code_applying = 2131427788;
    /**
     * collapsibleHeader, collapsibleSubContainer and collapsible_root are three distinct views.
     * collapsible_root sorts last because '_' follows uppercase letters in character order.
     */
    public static final int collapsibleHeader = 2131427793;
    public static final int collapsibleSubContainer = 2131427794;
    public static final int collapsible_root = 2131427795;
    public static final int confirm_consent = 2131427810;
    public static final int consent_back_btn = 2131427814;
    public static final int consent_content_holder = 2131427815;
    public static final int consent_setting_notes = 2131427817;
    public static final int container = 2131427825;
    public static final int contentContainer = 2131427863;
    public static final int contentText = 2131427867;
    public static final int control_data = 2131427871;
    public static final int copy_icon = 2131427873;
    public static final int coupon_button = 2131427879;
    public static final int coupon_count = 2131427880;
    public static final int coupon_list_earthmark = 2131427881;
    public static final int coupon_list_note = 2131427882;
    public static final int coupon_list_subNote = 2131427883;
    public static final int coupon_list_view = 2131427884;
    public static final int coupons_found_text = 2131427885;
    public static final int coupons_holder = 2131427886;
    public static final int current_coupon_holder_textview = 2131427900;
    public static final int deal_activating_search = 2131427919;
    public static final int disableAllTv = 2131427967;
    public static final int disagreeAllButton = 2131427974;
    public static final int divider = 2131427980;
    /**
     * earthMark_note_switcher and earthmark_container differ in the case of one letter. Field
     * names are case-sensitive, so each must be written exactly as declared.
     */
    public static final int earthMark_note_switcher = 2131428021;
    public static final int earthmark_container = 2131428022;
    public static final int earthmark_score = 2131428023;
    public static final int enableAllTv = 2131428057;
    public static final int extraSwitch = 2131428155;
    public static final int extraSwitchContainer = 2131428156;
    public static final int extraSwitchTv = 2131428157;
    public static final int fab_root_layout = 2131428158;
    public static final int featuresContainer = 2131428163;
    public static final int featuresDivider = 2131428164;
    public static final int featuresTv = 2131428165;
    public static final int footerContainer = 2131428206;
    public static final int fullTextBody = 2131428230;
    public static final int goDownButton = 2131428237;
    public static final int goUpButton = 2131428238;
    public static final int go_to_checkout_btn = 2131428239;
    public static final int go_to_kindred_app = 2131428241;
    public static final int headerLayout = 2131428269;
    public static final int horizontalProgressBar = 2131428282;
    public static final int info_icon_view = 2131428354;
    public static final int initialNested = 2131428356;
    public static final int itemCategoryTv = 2131428366;
    /**
     * The k_ prefixed ids form one unbroken run of nine values, from k_continue_browsing at
     * 2131428412 to k_tc_btn at 2131428420. km_settings_title sorts after them, at 2131428426.
     */
    public static final int k_continue_browsing = 2131428412;
    public static final int k_fab_image = 2131428413;
    public static final int k_header_bg = 2131428414;
    public static final int k_logo = 2131428415;
    public static final int k_menu_close = 2131428416;
    public static final int k_menu_setting_view = 2131428417;
    public static final int k_menu_title = 2131428418;
    public static final int k_rc_coupons = 2131428419;
    public static final int k_tc_btn = 2131428420;
    public static final int km_settings_title = 2131428426;
    public static final int lets_find_you = 2131428469;
    public static final int listNavigateContainer = 2131428512;
    public static final int loading_auth_progress = 2131428532;
    public static final int m_consent_holder = 2131428541;
    public static final int manage_privacy = 2131428550;
    public static final int manage_privacy_button = 2131428551;
    public static final int manage_privacy_heading = 2131428552;
    public static final int manage_privacy_layout = 2131428553;
    public static final int nonTcfBody = 2131428724;
    public static final int nonTcfTv = 2131428725;
    public static final int onboarding_page_progress = 2131428770;
    public static final int onboarding_webview = 2131428771;
    public static final int optionsItem = 2131428790;
    public static final int parentHeader = 2131428832;
    public static final int pin_icon_switch = 2131428887;
    public static final int post_purchase_subtitle = 2131428897;
    public static final int post_purchase_title = 2131428898;
    /**
     * purposeTab at 2131428936 and purposes_tab at 2131428937 are different ids, so a view tagged
     * with one is never found through the other.
     */
    public static final int purposeConsentContainer = 2131428931;
    public static final int purposeItemName = 2131428932;
    public static final int purposeItemsRv = 2131428933;
    public static final int purposeMainContainer = 2131428934;
    public static final int purposeMainView = 2131428935;
    public static final int purposeTab = 2131428936;
    public static final int purposes_tab = 2131428937;
    public static final int saveAndEditButton = 2131429063;
    public static final int saved_message_textview = 2131429066;
    public static final int saved_price_layout = 2131429067;
    public static final int setting_back = 2131429129;
    public static final int settings_btn = 2131429132;
    /**
     * specialFeaturesNoneContainer and specialFeaturesRvContainer are separate ids, so each
     * container can be found and shown or hidden independently of the other.
     */
    public static final int specialFeaturesContainer = 2131429246;
    public static final int specialFeaturesNoneContainer = 2131429247;
    public static final int specialFeaturesRvContainer = 2131429248;
    public static final int specialFeaturesTv = 2131429249;
    public static final int specialPurposeContainer = 2131429250;
    public static final int specialPurposeDivider = 2131429251;
    public static final int specialPurposeTv = 2131429252;
    public static final int subPurposeExpView = 2131429291;
    public static final int summary = 2131429303;
    public static final int switchContainer = 2131429309;
    public static final int switchView = 2131429310;
    public static final int tcfVendorTv = 2131429340;
    public static final int termsAndConditionsText = 2131429343;
    public static final int terms_and_conditions_title = 2131429345;
    public static final int titleText = 2131429426;
    public static final int trackImpactButton = 2131429477;
    public static final int tv_saved_amount = 2131429576;
    public static final int vendorCount = 2131429714;
    public static final int vendorItems = 2131429715;
    public static final int vendorListArrow = 2131429716;
    /**
     * vendor_tab and vendorsTab likewise identify two separate views despite their near-identical
     * spelling.
     */
    public static final int vendor_tab = 2131429717;
    public static final int vendorsList = 2131429718;
    public static final int vendorsMainIv = 2131429719;
    public static final int vendorsTab = 2131429720;
    public static final int viewSwitcher = 2131429728;
}
