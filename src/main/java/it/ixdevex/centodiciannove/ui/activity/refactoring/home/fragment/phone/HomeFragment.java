/*
 * Builds the home screen from the HomeDataResponse stored in the fragment arguments: onStart
 * formats the credit or consumption texts, persists SIM data, fills a credit pager and a button
 * pager, and starts or delegates an offer refresh. The arguments bundle is the shared state, and
 * the campaign request flag in it is consumed once in onViewCreated. Campaigns appear as an
 * animated banner, an overlay dialog or a popup, each gated by one static dialogShowing flag so
 * only one shows at a time. Taps on a campaign either open its URL or click a matching button
 * inside the button pager. Pagers, adapters, dialogs and the banner animation sit in static
 * fields, so every instance of the class shares them.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.PropertyValuesHolder;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.Campaign;
import it.ixdevex.centodiciannove.application.data.bean.HeaderType;
import it.ixdevex.centodiciannove.application.data.bean.OfferList;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.CampaignManager;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.OfferStore;
import it.ixdevex.centodiciannove.application.helpers.SimManager;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.BaseProfile;
import it.ixdevex.centodiciannove.network.response.BaseTrafficResponse;
import it.ixdevex.centodiciannove.network.response.HomeDataResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.LoadOffertePerTeCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.BannerLoadTask;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.listener.ButtonsPageListener;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.listener.CreditsPageListener;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.HomeFragmentCallbacks;
import it.ixdevex.centodiciannove.ui.adapters.pager.EsteroPagerAdapter;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.dialog.OverlayCustomDialog;
import it.ixdevex.centodiciannove.ui.dialog.StandardFragmentMessageDialog;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Implements the callbacks the home flow uses to show and dismiss campaigns, and DialogCallback
 * for dismiss requests coming back from its dialogs.
 */
public class HomeFragment extends CentodiciannoveBaseFragment implements HomeFragmentCallbacks, DialogCallback {

    /**
     * Public so callers can use the same key; newInstance writes it and isInitialValueFromPush
     * reads it.
     */
    public static final String KEY_INITIAL_VALUE_FROM_PUSH = "initialValueFromPush";
    /**
     * Id given to the wrapper RelativeLayout built in onCreateView, so showAnimatedBanner can find
     * that wrapper again with findViewById.
     */
    private static final int OVERLAY_LAYOUT_ID = 10001;
    private static final String KEY_HANDLER = "handler";
    private static final String KEY_RICHIESTA_CAMPAGNE = "richiestaCampagne";
    /**
     * Kept in a static field so dismissOverlay can end the running banner animation later.
     */
    private static com.nineoldandroids.animation.AnimatorSet sAnimatorSet;
    /**
     * Set by showOverlayDialog; onBannerTapped starts the browser intent from this dialog's
     * activity for OVERLAY campaigns on API 9 and 10.
     */
    private static OverlayCustomDialog overlayDialog;
    /**
     * Set by showPopupMessage; onDismissRequested dismisses it when non-null and finishes the
     * activity when it is null.
     */
    private static StandardFragmentMessageDialog messageDialog2;
    /**
     * These six pager fields are replaced on every updateProfileViews call, and onBannerTapped
     * reads buttonsViewPager.
     */
    private static List<Fragment> creditFragments;
    private static EsteroPagerAdapter creditAdapter;
    private static ViewPager creditsViewPager;
    private static List<Fragment> buttonFragments;
    private static EsteroPagerAdapter buttonsAdapter;
    private static ViewPager buttonsViewPager;
    /**
     * Static, so the "a campaign is on screen" state is shared by every HomeFragment instance and
     * outlives a single fragment.
     */
    private static boolean dialogShowing = false;
    /**
     * Created in updateProfileViews; onResume replays a scroll event to it.
     */
    ButtonsPageListener buttonsPageListener;
    /**
     * Built once per instance by createCreditAdapter and reused by later calls.
     */
    private EsteroPagerAdapter lazyCreditAdapter;
    /**
     * Set in onCreate and cleared the first time the offer cache is checked, so that check runs at
     * most once per fragment creation.
     */
    public boolean firstStart = false;

