/*
 * String resource ids for user-visible text: consent and privacy wording, coupon search and result
 * messages, settings labels, deal activation and post-purchase text, and accessibility phrases.
 * Each constant is only a key. The text, any format placeholders and any translations come from
 * the resource lookup.
 */
package com.lorveren.browser_sdk;

/**
 * Names follow the same character ordering as the id class, and values rise along them from
 * 2132017196 to 2132017894. The kindred_ entries form one block in the middle.
 */
public final class R$string {

    public static final int activate_and_earn = 2132017196;
    public static final int activate_up_to = 2132017197;
    public static final int activating_cashback = 2132017198;
    public static final int balance_changed = 2132017227;
    public static final int best_price_already = 2132017228;
    public static final int click_deal_below = 2132017260;
    public static final int click_to_reveal_codes = 2132017263;
    /**
     * consent_title and kindred_consent_title are distinct keys with separate texts, and swapping
     * one for the other still compiles.
     */
    public static final int consent_title = 2132017312;
    public static final int continue_browsing = 2132017313;
    public static final int continue_to_checkout = 2132017314;
    public static final int cookie_refresh_text = 2132017315;
    public static final int copy_discount_codes_below = 2132017316;
    public static final int coupon_list_available_codes = 2132017319;
    public static final int coupons_available_checkout = 2132017320;
    public static final int deal_activated = 2132017343;
    public static final int features = 2132017446;
    public static final int for_example_consent = 2132017458;
    public static final int go_to_app = 2132017477;
    public static final int iab_europe_transparency_consent_framework = 2132017498;
    /**
     * kindred_10_plus sorts before kindred_1_coupon_found because the digit '0' comes before '_'
     * in character order.
     */
    public static final int kindred_10_plus = 2132017506;
    public static final int kindred_1_coupon_found = 2132017507;
    public static final int kindred_activating_deal = 2132017508;
    public static final int kindred_allow_pinned_icon = 2132017509;
    public static final int kindred_already_best_price = 2132017510;
    public static final int kindred_always_activate_deals = 2132017511;
    public static final int kindred_app_name = 2132017512;
    public static final int kindred_apply_discounts = 2132017513;
    public static final int kindred_ask_me_always = 2132017514;
    public static final int kindred_auto_check_coupons = 2132017515;
    public static final int kindred_automatically_check_for_coupons = 2132017516;
    public static final int kindred_best_saving_so_far = 2132017517;
    public static final int kindred_can_we_find_and_activate = 2132017518;
    public static final int kindred_categories_data_processed = 2132017519;
    /**
     * kindred_code_copied, kindred_copied and kindred_copy are three separate keys. A caller must
     * pick the one whose text it means to show.
     */
    public static final int kindred_code_copied = 2132017520;
    public static final int kindred_consent_body = 2132017521;
    public static final int kindred_consent_manage_privacy_preferences = 2132017522;
    public static final int kindred_consent_notes = 2132017523;
    public static final int kindred_consent_title = 2132017524;
    public static final int kindred_consent_yes_show_me = 2132017525;
    public static final int kindred_copied = 2132017526;
    public static final int kindred_copy = 2132017527;
    public static final int kindred_coupon_not_applied = 2132017528;
    public static final int kindred_coupons_found = 2132017529;
    public static final int kindred_coupons_touch_button = 2132017530;
    public static final int kindred_finding_and_activating_coupons = 2132017531;
    public static final int kindred_got_it = 2132017532;
    public static final int kindred_here_the_coupons_found = 2132017533;
    public static final int kindred_keep_showing_you_coupons = 2132017534;
    public static final int kindred_learn_more = 2132017535;
    public static final int kindred_leg_interest_purposes = 2132017536;
    public static final int kindred_lets_find_best_deal = 2132017537;
    public static final int kindred_looking_for_coupons = 2132017538;
    public static final int kindred_no_auth_token_found = 2132017539;
    public static final int kindred_post_purchase_good_news = 2132017540;
    public static final int kindred_post_purchase_subtitle = 2132017541;
    public static final int kindred_pp_bar_title = 2132017542;
    public static final int kindred_purposes = 2132017544;
    public static final int kindred_settings = 2132017545;
    public static final int kindred_settings_title = 2132017546;
    public static final int kindred_sorry_no_coupons = 2132017547;
    public static final int kindred_soul_consent_note = 2132017548;
    public static final int kindred_special_features = 2132017549;
    public static final int kindred_special_purposes = 2132017550;
    public static final int kindred_t_and_c_content = 2132017551;
    public static final int kindred_tc_btn_title = 2132017552;
    public static final int kindred_test_coupons = 2132017553;
    /**
     * If the text behind a key holds format placeholders, callers must pass matching arguments to
     * getString. Numbers or an n in a field name, as in we_are_busy_testing_coupon_1_of_10, fix
     * nothing about the displayed text.
     */
    public static final int kindred_testing_coupon_of_n = 2132017554;
    public static final int kindred_title_purposes = 2132017555;
    public static final int kindred_track_in_app = 2132017557;
    public static final int kindred_track_your_impact = 2132017558;
    public static final int kindred_try_copying = 2132017559;
    public static final int kindred_vendor = 2132017560;
    public static final int kindred_vendors_tab_note = 2132017561;
    public static final int kindred_we_have_applied_n = 2132017562;
    public static final int kindred_we_save_time_money = 2132017563;
    public static final int kindred_yes_activate_deals = 2132017564;
    public static final int kindred_you_can_control_your_data = 2132017565;
    public static final int legitimate_interest = 2132017567;
    public static final int legitimate_interest_consent = 2132017568;
    /**
     * Although its name speaks of an age, this is a string resource, so any number it holds
     * reaches the reader as text and must be parsed there.
     */
    public static final int max_cookies_sec_age = 2132017612;
    /**
     * menu_pin_talkback and pin_count_talkback are ordinary string keys. They take effect for
     * accessibility only where a caller sets them as a content description or announcement.
     */
    public static final int menu_pin_talkback = 2132017622;
    public static final int no_text = 2132017694;
    public static final int number_of_coupons_found = 2132017705;
    public static final int pin_count_talkback = 2132017744;
    public static final int plant_tree_purchase = 2132017745;
    public static final int privacy_policy_consent = 2132017754;
    public static final int purchase_to_plant_trees = 2132017762;
    /**
     * tc_content and kindred_t_and_c_content are different keys, each resolving to its own text.
     */
    public static final int tc_content = 2132017829;
    public static final int the_biggest_saving_coupon = 2132017836;
    public static final int use_non_cookies = 2132017859;
    public static final int vendor_count = 2132017860;
    public static final int we_are_busy_testing_coupon_1_of_10 = 2132017863;
    public static final int we_ll_test_them = 2132017864;
    public static final int wohoo = 2132017888;
    public static final int you_have_saved_price = 2132017893;
    public static final int you_ve_saved = 2132017894;
}
