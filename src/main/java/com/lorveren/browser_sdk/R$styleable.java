/*
 * Attribute sets for custom views. Each int[] lists the attribute ids a view accepts, and each int
 * named with that array's prefix is a position in it. A view passes the array to
 * obtainStyledAttributes and indexes the returned TypedArray with these positions, so an index
 * must stay below the array length and match the array's order. Example: ExpandableConsentView has
 * ten entries, so positions run 0 to 9, and ExpandableConsentView_isExpanded = 7 reads the eighth.
 */
package com.lorveren.browser_sdk;

/**
 * Unlike the int constants, the arrays are objects and are not copied into callers. Position
 * constants may be declared before their array, as the KMenuCollapsibleHeader and KindredLogoFab
 * ones are. Java resolves them by name, so where they sit has no effect.
 */
public final class R$styleable {

    /**
     * Ten attribute ids in rising order. The ten position constants that follow index them.
     */
    public static final int[] ExpandableConsentView = {
            2130968720,
            2130968952,
            2130968953,
            2130969297,
            2130969298,
            2130969299,
            2130969348,
            2130969360,
            2130970029,
            2130970038};
    public static final int ExpandableConsentView_bodyColor = 0;
    public static final int ExpandableConsentView_consentBody = 1;
    public static final int ExpandableConsentView_consentTitle = 2;
    public static final int ExpandableConsentView_hasExtraSwitch = 3;
    public static final int ExpandableConsentView_hasSubContainer = 4;
    public static final int ExpandableConsentView_hasSwitch = 5;
    public static final int ExpandableConsentView_inListView = 6;
    public static final int ExpandableConsentView_isExpanded = 7;
    public static final int ExpandableConsentView_switchCollapsible = 8;
    public static final int ExpandableConsentView_switchText = 9;
    /**
     * Two entries, read through KMenuCollapsible_expanded = 0 and KMenuCollapsible_title = 1
     * further down.
     */
    public static final int[] KMenuCollapsible = {
            2130969150,
            2130970179};
    /**
     * Positions 0 to 8 belong to the nine-entry KMenuCollapsibleHeader array declared below, not
     * to the two-entry KMenuCollapsible array above.
     */
    public static final int KMenuCollapsibleHeader_barCollapseIcon = 0;
    public static final int KMenuCollapsibleHeader_barExpandIcon = 1;
    public static final int KMenuCollapsibleHeader_barRadius = 2;
    public static final int KMenuCollapsibleHeader_closeIcon = 3;
    public static final int KMenuCollapsibleHeader_headerBackgroundColor = 4;
    public static final int KMenuCollapsibleHeader_headerHeight = 5;
    public static final int KMenuCollapsibleHeader_shadowTint = 6;
    public static final int KMenuCollapsibleHeader_textColor = 7;
    public static final int KMenuCollapsibleHeader_textSize = 8;
    public static final int KMenuCollapsible_expanded = 0;
    public static final int KMenuCollapsible_title = 1;
    public static final int[] KMenuCollapsibleHeader = {
            2130968698,
            2130968699,
            2130968701,
            2130968863,
            2130969300,
            2130969301,
            2130969887,
            2130970117,
            2130970136};
    /**
     * Positions 0 to 6 index the seven-entry KindredLogoFab array that follows.
     * KindredLogoFab_useGradient = 6 is its last element.
     */
    public static final int KindredLogoFab_endColor = 0;
    public static final int KindredLogoFab_iconSrc = 1;
    public static final int KindredLogoFab_iconTint = 2;
    public static final int KindredLogoFab_middleColor = 3;
    public static final int KindredLogoFab_shapeColor = 4;
    public static final int KindredLogoFab_startColor = 5;
    public static final int KindredLogoFab_useGradient = 6;
    public static final int[] KindredLogoFab = {
            2130969121,
            2130969333,
            2130969335,
            2130969635,
            2130969898,
            2130969982,
            2130970289};
    /**
     * A one-entry set, so maxFrameHeight is always read at index 0.
     */
    public static final int MaxHeightLayout_maxFrameHeight = 0;
    public static final int[] MaxHeightLayout = {
            2130969607};
    /**
     * frameMaxHeight, maxFrameHeightPercent and maxHeightFraction are three different attributes
     * with their own slots, 0 to 2, in the array below.
     */
    public static final int MaxHeightLinearLayout_frameMaxHeight = 0;
    public static final int MaxHeightLinearLayout_maxFrameHeightPercent = 1;
    public static final int MaxHeightLinearLayout_maxHeightFraction = 2;
    public static final int[] MaxHeightLinearLayout = {
            2130969273,
            2130969608,
            2130969610};
    /**
     * Four positions, 0 to 3, into the four-entry TitledClickableTextLayout array.
     */
    public static final int TitledClickableTextLayout_clickText = 0;
    public static final int TitledClickableTextLayout_clickableTextColor = 1;
    public static final int TitledClickableTextLayout_contentText = 2;
    public static final int TitledClickableTextLayout_titleText = 3;
    public static final int[] TitledClickableTextLayout = {
            2130968856,
            2130968858,
            2130968977,
            2130970191};
    /**
     * Four positions into UnderlineButton. Its values rise like every array here, so the positions
     * follow that order.
     */
    public static final int UnderlineButton_buttonLineColor = 0;
    public static final int UnderlineButton_buttonLineGap = 1;
    public static final int UnderlineButton_buttonLineHeight = 2;
    public static final int UnderlineButton_buttonShowLine = 3;
    public static final int[] UnderlineButton = {
            2130968767,
            2130968768,
            2130968769,
            2130968771};
    /**
     * UnderlinedTextView keeps its own attribute set of four entries, so its color and thickness
     * slots are separate from the UnderlineButton ones above.
     */
    public static final int UnderlinedTextView_color = 0;
    public static final int UnderlinedTextView_showUnderline = 1;
    public static final int UnderlinedTextView_thickness = 2;
    public static final int UnderlinedTextView_underlineSpacing = 3;
    public static final int[] UnderlinedTextView = {
            2130968882,
            2130969931,
            2130970144,
            2130970284};
}