    /**
     * richiestaCampagne must not be null, because putBoolean unboxes it and a null would throw
     * NullPointerException.
     */
    public static Fragment newInstance(BaseTrafficResponse handler, final Boolean richiestaCampagne, boolean initialValueFromPush) {

        final HomeFragment f = new HomeFragment();
        final Bundle args = new Bundle();
        args.putSerializable(KEY_HANDLER, handler);
        args.putBoolean(KEY_RICHIESTA_CAMPAGNE, richiestaCampagne);
        args.putBoolean(KEY_INITIAL_VALUE_FROM_PUSH, initialValueFromPush);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the next updateProfileViews consult the cached offers; the hosting activity must be
        // a NewHomeActivity or the cast after this line throws ClassCastException.
        firstStart = true;
        ((NewHomeActivity) getActivity()).updateHeader(HeaderType.HOME);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        AppLogger.getInstance().log(LogCategory.UI, "LoginFragnent->onCreateView");
        // With no container the fragment shows no view, so the pager fields are not updated.
        if (container == null) {
            return null;
        }

        // attachToRoot is false because the inflated view is added to the wrapper below instead of
        // the container.
        final View homeFragmentView =
                inflater.inflate(R.layout.home_content_view, container, false);
        // Stored in static fields before updateProfileViews (called from onStart) sets their
        // adapters.
        creditsViewPager = (ViewPager) homeFragmentView.findViewById(R.id.boxcreditsviewpager);
        buttonsViewPager = (ViewPager) homeFragmentView.findViewById(R.id.boxbuttonsviewpager);
        // The wrapper lets showAnimatedBanner stack a banner on top of the home content, aligned
        // to its bottom.
        final RelativeLayout overlayLayout = new RelativeLayout(getActivity());
        overlayLayout.setId(OVERLAY_LAYOUT_ID);
        overlayLayout.addView(homeFragmentView);
        return overlayLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        DeviceUtils.getInstance().setCurrentActivity(getActivity());
        // Runs on every start, so the texts, pagers and offer refresh are rebuilt each time the
        // fragment becomes visible again.
        updateProfileViews();
    }

    public BaseTrafficResponse getHandler() {
        // Returns null when no response was passed; callers cast the result to HomeDataResponse.
        return getArguments().getSerializable(KEY_HANDLER) != null ? (BaseTrafficResponse) getArguments().getSerializable(KEY_HANDLER) : null;
    }

    public Boolean getRichiestaCampagne() {
        // getBoolean yields false when the key is missing.
        return getArguments().getBoolean(KEY_RICHIESTA_CAMPAGNE);
    }

