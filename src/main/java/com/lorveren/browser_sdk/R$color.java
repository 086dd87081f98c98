/*
 * Integer identifiers for colour resources, which callers pass to Android resource lookups to
 * obtain the actual colour. No colour values are stored here. Each field is a compile-time
 * constant, so Java copies its value into every caller, and a caller compiled against an old value
 * keeps it until it is rebuilt.
 */
package com.lorveren.browser_sdk;

public final class R$color {

    public static final int black = 2131099688;
    /**
     * gray and grey are two separate entries with different ids, so changing the colour behind one
     * leaves the other as it is.
     */
    public static final int gray = 2131099837;
    public static final int grey = 2131099841;
    public static final int kBlue = 2131099871;
    /**
     * The entries from kindred_button_success to kindred_text_primary have consecutive values,
     * 2131099872 through 2131099882. Nothing in this class relies on that run, so lookups must go
     * by field name and never by arithmetic on values.
     */
    public static final int kindred_button_success = 2131099872;
    public static final int kindred_consent_expand_body = 2131099873;
    public static final int kindred_gradient_end = 2131099874;
    public static final int kindred_gradient_start = 2131099875;
    public static final int kindred_header_color = 2131099876;
    public static final int kindred_manage_privacy_color = 2131099877;
    public static final int kindred_setting_icon_color = 2131099878;
    public static final int kindred_tab_deselected_color = 2131099879;
    public static final int kindred_text_apply = 2131099880;
    public static final int kindred_text_gray = 2131099881;
    public static final int kindred_text_primary = 2131099882;
    public static final int kpurple = 2131099883;
    public static final int lightGrey = 2131099884;
    public static final int light_blue_600 = 2131099886;
    public static final int purple_500 = 2131100606;
    public static final int purple_700 = 2131100607;
    public static final int success = 2131100626;
    public static final int switch_thumb_color = 2131100629;
    public static final int switch_track_color = 2131100636;
    public static final int teal_200 = 2131100638;
    public static final int teal_700 = 2131100639;
    public static final int transparent = 2131100653;
    public static final int white = 2131100668;
}
