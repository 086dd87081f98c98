/*
 * Pairs each int array with index constants named after the array plus an underscore and a suffix.
 * An index constant gives the position of one entry in its array, so code that reads values laid
 * out in the array's order uses the name rather than a bare position. Every index shown is below
 * its array's length, and within each array the indices cover every slot exactly once. The number
 * a constant holds, not where it is declared, ties the name to its slot, so inserting an entry
 * into an array shifts every later index for that array.
 */
package it.tim.mytim;

public final class R$styleable {

	/**
	 * Six entries; the six indices run 0 to 5 in the same order as the entries, so
	 * AngieFABView_expanded = 4 picks the fifth entry and inactivityAutoOpeningTimeout = 5 the
	 * last.
	 */
	public static final int[] AngieFABView = {2130968633, 2130968634, 2130968635, 2130968652, 2130969150, 2130969349};
	public static final int AngieFABView_angieFabBackgroundStyle = 0;
	public static final int AngieFABView_angieFabIconStyle = 1;
	public static final int AngieFABView_angieFabMessageStyle = 2;
	public static final int AngieFABView_autoCloseTimeout = 3;
	public static final int AngieFABView_expanded = 4;
	public static final int AngieFABView_inactivityAutoOpeningTimeout = 5;
	/**
	 * Single-entry array, so its only index is 0.
	 */
	public static final int[] AssistanceItemView = {2130968621};
	public static final int AssistanceItemView_aiv_img = 0;
	/**
	 * Thirty-one entries with indices 0 to 30 in slot order: the eight bundle-prefixed names take
	 * 0 to 7, landLineInfoStyle and mobileLineInfoStyle take 8 and 9, the payment names take 10 to
	 * 29, and sectionTitleLengthThreshold is last at 30.
	 */
	public static final int[] BundleInfoView = {2130968747, 2130968748, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130969405, 2130969647, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969880};
	public static final int BundleInfoView_bundleContainerStyle = 0;
	public static final int BundleInfoView_bundleErrorIconStyle = 1;
	public static final int BundleInfoView_bundleErrorMessageStyle = 2;
	public static final int BundleInfoView_bundleErrorReloadIconStyle = 3;
	public static final int BundleInfoView_bundleErrorReloadMessageStyle = 4;
	public static final int BundleInfoView_bundleInfoCtaIconStyle = 5;
	public static final int BundleInfoView_bundleInfoCtaLabelStyle = 6;
	public static final int BundleInfoView_bundleInfoTitleStyle = 7;
	/**
	 * Slots 8 and 9 sit between the bundle and payment groups; an entry added before them would
	 * move every later index, up to sectionTitleLengthThreshold.
	 */
	public static final int BundleInfoView_landLineInfoStyle = 8;
	public static final int BundleInfoView_mobileLineInfoStyle = 9;
	public static final int BundleInfoView_paymentButtonStyle = 10;
	/**
	 * The normal and warning colours for the land due date take adjacent slots 11 and 12; the
	 * mobile credit pair below does the same at 24 and 25.
	 */
	public static final int BundleInfoView_paymentLandDueDateNormalLineColor = 11;
	public static final int BundleInfoView_paymentLandDueDateWarningLineColor = 12;
	public static final int BundleInfoView_paymentLandLineAmountLabelStyle = 13;
	public static final int BundleInfoView_paymentLandLineAmountValueStyle = 14;
	public static final int BundleInfoView_paymentLandLineAutoWithdrawalLabelStyle = 15;
	public static final int BundleInfoView_paymentLandLineAutoWithdrawalValueStyle = 16;
	public static final int BundleInfoView_paymentLandLineDueDateLabelStyle = 17;
	public static final int BundleInfoView_paymentLandLineDueDateValueStyle = 18;
	public static final int BundleInfoView_paymentLandLineGenericChevronStyle = 19;
	public static final int BundleInfoView_paymentLandLineGenericIconStyle = 20;
	public static final int BundleInfoView_paymentLandLineGenericLabelStyle = 21;
	public static final int BundleInfoView_paymentLandLineInfoChevronStyle = 22;
	public static final int BundleInfoView_paymentLandLineInfoSeparatorStyle = 23;
	public static final int BundleInfoView_paymentMobileCreditNormalLineColor = 24;
	public static final int BundleInfoView_paymentMobileCreditWarningLineColor = 25;
	public static final int BundleInfoView_paymentMobileLineLabelBonusStyle = 26;
	public static final int BundleInfoView_paymentMobileLineLabelStyle = 27;
	public static final int BundleInfoView_paymentMobileLineReloadStyle = 28;
	public static final int BundleInfoView_paymentMobileLineTitleStyle = 29;
	public static final int BundleInfoView_sectionTitleLengthThreshold = 30;
	/**
	 * Four entries, indices 0 to 3; percentValue reads slot 2.
	 */
	public static final int[] CircleChartView = {2130969219, 2130969328, 2130969790, 2130969877};
	public static final int CircleChartView_first_label_text = 0;
	public static final int CircleChartView_icon = 1;
	public static final int CircleChartView_percentValue = 2;
	public static final int CircleChartView_second_label_text = 3;
	/**
	 * Ten entries: the six android_-prefixed indices cover slots 0 to 5, and the four ete_ ones
	 * cover slots 6 to 9. The android_ constants are not declared in slot order, so read each
	 * value rather than its place in the list; android_hint is 2, while android_inputType,
	 * declared just after it, is 5.
	 */
	public static final int[] EditTextAndError = {16842970, 16843087, 16843088, 16843101, 16843104, 16843296, 2130969145, 2130969146, 2130969147, 2130969148};
	public static final int EditTextAndError_android_focusable = 0;
	public static final int EditTextAndError_android_hint = 2;
	public static final int EditTextAndError_android_inputType = 5;
	public static final int EditTextAndError_android_maxLength = 4;
	public static final int EditTextAndError_android_singleLine = 3;
	public static final int EditTextAndError_android_text = 1;
	public static final int EditTextAndError_ete_error_color = 6;
	public static final int EditTextAndError_ete_error_font = 7;
	public static final int EditTextAndError_ete_error_font_size = 8;
	public static final int EditTextAndError_ete_error_text = 9;
	/**
	 * Three entries; the FWA description flag sits between the description style at 0 and the
	 * title style at 2.
	 */
	public static final int[] LandLineInfoView = {2130969403, 2130969404, 2130969406};
	public static final int LandLineInfoView_landLineInfoDescriptionStyle = 0;
	public static final int LandLineInfoView_landLineInfoFwaDescription = 1;
	public static final int LandLineInfoView_landLineInfoTitleStyle = 2;
	/**
	 * Six entries, indices 0 to 5; the five mobileInfo styles come first and profileDataStyle is
	 * last.
	 */
	public static final int[] MobileLineInfoView = {2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969818};
	public static final int MobileLineInfoView_mobileInfoDescriptionStyle = 0;
	public static final int MobileLineInfoView_mobileInfoProfileStyle = 1;
	public static final int MobileLineInfoView_mobileInfoRenewalStyle = 2;
	public static final int MobileLineInfoView_mobileInfoSubtitleStyle = 3;
	public static final int MobileLineInfoView_mobileInfoTitleStyle = 4;
	public static final int MobileLineInfoView_profileDataStyle = 5;
	/**
	 * Twenty-five entries, indices 0 to 24; MyTimHeaderView_titleTextStyle = 20 picks the
	 * twenty-first entry, and the five switchLineContainer names fill slots 14 to 18.
	 */
	public static final int[] MyTimHeaderView = {2130968743, 2130968744, 2130969275, 2130969493, 2130969494, 2130969541, 2130969721, 2130969722, 2130969723, 2130969724, 2130969869, 2130969870, 2130969873, 2130969876, 2130970030, 2130970031, 2130970032, 2130970033, 2130970034, 2130970183, 2130970195, 2130970238, 2130970239, 2130970240, 2130970241};
	public static final int MyTimHeaderView_box_line_selector_visibility = 0;
	public static final int MyTimHeaderView_box_search_visibility = 1;
	public static final int MyTimHeaderView_full_title_visibility = 2;
	public static final int MyTimHeaderView_lineNumberIconStyle = 3;
	public static final int MyTimHeaderView_lineNumberTextStyle = 4;
	public static final int MyTimHeaderView_mainToolbarStyle = 5;
	public static final int MyTimHeaderView_notificationAvailableIcon = 6;
	public static final int MyTimHeaderView_notificationIconStyle = 7;
	public static final int MyTimHeaderView_notificationUnavailableIcon = 8;
	public static final int MyTimHeaderView_notification_visibility = 9;
	public static final int MyTimHeaderView_searchEditIconStyle = 10;
	public static final int MyTimHeaderView_searchEditStyle = 11;
	public static final int MyTimHeaderView_searchIconStyle = 12;
	public static final int MyTimHeaderView_search_visibility = 13;
	public static final int MyTimHeaderView_switchLineContainerActionIconStyle = 14;
	public static final int MyTimHeaderView_switchLineContainerActionLabelStyle = 15;
	public static final int MyTimHeaderView_switchLineContainerNumberStyle = 16;
	public static final int MyTimHeaderView_switchLineContainerStyle = 17;
	public static final int MyTimHeaderView_switchLineContainerTitleStyle = 18;
	public static final int MyTimHeaderView_titleFullTextStyle = 19;
	public static final int MyTimHeaderView_titleTextStyle = 20;
	public static final int MyTimHeaderView_toolbar_container_visibility = 21;
	public static final int MyTimHeaderView_toolbar_line_selector_icon_visibility = 22;
	public static final int MyTimHeaderView_toolbar_line_selector_visibility = 23;
	public static final int MyTimHeaderView_toolbar_title_visibility = 24;
	/**
	 * Seven entries; normalOfferColor is slot 0 and warningOfferColor is the last slot, 6, with
	 * the five offerChart styles between them.
	 */
	public static final int[] OfferChartView = {2130969719, 2130969727, 2130969728, 2130969729, 2130969730, 2130969731, 2130970307};
	public static final int OfferChartView_normalOfferColor = 0;
	public static final int OfferChartView_offerChartCounterStyle = 1;
	public static final int OfferChartView_offerChartFwaTitleStyle = 2;
	public static final int OfferChartView_offerChartIconStyle = 3;
	public static final int OfferChartView_offerChartProfileTitleStyle = 4;
	public static final int OfferChartView_offerChartTitleStyle = 5;
	public static final int OfferChartView_warningOfferColor = 6;
	/**
	 * Single entry, so maxScale is index 0.
	 */
	public static final int[] PdfScrollView = {2130969614};
	public static final int PdfScrollView_maxScale = 0;
	/**
	 * Two entries: the normal colour at 0 and the warning colour at 1.
	 */
	public static final int[] ProgressWidgetView = {2130969720, 2130970308};
	public static final int ProgressWidgetView_normalWidgetColor = 0;
	public static final int ProgressWidgetView_warningWidgetColor = 1;
	/**
	 * Three entries; top_text is declared before icon but holds 2, so the slot order is
	 * bottom_text, icon, top_text.
	 */
	public static final int[] RightArrowAttrs = {2130969851, 2130969852, 2130969853};
	public static final int RightArrowAttrs_ri_bottom_text = 0;
	public static final int RightArrowAttrs_ri_top_text = 2;
	public static final int RightArrowAttrs_ri_icon = 1;
	/**
	 * Two entries, the list at 0 and the title at 1.
	 */
	public static final int[] StoriesCarouselView = {2130970005, 2130970006};
	public static final int StoriesCarouselView_storiesCarouselList = 0;
	public static final int StoriesCarouselView_storiesCarouselTitle = 1;
	/**
	 * Single entry, so progressCount is index 0.
	 */
	public static final int[] StoriesProgressView = {2130969821};
	public static final int StoriesProgressView_progressCount = 0;
	/**
	 * Seven entries, indices 0 to 6; the four edge offsets are not adjacent: bottom is 0, end 3,
	 * start 5 and top 6, with clickToClose, drag_edge and show_mode between them.
	 */
	public static final int[] SwipeLayout = {2130968726, 2130968857, 2130969088, 2130969122, 2130969934, 2130969983, 2130970246};
	public static final int SwipeLayout_bottomEdgeSwipeOffset = 0;
	public static final int SwipeLayout_clickToClose = 1;
	public static final int SwipeLayout_drag_edge = 2;
	public static final int SwipeLayout_endEdgeSwipeOffset = 3;
	public static final int SwipeLayout_show_mode = 4;
	public static final int SwipeLayout_startEdgeSwipeOffset = 5;
	public static final int SwipeLayout_topEdgeSwipeOffset = 6;
	/**
	 * These index constants come before the array they index; since each holds a fixed literal,
	 * their place in the class does not matter, and 0 to 3 map to the four entries of
	 * Theme_App_BannerView.
	 */
	public static final int Theme_App_BannerView_bannerCloseIconStyle = 0;
	public static final int Theme_App_BannerView_bannerViewCheckBoxStyle = 1;
	public static final int Theme_App_BannerView_bannerViewCtaStyle = 2;
	public static final int Theme_App_BannerView_bannerViewSkipStyle = 3;
	public static final int[] Theme_App_BannerView = {2130968693, 2130968694, 2130968695, 2130968696};
	public static final int Theme_App_MgmBannerView_mgmBannerCloseIconStyle = 0;
	/**
	 * The array sits between its indices: mgmBannerCloseIconStyle above is 0, and the two text
	 * styles below are 1 and 2 for its three entries.
	 */
	public static final int[] Theme_App_MgmBannerView = {2130969633, 2130970131, 2130970138};
	public static final int Theme_App_MgmBannerView_textMessageBannerStyle = 1;
	public static final int Theme_App_MgmBannerView_textTitleBannerStyle = 2;
	/**
	 * Thirty-seven entries: four android_ indices in slots 0 to 3, ellipsize at 4, then thirty-two
	 * fb_ indices in slots 5 to 36. As with EditTextAndError, the android_ indices are not
	 * declared in slot order; textSize is 1 and text is 2.
	 */
	public static final int[] TimButtonAttrs = {16842766, 16842901, 16843087, 16843660, 2130969114, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214};
	public static final int TimButtonAttrs_android_enabled = 0;
	public static final int TimButtonAttrs_android_text = 2;
	public static final int TimButtonAttrs_android_textAllCaps = 3;
	public static final int TimButtonAttrs_android_textSize = 1;
	public static final int TimButtonAttrs_ellipsize = 4;
	public static final int TimButtonAttrs_fb_borderColor = 5;
	public static final int TimButtonAttrs_fb_borderWidth = 6;
	public static final int TimButtonAttrs_fb_defaultColor = 7;
	public static final int TimButtonAttrs_fb_disabledBorderColor = 8;
	public static final int TimButtonAttrs_fb_disabledColor = 9;
	public static final int TimButtonAttrs_fb_disabledTextColor = 10;
	public static final int TimButtonAttrs_fb_focusColor = 11;
	public static final int TimButtonAttrs_fb_fontIconResource = 12;
	public static final int TimButtonAttrs_fb_fontIconSize = 13;
	public static final int TimButtonAttrs_fb_ghost = 14;
	public static final int TimButtonAttrs_fb_iconColor = 15;
	public static final int TimButtonAttrs_fb_iconFont = 16;
	public static final int TimButtonAttrs_fb_iconPaddingBottom = 17;
	public static final int TimButtonAttrs_fb_iconPaddingLeft = 18;
	public static final int TimButtonAttrs_fb_iconPaddingRight = 19;
	public static final int TimButtonAttrs_fb_iconPaddingTop = 20;
	public static final int TimButtonAttrs_fb_iconPosition = 21;
	public static final int TimButtonAttrs_fb_iconResource = 22;
	public static final int TimButtonAttrs_fb_newTextFont = 23;
	public static final int TimButtonAttrs_fb_radius = 24;
	public static final int TimButtonAttrs_fb_radiusBottomLeft = 25;
	public static final int TimButtonAttrs_fb_radiusBottomRight = 26;
	public static final int TimButtonAttrs_fb_radiusTopLeft = 27;
	public static final int TimButtonAttrs_fb_radiusTopRight = 28;
	public static final int TimButtonAttrs_fb_text = 29;
	public static final int TimButtonAttrs_fb_textAllCaps = 30;
	public static final int TimButtonAttrs_fb_textColor = 31;
	public static final int TimButtonAttrs_fb_textFont = 32;
	public static final int TimButtonAttrs_fb_textGravity = 33;
	public static final int TimButtonAttrs_fb_textPosition = 34;
	public static final int TimButtonAttrs_fb_textSize = 35;
	public static final int TimButtonAttrs_fb_useSystemFont = 36;
	/**
	 * Five entries, indices 0 to 4; the four container styles come before timModemInfoTitleStyle.
	 */
	public static final int[] TimModemView = {2130970169, 2130970170, 2130970171, 2130970172, 2130970173};
	public static final int TimModemView_timModemContainerDescriptionStyle = 0;
	public static final int TimModemView_timModemContainerIconDescriptionStyle = 1;
	public static final int TimModemView_timModemContainerStyle = 2;
	public static final int TimModemView_timModemContainerTitleStyle = 3;
	public static final int TimModemView_timModemInfoTitleStyle = 4;
	/**
	 * Three entries: icon style 0, text style 1, progress style 2.
	 */
	public static final int[] WidgetBigChartView = {2130970315, 2130970316, 2130970318};
	public static final int WidgetBigChartView_widgetBigChartIconStyle = 0;
	public static final int WidgetBigChartView_widgetBigChartTextStyle = 1;
	public static final int WidgetBigChartView_widgetBigProgressStyle = 2;
	/**
	 * Two entries: icon style 0 and progress style 1, with no text style, unlike the big chart.
	 */
	public static final int[] WidgetSmallChartView = {2130970319, 2130970321};
	public static final int WidgetSmallChartView_widgetSmallChartIconStyle = 0;
	public static final int WidgetSmallChartView_widgetSmallProgressStyle = 1;
	/**
	 * Four entries, indices 0 to 3; autoPlay takes the first slot and videoId the last.
	 */
	public static final int[] YouTubePlayerView = {2130968655, 2130969119, 2130969296, 2130970297};
	public static final int YouTubePlayerView_autoPlay = 0;
	public static final int YouTubePlayerView_enableAutomaticInitialization = 1;
	public static final int YouTubePlayerView_handleNetworkEvents = 2;
	public static final int YouTubePlayerView_videoId = 3;

}