    public void setRichiestaCampagne(final Boolean richiestaCampagne) {
        // Written back into the arguments so the cleared flag stays with the fragment.
        getArguments().putBoolean(KEY_RICHIESTA_CAMPAGNE, richiestaCampagne);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The campaign request is consumed once: the flag is cleared before the promo check, so a
        // later onViewCreated on the same arguments does not show the campaign again.
        if (getRichiestaCampagne()) {
            if (getActivity() instanceof NewHomeActivity) {
                ((NewHomeActivity) getActivity()).setFromPromotion(false);
            }
            setRichiestaCampagne(false);
            if (getHandler() != null) {
                // The stored handler is expected to be a HomeDataResponse; a different
                // BaseTrafficResponse subtype throws ClassCastException here.
                showPromoIfNeeded(((HomeDataResponse) getHandler()).getCampaigns());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Feeds the listener the current page with zero offset, as if the pager had just settled
        // there.
        if (buttonsViewPager != null) {
            if (buttonsPageListener != null) {
                buttonsPageListener.onPageScrolled(buttonsViewPager.getCurrentItem(), 0, 0);
            }
        }
        DeviceUtils.getInstance().setCurrentActivity(getActivity());
        ((NewHomeActivity) getActivity()).updateHeader(HeaderType.HOME);
    }

    /**
     * Does nothing when no handler was passed. Otherwise builds the display strings, stores SIM
     * data, recreates both pagers and then either starts an offer load itself or hands the refresh
     * to DeviceUtils.
     */
    public void updateProfileViews() {
        final BaseProfile profile = ((HomeDataResponse) getHandler());
        if (profile != null) {
            AppLogger.getInstance().log(LogCategory.UI, ">>>> profile type:" + profile.getProfileType());
            AppLogger.getInstance().log(LogCategory.UI, ">>>> profile name:" + profile.getProfileName());
            AppLogger.getInstance().log(LogCategory.UI, ">>>> profile label:" + profile.getProfileLabel());

            String profileName = profile.getProfileName();
            String credit;
            String updateDate = "";
            String bonus = "";
            String sim_expiry_date = "";
            String last_Event = "";


            // Italian formatting uses a comma as decimal separator and, with at least two fraction
            // digits, "12.5" becomes "12,50" and 1234.5 becomes "1.234,50".
            final DecimalFormat priceFormat =
                    (DecimalFormat) NumberFormat.getNumberInstance(Locale.ITALIAN);
            priceFormat.setMinimumFractionDigits(2);

            // PREPAID, matched ignoring case, shows remaining credit; every other profile type
            // shows current consumption.
            if (profile.getProfileType().equalsIgnoreCase("PREPAID")) {
                Tracker.trackPage(getActivity(), TrackingEvent.HOMEPAGE_PP);
                String tempCredit = profile.getCredit();

                // Any parse failure, including a null credit, is tracked as unavailable and
                // replaced by the data_unavailable text.
                try {
                    tempCredit = priceFormat.format(Float.parseFloat(tempCredit)) + " €";
                } catch (Exception exc1) {
                    Tracker.trackPage(getActivity(), TrackingEvent.HOMEPAGE_CREDITO_RESIDUO_NON_DISPONIBILE);
                    tempCredit = getString(R.string.data_unavailable);
                }

                credit = tempCredit;

                updateDate = "Aggiornato al " + AppLogger.getInstance().formatDateTime(profile.getCreditUpdateDate());

                last_Event = profile.getLastEvent();
                // Non-numeric bonus text counts as zero, and only a positive bonus is shown: "0"
                // gives an empty string, "3.5" gives "3,50 €".
                Double bonusDouble = 0.00;
                try {
                    bonusDouble = Double.parseDouble(profile.getBonus());
                } catch (NumberFormatException nfe) {
                    bonusDouble = 0.00;
                }
                if (bonusDouble > 0.00) {
                    bonus = priceFormat.format(bonusDouble) + " €";
                } else {
                    bonus = "";
                }

                sim_expiry_date = AppLogger.getInstance().formatDate(profile.getSimExpirationDate());
            } else {
                Tracker.trackPage(getActivity(), TrackingEvent.HOMEPAGE_ABB);

                if (profile.getCurrentConsumption() != null) {
                    // A negative consumption is shown as "n.d.": "-1" gives "n.d.", "25" gives
                    // "25,00 €".
                    if (Float.parseFloat(profile.getCurrentConsumption()) < 0) {

                        credit = "n.d.";
                    } else {
                        String tempCredit =
                                priceFormat.format(Float.parseFloat(profile.getCurrentConsumption())) + " €";
                        credit = tempCredit;
                    }

                } else {
                    Tracker.trackPage(getActivity(), TrackingEvent.HOMEPAGE_CONSUMI_BIMESTRE_IN_CORSO_NON_DISPONIBILE);
                    credit = getString(R.string.data_unavailable);
                }
                // "-1" marks a missing update date, which leaves the label empty.
                if (profile.getConsumptionUpdateDate().equals("-1")) {
                    updateDate = "";
                } else {
                    updateDate = "Aggiornato al " + AppLogger.getInstance().formatDate(profile.getConsumptionUpdateDate());
                }
            }

            // SimManager is written before getPromotion reads the promotion back below.
            SimManager.getInstance().saveSimInfo(getActivity(), profile.getSimInfo());
            SimManager.getInstance().saveOptions(getActivity(), ((HomeDataResponse) getHandler()).getOptions());
            SimManager.getInstance().saveOptions(getActivity(), ((HomeDataResponse) getHandler()).getOptions());
            SimManager.getInstance().savePromotion(getActivity(), ((HomeDataResponse) getHandler()).getPromotion());
            ((NewHomeActivity) getActivity()).setBonusProfileCode(((HomeDataResponse) getHandler()).getProfileName());

            // The number is only logged here.
            final String msisdn = AppSession.getInstance().getMsisdn(getActivity());
            AppLogger.getInstance().log(LogCategory.UI, "setMsisdn -> " + msisdn);

            AppLogger.getInstance().log(LogCategory.UI, "HomeActivity->create credit viewPager");

            // Shared base for every credit page; each page gets its own clone plus its
            // "fragment_credit_page" number, so pages do not overwrite each other's number.
            final Bundle arguments = new Bundle();
            arguments.putString("credit", credit);
            arguments.putString("profile", profileName);
            arguments.putString("update_date", updateDate);
            arguments.putString("bonus", bonus);
            arguments.putString("sim_expiration_date", sim_expiry_date);
            arguments.putString("last_event", last_Event);
            buttonFragments = new Vector<Fragment>();
            creditFragments = new Vector<Fragment>();

            Promotion promotion = SimManager.getInstance().getPromotion(getActivity());
            // An active promotion, or status "S" or "P" in either case, adds a third credit page;
            // pages are added in the order 1, 3, 2, so page number 3 sits at pager position 1.
            if (promotion != null && (promotion.isActive() || "S".equalsIgnoreCase(promotion.getStatus()) || "P".equalsIgnoreCase(promotion.getStatus()))) {
                final Bundle arguments1 = (Bundle) arguments.clone();
                final Bundle arguments2 = (Bundle) arguments.clone();
                final Bundle arguments3 = (Bundle) arguments.clone();
                arguments1.putInt("fragment_credit_page", 1);
                arguments2.putInt("fragment_credit_page", 3);
                arguments3.putInt("fragment_credit_page", 2);
                creditFragments.add(Fragment.instantiate(getActivity(), BoxCreditsViewPageFragment.class.getName(), arguments1));
                creditFragments.add(Fragment.instantiate(getActivity(), BoxCreditsViewPageFragment.class.getName(), arguments2));
                creditFragments.add(Fragment.instantiate(getActivity(), BoxCreditsViewPageFragment.class.getName(), arguments3));
            } else {
                final Bundle arguments1 = (Bundle) arguments.clone();
                final Bundle arguments2 = (Bundle) arguments.clone();
                arguments1.putInt("fragment_credit_page", 1);
                arguments2.putInt("fragment_credit_page", 2);
                creditFragments.add(Fragment.instantiate(getActivity(), BoxCreditsViewPageFragment.class.getName(), arguments1));
                creditFragments.add(Fragment.instantiate(getActivity(), BoxCreditsViewPageFragment.class.getName(), arguments2));
            }


            // Returns the adapter from the first call on this instance, built around the list
            // passed at that time.
            creditAdapter = createCreditAdapter(creditFragments);

            creditsViewPager.setAdapter(creditAdapter);

            // The listener receives the same adapter the pager uses.
            CreditsPageListener pageListener = new CreditsPageListener(getActivity(), creditAdapter);
            creditsViewPager.setOnPageChangeListener(pageListener);
            AppLogger.getInstance().log(LogCategory.UI, "HomeActivity->create credit viewPager");

            // Button pages 1 to 3 are created in either case; onBannerTapped looks up buttons
            // inside the pager's first and second child views.
            if (!AppSession.getInstance().isPrepaid(getActivity())) {
                final Bundle arguments1 = new Bundle();
                final Bundle arguments2 = new Bundle();
                final Bundle arguments3 = new Bundle();
                arguments1.putInt("fragment_box_page", 1);
                arguments2.putInt("fragment_box_page", 2);
                arguments3.putInt("fragment_box_page", 3);
                buttonFragments.add(Fragment.instantiate(getActivity(), BoxButtonsViewPageFragment.class.getName(), arguments1));
                buttonFragments.add(Fragment.instantiate(getActivity(), BoxButtonsViewPageFragment.class.getName(), arguments2));
                buttonFragments.add(Fragment.instantiate(getActivity(), BoxButtonsViewPageFragment.class.getName(), arguments3));
            } else {
                final Bundle arguments1 = new Bundle();
                final Bundle arguments2 = new Bundle();
                final Bundle arguments3 = new Bundle();
                arguments1.putInt("fragment_box_page", 1);
                arguments2.putInt("fragment_box_page", 2);
                arguments3.putInt("fragment_box_page", 3);
                buttonFragments.add(Fragment.instantiate(getActivity(), BoxButtonsViewPageFragment.class.getName(), arguments1));
                buttonFragments.add(Fragment.instantiate(getActivity(), BoxButtonsViewPageFragment.class.getName(), arguments2));
                buttonFragments.add(Fragment.instantiate(getActivity(), BoxButtonsViewPageFragment.class.getName(), arguments3));
            }

            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            buttonsAdapter = new EsteroPagerAdapter(getChildFragmentManager(), buttonFragments);
            buttonsViewPager.setAdapter(buttonsAdapter);
            buttonsViewPager.setOffscreenPageLimit(0);//dice di tenere in memoria solo una pagina

            buttonsPageListener = new ButtonsPageListener(getActivity());
            buttonsViewPager.setOnPageChangeListener(buttonsPageListener);


            // When offers are enabled, the first call with a cache lifetime other than -1 loads
            // offers if nothing is cached or the cache has expired, and sets the flag so the
            // fallback below is skipped.
            boolean loadOfferStarted = false;
            if (!OfferStore.getInstance().isDisabled(getActivity())) {
                // Clearing firstStart here means later onStart calls skip straight to the fallback
                // refresh.
                if (firstStart && OfferStore.getInstance().getCacheHours(getActivity()) != -1) {
                    firstStart = false;
                    final OfferList cachedOffer = OfferStore.getInstance().getCachedOffers(getActivity());

                    if (cachedOffer != null) {
                        // cache lifetime is expressed in hours
                        final long expireDate =
                                (cachedOffer.getLastUpdate() + OfferStore.getInstance().getCacheHours(getActivity()) * 3600000L);
                        // Example: lastUpdate T and 2 cache hours give T + 7,200,000 ms; a reload
                        // starts only once the current time is past that.
                        if (expireDate < new Date().getTime()) {
                            final LoadOffertePerTeCommand cmd =
                                    new LoadOffertePerTeCommand(getActivity(), true);
                            cmd.execute();
                            loadOfferStarted = true;
                        }
                    } else {
                        final LoadOffertePerTeCommand cmd =
                                new LoadOffertePerTeCommand(getActivity(), true);
                        cmd.execute();

                        loadOfferStarted = true;
                    }
                }
            }

            // Runs when offers are disabled, the cache lifetime is -1, this is not the first call,
            // or the cache is still fresh.
            if (!loadOfferStarted) {
                final int offerCacheHours = OfferStore.getInstance().getCacheHoursFor(this);
                DeviceUtils.getInstance().refreshOffers(offerCacheHours, getActivity());
            }
        }
    }

    /**
     * Lazily creates the adapter; the argument is only used on the first call.
     */
    private EsteroPagerAdapter createCreditAdapter(List<Fragment> creditFragments) {
        if (lazyCreditAdapter == null) {
            lazyCreditAdapter = new EsteroPagerAdapter(getChildFragmentManager(), creditFragments);
        }
        return lazyCreditAdapter;
    }


    @Override
    public void onDismissRequested() {
        if (messageDialog2 != null) {
            setDialogShowing(false);
            messageDialog2.dismiss();
            messageDialog2 = null;
        } else {
            getActivity().finish();
        }
    }

    //region Animated Banner
    @Override
    public void showAnimatedBanner(final Bitmap bitmap, final Campaign campagna) {
        // If the fragment is detached, hidden, has no view or no bitmap, the flag is cleared so a
        // later campaign can still appear.
        if (getActivity() != null && getView() != null && bitmap != null && isVisible()) {

            final DisplayMetrics metrics = new DisplayMetrics();
            final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);

            final ImageView overlayElement = new ImageView(getActivity());
            overlayElement.setImageBitmap(bitmap);
            overlayElement.setVisibility(View.INVISIBLE);
            overlayElement.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout overlay = (RelativeLayout) getView().findViewById(OVERLAY_LAYOUT_ID);
            final int bannerHeight = bitmap.getHeight();
            // Scales the bitmap height to the screen width keeping its aspect ratio: 1080 px wide,
            // 720x240 bitmap gives 1080 * 240 / 720 = 360. Multiplying first keeps precision
            // before the integer division truncates.
            final int realBannerHeight = metrics.widthPixels * bannerHeight / bitmap.getWidth();

            final RelativeLayout.LayoutParams imgLayoutParams =
                    new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, realBannerHeight);
            imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Added as the last child so it is drawn above the home content.
            overlay.addView(overlayElement, overlay.getChildCount(), imgLayoutParams);

            // initPos is the bottom edge of the wrapper, measured from the fragment view's top.
            float initPos = getView().getTop() + overlay.getHeight();
            com.nineoldandroids.view.ViewHelper.setY(overlayElement, getView().getTop());
            overlayElement.setOnClickListener(new OverlayClickListener(this, campagna, overlayElement));
            com.nineoldandroids.view.ViewHelper.setY(overlayElement, initPos);
            // Moves y from initPos minus the banner height back to initPos while alpha goes from 1
            // to 0; with initPos 1800 and height 360 that is 1440 to 1800.
            com.nineoldandroids.animation.ObjectAnimator enterAnimation = com.nineoldandroids.animation.ObjectAnimator.ofPropertyValuesHolder(overlayElement,
                    new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("y", new float[]{initPos - realBannerHeight, initPos}),
                            PropertyValuesHolder.ofFloat("alpha", new float[]{1.0F, 0.0F})});
            enterAnimation.setDuration((long) getResources().getInteger(android.R.integer.config_longAnimTime));
            // Example: 5 display seconds give a 5000 ms delay before this animator starts.
            enterAnimation.setStartDelay((long) (campagna.getDisplaySeconds() * 1000));//1000 sono le via i millisecondi
            enterAnimation.setInterpolator(new DecelerateInterpolator());
            enterAnimation.addListener(new OverlayEntryListener(this, overlayElement, overlay));

            // Moves y from initPos up by the banner height, 1800 to 1440 in the example above.
            com.nineoldandroids.animation.ObjectAnimator exitAnimation =
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(overlayElement, "y", new float[]{initPos, initPos - realBannerHeight});

            exitAnimation.setDuration((long) getResources().getInteger(android.R.integer.config_longAnimTime));
            exitAnimation.setInterpolator(new DecelerateInterpolator());
            exitAnimation.addListener(new OverlayExitListener(this, overlayElement, campagna));

            // Set before starting, so the other campaign paths stay blocked while the banner runs.
            setDialogShowing(true);
            Tracker.trackEvent("Impressions", CampaignManager.getInstance().getTrackingLabel(campagna));

            sAnimatorSet = new com.nineoldandroids.animation.AnimatorSet();
            // The set plays exitAnimation first, bringing the banner up into view, then after the
            // display delay enterAnimation slides it down while fading.
            sAnimatorSet.playSequentially(exitAnimation, enterAnimation);
            sAnimatorSet.start();
        } else {
            setDialogShowing(false);
        }

    }


    @Override
    public void showOverlayDialog(final Bitmap bitmap, Campaign campaign) {

        // Only one campaign at a time, and only while the fragment is visible and a campaign is
        // given.
        if (!isDialogShowing()) {
            if (getFragmentManager() != null && isVisible() && campaign != null) {
                // The condition reduces to: no bitmap while the campaign's image URL is something
                // other than "-1".
                if (bitmap == null && (bitmap != null || !"-1".equals(campaign.getImageUrl()))) {
                    // la campagna esiste ma le immagini non sono piu' disponibili -> aggiorno le correnti campagne
                    CampaignManager.getInstance().refreshCampaigns(getActivity());
                } else {
                    // The flag is set before showing and cleared again if show throws, so a failed
                    // show does not block later campaigns.
                    setDialogShowing(true);
                    Tracker.trackEvent("Impressions", CampaignManager.getInstance().getTrackingLabel(campaign));
                    overlayDialog = OverlayCustomDialog.newInstance(this, campaign, bitmap);

                    try {
                        overlayDialog.show(getFragmentManager(), null);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        Log.e("HomeFragment", "errore durante showOverlay", e);
                        setDialogShowing(false);
                    }

                }
            }
        }
    }

    @Override
    public void showPopupMessage(final Campaign campaign) {
        // Falls back to the close_title string when the campaign's close label is null or empty.
        String ridosifr = campaign.getCloseLabel();
        if (ridosifr == null || "".equals(campaign.getCloseLabel())) {
            ridosifr = getString(R.string.close_title);
        }


        if (!isDialogShowing()) {
            if (isVisible()) {
                setDialogShowing(true);
                messageDialog2 = StandardFragmentMessageDialog.newPopupInstance(this, campaign.getTitle(), campaign.getMessage(),
                        ridosifr, true);
                Tracker.trackEvent("Impressions", CampaignManager.getInstance().getTrackingLabel(campaign));
                // Recorded as shown before the dialog is displayed.
                CampaignManager.getInstance().markAsShown(getActivity(), campaign);

                // Tag format is "POP_" + id + "_" + start + "-" + end + "_INT", with both dates
                // converted from dd/MM/yyyy to yyyyMMdd.
                String popupTag = "POP_" + campaign.getId() //Id Campagna
                        //yyyyMMdd
                        + '_' +
                        AppLogger.getInstance().convertDate("dd/MM/yyyy", "yyyyMMdd", campaign.getStartDate())
                        + '-' +
                        AppLogger.getInstance().convertDate("dd/MM/yyyy", "yyyyMMdd", campaign.getEndDate())
                        + "_INT";
                messageDialog2.show(getFragmentManager(), "popupDialog_" + popupTag);
            }
        }
    }

    public boolean isInitialValueFromPush() {
        // false when the key is missing.
        return getArguments().getBoolean(KEY_INITIAL_VALUE_FROM_PUSH);
    }

    /**
     * Skipped while a campaign is showing, when campaigns are disabled, or when the screen was
     * opened from a push; otherwise the campaign picked by CampaignManager, if any, goes to a
     * BannerLoadTask.
     */
    public void showPromoIfNeeded(final List<Campaign> campaigns) {
        if (!isDialogShowing()) {
            if (!AppSession.getInstance().isCampaignDisabled() && !isInitialValueFromPush()) {
                Campaign campaign = CampaignManager.getInstance().selectCampaign(getActivity(), campaigns);
                if (campaign != null) {
                    new BannerLoadTask(this).execute(campaign);
                }
            }
        }
    }

    @Override
    public boolean isDialogShowing() {
        return dialogShowing;
    }

    @Override
    public void setDialogShowing(final boolean dialogShowing) {
        HomeFragment.dialogShowing = dialogShowing;
    }
    //endregion

    @Override
    public void onBannerTapped(final Campaign campagna) {
        // Tracks the tap and clears the campaign flag before acting, so a new campaign can show
        // afterwards.
        String azione = campagna.getAction();
        Tracker.trackCampaignEvent("Taps", CampaignManager.getInstance().getTrackingLabel(campagna), campagna);
        setDialogShowing(false);

        if (azione.toLowerCase().startsWith("http")) {
            String newUrl = azione;
            newUrl = newUrl.replace(newUrl.substring(0, 4), "http");
            // On API 9 and 10 the URL opens through an ACTION_VIEW intent; on other versions the
            // activity must implement HomeNavigator to open it in its web view.
            if (Build.VERSION.SDK_INT == 9 || Build.VERSION.SDK_INT == 10) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                if ("OVERLAY".equalsIgnoreCase(campagna.getType())) {
                    overlayDialog.getActivity().startActivity(intent);
                } else {
                    getActivity().startActivity(intent);
                }
            } else {
                ((HomeNavigator) getActivity()).openCampagnaWebView(newUrl);
            }
        } else {
            // Non-URL actions do nothing until the button pager has child views; unknown action
            // names are ignored.
            if (buttonsViewPager.getChildCount() > 0) {
                // Prepaid users get the box_consumi_pp button and the extra AZIONE_RICARICA
                // action; other users get box_consumi.
                if (AppSession.getInstance().isPrepaid(getActivity())) {
                    if ("AZIONE_BONUS".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(0).findViewById(R.id.box_opzioni).performClick();
                    } else if ("AZIONE_CONSUMI".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(0).findViewById(R.id.box_consumi_pp).performClick();
                    } else if ("AZIONE_RICARICA".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(0).findViewById(R.id.box_ricarica).performClick();
                    } else if ("AZIONE_OFFERTE".equalsIgnoreCase(azione)) {
                        // Offer id "-1" opens the offer list; any other id opens that offer's
                        // detail.
                        if ("-1".equals(campagna.getOfferId())) {
                            buttonsViewPager.getChildAt(0).findViewById(R.id.box_offerte).performClick();
                        } else {
                            if (getHandler() != null) {
                                openOfferDetail((HomeDataResponse) getHandler(), campagna.getOfferId());
                            }
                        }
                    } else if ("AZIONE_TROVANEGOZIO".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(1).findViewById(R.id.box_cerca_negozio).performClick();
                    } else if ("AZIONE_ESTERO".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(1).findViewById(R.id.box_estero).performClick();
                    } else if ("AZIONE_CONSENSI".equalsIgnoreCase(azione)) {
                        ((HomeNavigator) getActivity()).openConsensi("APPCOMUNICATION");
                    } else if ("AZIONE_ASSISTENZA".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(1).findViewById(R.id.box_assistenza).performClick();
                    }
                } else {
                    if ("AZIONE_BONUS".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(0).findViewById(R.id.box_opzioni).performClick();
                    } else if ("AZIONE_CONSUMI".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(0).findViewById(R.id.box_consumi).performClick();
                    } else if ("AZIONE_OFFERTE".equalsIgnoreCase(azione)) {
                        if ("-1".equals(campagna.getOfferId())) {
                            buttonsViewPager.getChildAt(0).findViewById(R.id.box_offerte).performClick();
                        } else {
                            openOfferDetail((HomeDataResponse) getHandler(), campagna.getOfferId());
                        }
                    } else if ("AZIONE_TROVANEGOZIO".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(1).findViewById(R.id.box_cerca_negozio).performClick();
                    } else if ("AZIONE_ESTERO".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(1).findViewById(R.id.box_estero).performClick();
                    } else if ("AZIONE_CONSENSI".equalsIgnoreCase(azione)) {
                        ((HomeNavigator) getActivity()).openConsensi("APPCOMUNICATION");
                    } else if ("AZIONE_ASSISTENZA".equalsIgnoreCase(azione)) {
                        buttonsViewPager.getChildAt(1).findViewById(R.id.box_assistenza).performClick();
                    }
                }
            }
        }
    }

    public void dismissOverlay() {
        // Acts only while a campaign is flagged and the banner animation has started; the flag is
        // cleared before end() jumps the animations to their final values.
        if (isDialogShowing()) {
            if (sAnimatorSet != null && sAnimatorSet.isStarted()) {
                setDialogShowing(false);
                sAnimatorSet.end();
            }
        }
    }

    /**
     * Returns the static adapter, which is null until updateProfileViews has run.
     */
    public EsteroPagerAdapter getButtonsAdapter() {
        return buttonsAdapter;
    }

}
