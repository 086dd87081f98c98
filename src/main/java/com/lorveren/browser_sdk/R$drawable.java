/*
 * Identifiers for drawable resources such as icons, backgrounds, shapes and rating bar images,
 * which views load by id. Field order does not follow numeric order: baseline_check_24 sits above
 * bar_close yet has the larger value, 2131230893 against 2131230891. No code may infer anything
 * from a field's position.
 */
package com.lorveren.browser_sdk;

public final class R$drawable {

    public static final int active_leaf = 2131230867;
    public static final int arrow_downward_24 = 2131230872;
    public static final int arrow_upward_24 = 2131230873;
    public static final int baseline_check_24 = 2131230893;
    public static final int bar_close = 2131230891;
    public static final int bar_open = 2131230892;
    public static final int button_edge = 2131230916;
    public static final int chevron_left = 2131230920;
    public static final int chevron_right_24 = 2131230921;
    public static final int circle_bg = 2131230925;
    public static final int earthmark_image = 2131230989;
    /**
     * earthmark_ratingbar_full has its own id, separate from the _empty and _filled entries that
     * follow. Each of the three must be referenced on its own.
     */
    public static final int earthmark_ratingbar_full = 2131230990;
    public static final int earthmark_ratingbar_full_empty = 2131230991;
    public static final int earthmark_ratingbar_full_filled = 2131230992;
    public static final int grey_border = 2131231089;
    public static final int ic_close = 2131231158;
    public static final int inactive_leaf = 2131231354;
    public static final int info_icon = 2131231359;
    public static final int kindred_activating_logo = 2131231363;
    public static final int kindred_bar_icon = 2131231364;
    public static final int kindred_k_logo = 2131231365;
    public static final int kindred_loading = 2131231366;
    public static final int kmenu_shadow = 2131231367;
    public static final int loading_shimmer = 2131231368;
    public static final int logo = 2131231370;
    public static final int outline_cancel = 2131231571;
    public static final int outlined_button_bcg = 2131231572;
    /**
     * outlined_button_selector and outlined_button_bcg differ here only by id. Any state handling
     * a selector drawable does lives in the resource, not in this constant.
     */
    public static final int outlined_button_selector = 2131231573;
    public static final int round_shape = 2131231590;
    public static final int scroll_indicator = 2131231591;
    public static final int scroll_track = 2131231592;
    public static final int setting_gear = 2131231602;
    public static final int shadow_header = 2131231603;
}
