/*
 * Hosts the home screen: a side menu child fragment next to a two-page ViewPager, plus marketing
 * campaigns shown over it. The profile given to newInstance lives in the arguments bundle, and
 * getHandler reads it back; reloadPages swaps it in and rebuilds the pages. Once the activity is
 * created, showCampaigns picks a campaign and starts BannerLoadTask on it. The callback methods
 * then show a campaign as a sliding banner, an overlay dialog or a popup. The shared overlayShown
 * flag keeps more than one of these from appearing at once. A tap goes to onBannerTap, which opens
 * a URL or clicks the matching control on the current page.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.BundleMapper;
import it.ixdevex.centodiciannove.application.util.CampaignManager;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.data.bean.BundleItem;
import it.ixdevex.centodiciannove.application.data.bean.Campaign;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.network.model.BaseProfile;
import it.ixdevex.centodiciannove.network.model.HomeDataResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.BannerLoadTask;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.HomeFragmentCallbacks;
import it.ixdevex.centodiciannove.ui.adapter.home.HomePagerAdapter;
import it.ixdevex.centodiciannove.ui.dialog.OverlayCustomDialog;
import it.ixdevex.centodiciannove.ui.dialog.StandardFragmentMessageDialog;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabHomePagesContainerFragment extends CentodiciannoveBaseFragment implements HomeFragmentCallbacks {

    /**
     * Argument key for the serialized profile; newInstance and setHandler write it, getHandler
     * reads it.
     */
    private static final String handlerKey = "handler";

    public static final String initialValueFromPushKey = "initialValueFromPush";

    /**
     * Reads the flag stored by newInstance, so getArguments must not be null. When the flag is
     * true, showCampaigns shows nothing.
     */
    public boolean isInitialValueFromPush() {
        return getArguments().getBoolean(initialValueFromPushKey);
    }

    /**
     * Id given to the RelativeLayout that wraps the inflated layout. onBannerReady finds that
     * wrapper through it and stacks the banner on top of the whole home layout.
     */
    private static final int containerId = 10001;

    /**
     * The same list object is handed to HomePagerAdapter, so pager positions index into it
     * directly: 0 is the first page and 1 is the second. getCurrentPage and onBannerTap rely on
     * that.
     */
    List<Fragment> pages = new ArrayList<Fragment>();

    ViewPager pager;

    HomePagerAdapter pagesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Campaigns are only considered when the session enables them. The cast requires the
        // stored profile to be a HomeDataResponse.
        if (AppSession.getInstance().areCampaignsEnabled(getActivity())) {
            showCampaigns(((HomeDataResponse)getHandler()).getCampaigns());
        }
        // Keeps this instance, and fields such as pages and overlayShown, across configuration
        // changes.
        setRetainInstance(true);

    }
    /**
     * Keeping the profile in the arguments bundle lets it survive fragment recreation.
     */
    public BaseProfile getHandler() {
        return (BaseProfile)getArguments().getSerializable(handlerKey);
    }

    public void setHandler(BaseProfile handler) {
        getArguments().putSerializable(handlerKey, handler);
    }

    public TabSxMenuFragment sxMenuFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_home_fragment, container, false);

        // The side menu is built from the current profile and placed in its slot as a child
        // fragment. refreshMenu, openSxMenu, closeSxMenu and updateHeader all act on it later.
        sxMenuFragment = TabSxMenuFragment.newInstance(getHandler());
        getChildFragmentManager().beginTransaction().add(R.id.tab_sx_menu_fragment, sxMenuFragment).commit();
        pager = (ViewPager) view.findViewById(R.id.tab_home_view_pager);

        // list of fragments
        pages = new ArrayList<Fragment>();

        // The first build creates both pages without arguments. reloadPages later builds page one
        // with the profile instead.
        pages.add(Fragment.instantiate(getActivity(), TabHomePage1Fragment.class.getName()));
        pages.add(Fragment.instantiate(getActivity(), TabHomePage2Fragment.class.getName()));

        // The adapter works through the parent fragment manager, not getChildFragmentManager.
        pagesAdapter = new HomePagerAdapter(getFragmentManager(), pages);
        pager.setAdapter(pagesAdapter);

        // pager listener
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the two dot indicators in step with the page the user lands on.
                updateSelectors(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing
            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // nothing
            }

        });

        // The wrapper gets a known id, and its children are drawn over the home layout, so a
        // banner can be added as a later child.
        RelativeLayout container2 = new RelativeLayout(getActivity());
        container2.setId(containerId);
        container2.addView(view);
        return container2;

    }

    /**
     * Position 0 makes the first dot white and the second grey; position 1 swaps them; any other
     * position leaves them as they are. getView must not be null when this runs.
     */
    private void updateSelectors(int position) {

        ImageView i1 = (ImageView) getView().findViewById(R.id.firstSelector);
        ImageView i2 = (ImageView) getView().findViewById(R.id.secondSelector);

        switch (position) {
        case 0:
            i1.setImageDrawable(getResources().getDrawable(R.drawable.tbl_hp_pallino_bianco));
            i2.setImageDrawable(getResources().getDrawable(R.drawable.tbl_hp_pallino_grigio));
            break;
        case 1:
            i1.setImageDrawable(getResources().getDrawable(R.drawable.tbl_hp_pallino_grigio));
            i2.setImageDrawable(getResources().getDrawable(R.drawable.tbl_hp_pallino_bianco));
            break;
        default:
            break;
        }
    }

    /**
     * Both checks keep this a no-op before onCreateView has built the menu, or when no profile is
     * stored.
     */
    public void refreshMenu() {
        if (sxMenuFragment != null && getHandler() != null)
            sxMenuFragment.populateSummary(getHandler());
    }

    /**
     * The profile is stored before refreshMenu so the menu reads the new one. The list is then
     * refilled in place, and because the adapter holds that same list, setting the adapter again
     * makes the pager rebuild its pages. The dots are reset to match the first page.
     */
    public void reloadPages(BaseProfile profile) {
        setHandler(profile);
        refreshMenu();
        // list of fragments
        pages.clear();
        pages.add(TabHomePage1Fragment.newInstance(profile));
        pages.add(Fragment.instantiate(getActivity(), TabHomePage2Fragment.class.getName()));

        pagesAdapter.setPages(pages);

        pager.setAdapter(pagesAdapter);
        updateSelectors(0);
    }

    /**
     * Creates the arguments bundle that getHandler, setHandler and isInitialValueFromPush need;
     * without it they would fail on a null bundle.
     */
    public static TabHomePagesContainerFragment newInstance(BaseProfile handler, boolean initialValueFromPush) {
        TabHomePagesContainerFragment  fragment = new TabHomePagesContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(handlerKey, handler);
        bundle.putBoolean(initialValueFromPushKey, initialValueFromPush);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pager position and list index match because the adapter shares this list.
     */
    public Fragment getCurrentPage() {
        return pages.get(pager.getCurrentItem());
    }

    public void showCampaigns(List<Campaign> campaigns) {
        // A campaign is considered only when no overlay is up, none has been shown yet this
        // session, and the screen was not opened from a push. CampaignManager returns null when
        // there is nothing to show.
        if (!isOverlayShown() && !AppSession.getInstance().isCampaignAlreadyShown() && !isInitialValueFromPush()) {
            Campaign c = CampaignManager.getInstance().selectCampaign(getActivity(), campaigns);
            if (c != null) {
                new BannerLoadTask(this).execute(c);
            }
        }
    }

    /**
     * Maps an action code to the home page that hosts it: 0 for the first, 1 for the second and -1
     * for any code not listed. For example, "AZIONE_TWITTER" gives 1 for prepaid but 0 otherwise,
     * and "AZIONE_RICARICA" gives 0 for prepaid but -1 otherwise. Matching is exact and
     * case-sensitive, and -1 never equals a pager position.
     */
    public int getActionIndex(String code, boolean isPrePagato) {

        List<String> actionCodes_HP1_prepagato_value = new ArrayList<String>(Arrays.asList(
                "AZIONE_BONUS",
                "AZIONE_CONSUMI",
                "AZIONE_RICARICA",
                "AZIONE_OFFERTE",
                "AZIONE_TROVANEGOZIO"));

        List<String> actionCodes_HP1_abbonato_value = new ArrayList<String>(Arrays.asList(
                "AZIONE_BONUS",
                "AZIONE_CONSUMI",
                "AZIONE_OFFERTE",
                "AZIONE_TROVANEGOZIO",
                "AZIONE_TWITTER"));

        List<String> actionCodes_HP2_prepagato_value = new ArrayList<String>(Arrays.asList(
                "AZIONE_TWITTER",
                "AZIONE_ESTERO"));

        List<String> actionCodes_HP2_abbonato_value = new ArrayList<String>(Arrays.asList(
                "AZIONE_ESTERO"));

        if (isPrePagato) {

            if (actionCodes_HP1_prepagato_value.contains(code)) {
                return 0;
            } else if (actionCodes_HP2_prepagato_value.contains(code)) {
                return 1;
            }
            return -1;
        } else {

            if (actionCodes_HP1_abbonato_value.contains(code)) {
                return 0;
            } else if (actionCodes_HP2_abbonato_value.contains(code)) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Shows the banner only when a bitmap arrived and one of three holds: the action is a URL, the
     * action is "-1", or the action's page is the current page. In every other case the overlay
     * flag is cleared so later campaigns are not blocked.
     */
    @Override
    public void onBannerReady(Bitmap banner, final Campaign campaign) {
        // if (superior banner)
        if (banner != null && (campaign.getAction().toLowerCase().startsWith("http") || ("-1").equals(campaign.getAction()) || pager.getCurrentItem() == getActionIndex(campaign.getAction(), AppSession.getInstance().isPrepaid(getActivity())))) {
            // Screen metrics give the full width that the banner is scaled to.
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager window = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            window.getDefaultDisplay().getMetrics(metrics);
            final ImageView imageview = new ImageView(getActivity());
            imageview.setImageBitmap(banner);
            // The banner starts invisible, and its click listener is attached before it is added
            // to the layout.
            imageview.setVisibility(View.INVISIBLE);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Taps count only while the overlay flag is set; once cancelAnimations or a
                    // tap has cleared it, further taps do nothing.
                    if (isOverlayShown()) {
                        onBannerTap(campaign);
                    }
                }
            });

            RelativeLayout container = ((RelativeLayout) getView().findViewById(containerId));

            // Scales the banner height so its aspect ratio holds at full screen width. For
            // example, a 640x100 bitmap on a 1080 px screen gives 100*1080/640 = 168, with integer
            // division dropping the .75. Multiplying before dividing keeps that precision.
            int height = ((banner.getHeight() * metrics.widthPixels) / banner.getWidth());
            int extraHeigth = (int) metrics.scaledDensity;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            // Adding at index getChildCount puts the banner above every existing child of the
            // wrapper.
            container.addView(imageview, container.getChildCount(), params);
            // The container's bottom edge in the view's coordinates. The banner starts there, just
            // out of sight, and slides up to prefMinY - height so its bottom rests on the
            // container's bottom.
            float prefMinY = getView().getTop() + container.getHeight();
            // start below the visible area
            com.nineoldandroids.view.ViewHelper.setY(imageview, prefMinY);
            // slides the banner back out while fading it, after the campaign's display time
            com.nineoldandroids.animation.ObjectAnimator hideAnimator = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(imageview, new com.nineoldandroids.animation.PropertyValuesHolder[]{
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("y", new float[]{prefMinY - height, prefMinY}),
                    com.nineoldandroids.animation.PropertyValuesHolder.ofFloat("alpha", new float[]{1.0F, 0.0F})});
            // The show and hide animations both use the platform's long animation duration.
            hideAnimator.setDuration(this.getResources().getInteger(android.R.integer.config_longAnimTime));
            // Delay in milliseconds: for example, 3.5 display seconds give 3500 ms. Inside the
            // sequential set this wait starts after the slide-in ends.
            hideAnimator.setStartDelay((long) (campaign.getDisplaySeconds() * 1000));
            hideAnimator.setInterpolator(new DecelerateInterpolator());
            hideAnimator.addListener(new BannerHideListener(this, imageview, container));
            // slides the banner in
            com.nineoldandroids.animation.ObjectAnimator showAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(imageview, "y", new float[]{prefMinY, prefMinY - height});
            showAnimator.setDuration(this.getResources().getInteger(android.R.integer.config_longAnimTime));
            showAnimator.setInterpolator(new DecelerateInterpolator());
            showAnimator.addListener(new BannerShowListener(this, imageview, campaign));
            // The flag is set before the animations start, so the guards in showCampaigns and the
            // dialogs see an overlay already up.
            setOverlayShown(true);
            Tracker.trackEvent("Impressions", CampaignManager.getInstance().getTrackingData(campaign));
            animatorSet = new com.nineoldandroids.animation.AnimatorSet();
            // The banner slides in, waits, then slides out and fades. The set is kept in a field
            // so cancelAnimations can end it.
            animatorSet.playSequentially(showAnimator, hideAnimator);
            animatorSet.start();
        } else {
            setOverlayShown(false);
        }

    }

    @Override
    public void showOverlayDialog(Bitmap banner, final Campaign campaign) {
        // Nothing is shown when the campaign is null, or when it is page-specific, not a URL, and
        // its action's page is not the current one. Either way the flag is cleared.
        if (campaign == null || !(campaign.getAction().toLowerCase().startsWith("http") || !campaign.isPageSpecific() || pager.getCurrentItem() == getActionIndex(campaign.getAction(), AppSession.getInstance().isPrepaid(getActivity())))) {
            setOverlayShown(false);
        } else if (!isOverlayShown()) {
            // A missing bitmap is acceptable only when the image URL is "-1". Otherwise the
            // campaign is recorded as skipped.
            if (banner != null || (banner == null && ("-1").equals(campaign.getImageUrl()))) {
                OverlayCustomDialog dialog = OverlayCustomDialog.newInstance(this, campaign, banner);
                // When the fragment is detached the manager is null; nothing is shown and the flag
                // is left untouched.
                if (getFragmentManager() != null) {
                    setOverlayShown(true);
                    Tracker.trackEvent("Impressions", CampaignManager.getInstance().getTrackingData(campaign));
                    dialog.show(getFragmentManager(), null);
                }
            } else {
                CampaignManager.getInstance().markCampaignSkipped(getActivity());
            }

        }
    }

    @Override
    public void showPopupDialog(Campaign campaign) {
        // Falls back to the close string when the campaign has no cancel text, or an empty one.
        String tiTextCancel = campaign.getCancelText();
        if (tiTextCancel == null || "".equals(campaign.getCancelText())) {
            tiTextCancel = getString(R.string.close_title);
        }
        if (!isOverlayShown() && getFragmentManager() != null) {
            StandardFragmentMessageDialog dialog = StandardFragmentMessageDialog.newPopupInstance(this, campaign.getTitle(), campaign.getMessage(), tiTextCancel, true);
            setOverlayShown(true);
            Tracker.trackEvent("Impressions", CampaignManager.getInstance().getTrackingData(campaign));
            dialog.setPopupListener(this);
            // The tag has the form POP_<id>_<start>-<end>_INT, with both campaign dates converted
            // from dd/MM/yyyy to yyyyMMdd.
            String currentTag = "POP_" + campaign.getId() + "_" + AppLogger.getInstance().convertDate("dd/MM/yyyy", "yyyyMMdd", campaign.getStartDate()) + "-"
                    + AppLogger.getInstance().convertDate("dd/MM/yyyy", "yyyyMMdd", campaign.getEndDate()) + "_INT";
            dialog.show(getFragmentManager(), "popupDialog_" + currentTag);
            // The campaign is recorded as shown only after the dialog has been shown.
            CampaignManager.getInstance().markCampaignShown(getActivity(), campaign);
        }
    }

    /**
     * A single guard shared by the banner, the overlay dialog and the popup, so only one campaign
     * surface is shown at a time.
     */
    private boolean overlayShown = false;

    @Override
    public boolean isOverlayShown() {
        return overlayShown;
    }

    @Override
    public void setOverlayShown(boolean overlayShown) {
        this.overlayShown = overlayShown;
    }

    /**
     * Set only by onBannerReady, and read by cancelAnimations.
     */
    private com.nineoldandroids.animation.AnimatorSet animatorSet;

    @Override
    public void onBannerTap(final Campaign campaign) {
        // Open action
        String action = campaign.getAction();
        // Must run before the flag is cleared below, because cancelAnimations only acts while the
        // flag is still true.
        cancelAnimations();
        Tracker.trackCampaignEvent("Taps", CampaignManager.getInstance().getTrackingData(campaign), campaign);
        setOverlayShown(false);
        if (action.toLowerCase().startsWith("http")) {
            String fixAction = action.replace(action.substring(0, 4), "http");
            // On the two Gingerbread API levels the URL is opened with a plain ACTION_VIEW intent.
            // On every other level it goes through the activity, which must implement
            // HomeNavigator.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.GINGERBREAD && Build.VERSION.SDK_INT != Build.VERSION_CODES.GINGERBREAD_MR1) {
                ((HomeNavigator) getActivity()).openUrl(fixAction);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fixAction));
                getActivity().startActivity(i);
            }
        } else if (pager.getCurrentItem() == getActionIndex(campaign.getAction(), AppSession.getInstance().isPrepaid(getActivity()))) {
            // Reached only when the current page hosts the action. The tap is simulated with
            // performClick on the matching control of that page. Prepaid and postpaid users have
            // different fields, and assistance sits on a different page for each.
            if (AppSession.getInstance().isPrepaid(getActivity())) {
                if ("AZIONE_BONUS".equalsIgnoreCase(action)) {
                    // The page is reached through the activity's current fragment, not this.pages.
                    // The activity must be a TabHomeActivity whose current fragment is this
                    // container type, and the page's child fragment must already have a view.
                    TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                    View v = page1.bonusFragmentPp.getView().findViewById(R.id.bonus_framelayout);
                    v.performClick();
                } else if ("AZIONE_CONSUMI".equalsIgnoreCase(action)) {
                    TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                    View v = page1.consumptionFragmentPp.getView().findViewById(R.id.consumi_framelayout);
                    v.performClick();
                } else if ("AZIONE_RICARICA".equalsIgnoreCase(action)) {
                    TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                    page1.rechargeButtonPp.performClick();
                } else if ("AZIONE_OFFERTE".equalsIgnoreCase(action)) {
                    // An offer id of "-1" opens the general offers box; any other id opens the
                    // detail for that offer from the stored profile.
                    if (("-1").equals(campaign.getOfferId())) {
                        TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                        View v = page1.offersFragmentPp.getView().findViewById(R.id.offerte_framelayout);
                        v.performClick();
                    } else {
                        openOffertePerTeDetailFor((HomeDataResponse) getHandler(), campaign.getOfferId());
                    }
                } else if ("AZIONE_TROVANEGOZIO".equalsIgnoreCase(action)) {
                    TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                    page1.storeButtonPp.performClick();
                } else if ("AZIONE_ASSISTENZA".equalsIgnoreCase(action)) {
                    TabHomePage2Fragment page2 = (TabHomePage2Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(1);
                    page2.assistanceButtonPp.performClick();
                } else if ("AZIONE_ESTERO".equalsIgnoreCase(action)) {
                    TabHomePage2Fragment page2 = (TabHomePage2Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(1);
                    page2.boxAbroadPp.performClick();
                } else if ("AZIONE_CONSENSI".equalsIgnoreCase(action)) {
                    ((HomeNavigator) getActivity()).openSection("APPCOMUNICATION");
                }
            } else {
                // The postpaid branch uses the Abb fields, and here assistance is found on page
                // one.
                if ("AZIONE_BONUS".equalsIgnoreCase(action)) {
                    TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                    View v = page1.bonusFragmentAbb.getView().findViewById(R.id.bonus_framelayout);
                    v.performClick();
                } else if ("AZIONE_CONSUMI".equalsIgnoreCase(action)) {
                    TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                    View v = page1.consumptionFragmentAbb.getView().findViewById(R.id.consumi_framelayout);
                    v.performClick();
                } else if ("AZIONE_OFFERTE".equalsIgnoreCase(action)) {
                    if (("-1").equals(campaign.getOfferId())) {
                        TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                        View v = page1.offersFragmentAbb.getView().findViewById(R.id.offerte_framelayout);
                        v.performClick();
                    } else {
                        openOffertePerTeDetailFor((HomeDataResponse) getHandler(), campaign.getOfferId());
                    }
                } else if ("AZIONE_TROVANEGOZIO".equalsIgnoreCase(action)) {
                    TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                    page1.storeButtonAbb.performClick();
                } else if ("AZIONE_ASSISTENZA".equalsIgnoreCase(action)) {
                    TabHomePage1Fragment page1 = (TabHomePage1Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(0);
                    page1.assistanceButtonAbb.performClick();
                } else if ("AZIONE_ESTERO".equalsIgnoreCase(action)) {
                    TabHomePage2Fragment page2 = (TabHomePage2Fragment) ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).pages.get(1);
                    page2.boxAbroadAbb.performClick();
                } else if ("AZIONE_CONSENSI".equalsIgnoreCase(action)) {
                    ((HomeNavigator) getActivity()).openSection("APPCOMUNICATION");
                }
            }
        }

    }

    /**
     * Acts only while a banner set is running and the flag is set. It clears the flag, then ends
     * the set, which jumps its animations to their end values.
     */
    public void cancelAnimations() {

        if (isOverlayShown() && animatorSet != null && animatorSet.isStarted()) {
            setOverlayShown(false);
            animatorSet.end();
        }

    }

    /**
     * While the side menu is open its items are disabled; closeSxMenu enables them again.
     */
    public void openSxMenu() {
        if (sxMenuFragment != null)
            sxMenuFragment.disableMenuItems();
    }

    public void closeSxMenu() {
        if (sxMenuFragment != null)
            sxMenuFragment.enableMenuItems();
    }

    /**
     * Unlike the other menu methods, this does not check for null, so onCreateView must already
     * have created sxMenuFragment.
     */
    public void updateHeader(Promotion promotion) {
        List<BundleItem> bundles = BundleMapper.toBundleItems(promotion);
        sxMenuFragment.barretteText.setText(promotion.getDescription());
        sxMenuFragment.addBundleRows(sxMenuFragment.bundlesList, bundles);
    }

    /**
     * Returns the same list the adapter uses, so changes made through it affect the pager.
     */
    public List<Fragment> getPages() {
        return pages;
    }

}
