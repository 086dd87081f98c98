/*
 * Identifiers for dimension resources such as sizes, corner radii, heights, text sizes and
 * underline spacing. The actual measurements are resolved from these ids at runtime and are not
 * held here.
 */
package com.lorveren.browser_sdk;

public final class R$dimen {

    public static final int bar_right_icon_size = 2131165281;
    public static final int button_small_height = 2131165307;
    public static final int button_small_large = 2131165308;
    public static final int button_text_size = 2131165309;
    public static final int default_button_radius = 2131165344;
    public static final int default_corner_radius = 2131165347;
    public static final int fab_size = 2131165460;
    public static final int fallback_navigation_bar_height = 2131165461;
    public static final int icon_size = 2131165478;
    public static final int kbar_height = 2131165487;
    /**
     * Like every field in this class, this is only a key. The number it stands for is whatever the
     * resource lookup returns.
     */
    public static final int max_height_fraction_default = 2131165928;
    public static final int text_normal = 2131166217;
    public static final int text_small = 2131166218;
    public static final int underline_gap = 2131166241;
    public static final int underline_height = 2131166242;
}
