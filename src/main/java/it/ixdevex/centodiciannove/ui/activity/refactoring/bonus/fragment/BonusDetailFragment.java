/*
 * Shows the detail of one promotion: name, state, activation and expiry dates, descriptive text, a
 * list of bundle rows with percentage bars, a priority star, partner contact data and a prime
 * button. The promotion travels in the arguments Bundle under PROMOTION_KEY; when it is absent
 * there, it is read from the host activity's intent extra and written back into the arguments.
 * onCreateView binds the views and builds the bundle rows first, then onViewCreated calls
 * showPromotion, which sets texts and visibilities from the promotion's status and date type.
 * widgetMode decides whether margins, the priority promotion id, the partnership starter and the
 * prime number come from the app host or from BonusDetailActivity.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.bonus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.application.core.AppPreferences;
import it.ixdevex.centodiciannove.application.core.SimManager;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.data.bean.BundleItem;
import it.ixdevex.centodiciannove.network.model.BonusDetailResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.progressbar.CustomizedProgressBar;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.widgetnew.BonusDetailActivity;

import java.util.ArrayList;

public class BonusDetailFragment extends CentodiciannoveBaseFragment {
    private static final int DETAIL_LIMIT = 300;
    private static final String PROMOTION_KEY = "promotion";
    /**
     * Set only by the three-argument factory; onCreateView checks only whether it is non-empty.
     */
    private String title = null;

    TextView promoName, promoActivated, promoExpiry, promoStatusDesc;
    TextView promoText, bundleText, activationLabel, expiryLabel;
    LinearLayout expiryLayout, activationLayout, bundlesLayout;
    ImageView starOn, starOff, rowSeparator, partnershipSeparator;
    String deactivateOneText, deactivateTwoText;
    private ImageView goBackHomeIcon;
    LinearLayout partnershipNameLayout, partnershipPhoneLayout;
    TextView partnershipNameText, partnershipPhoneText, partnershipText;
    Button timPrimeButton;

    /**
     * True when hosted by BonusDetailActivity. It clears layout margins, hides the tablet home
     * icon, and switches the source of the priority promotion id, the partnership starter and the
     * prime number.
     */
    boolean widgetMode = false;
    /**
     * When true, showPromotion hides both star icons, whatever the promotion allows.
     */
    private boolean starsDisabled = false;

    
    public BonusDetailFragment() {
        // Required empty public constructor
    }

    public boolean getWidgetMode() {
        return widgetMode;
    }

    public void setWidgetMode(boolean widgetMode) {
        this.widgetMode = widgetMode;
    }

    public boolean getStarsDisabled() {
        return starsDisabled;
    }

    public void setStarsDisabled(boolean starsDisabled) {
        this.starsDisabled = starsDisabled;
    }

    /**
     * Stores the promotion in the arguments Bundle, which getPromotion and setPromotion later read
     * and write; stars and title keep their defaults.
     */
    public static BonusDetailFragment newInstance(Promotion promo) {
        BonusDetailFragment fragment = new BonusDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PROMOTION_KEY, promo);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * starsDisabled is kept in a plain field, unlike the promotion, which travels in the
     * arguments.
     */
    public static BonusDetailFragment newInstance(Promotion promo, boolean isStarDisable) {
        BonusDetailFragment fragment = new BonusDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PROMOTION_KEY, promo);
        fragment.setStarsDisabled(isStarDisable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title goes into a field after the arguments are set; only whether it is empty affects
     * the view.
     */
    public static BonusDetailFragment newInstance(Promotion promo, boolean isStarDisable, String title) {
        BonusDetailFragment fragment = new BonusDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(PROMOTION_KEY, promo);
        fragment.setStarsDisabled(isStarDisable);
        fragment.setArguments(args);
        fragment.title = title;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "BonusDetailFragment->onCreateView");

        // With no parent container no view is created, and onViewCreated, and with it
        // showPromotion, is not reached.
        if (container == null) {
            return null;
        }

        View root = inflater.inflate(R.layout.bonus_detail_fragment, container, false);

        // Any non-empty title switches the header to the txtPianoTariffario string resource; the
        // title's own text is not displayed.
        if(title!=null && !title.isEmpty()){
            TextView tittle=(TextView) root.findViewById(R.id.bonus_detail_title);
            tittle.setText(getString(R.string.txtPianoTariffario));
        }

        // In widget mode the main layout's margins are zeroed; on tablets the detail block also
        // gets 10 pixels of horizontal padding, since setPadding takes pixels.
        if (widgetMode) {
            LinearLayout mainLayout = (LinearLayout) root.findViewById(R.id.mainLayout);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mainLayout.setLayoutParams(params);
            if(DeviceUtils.getInstance().isTablet(getActivity())) {
                LinearLayout dettaglioLayout = (LinearLayout) root.findViewById(R.id.dettaglioLayout);
                dettaglioLayout.setPadding(10, 0, 10, 0);
            }
        }

        promoName = (TextView) root.findViewById(R.id.promo_details_name);
        promoActivated = (TextView) root.findViewById(R.id.promo_details_attivata);
        promoExpiry = (TextView) root.findViewById(R.id.promo_details_scade);
        promoStatusDesc = (TextView) root.findViewById(R.id.promo_details_stato_desc);
        promoText = (TextView) root.findViewById(R.id.promo_details_txt);
        bundleText = (TextView) root.findViewById(R.id.promo_bundle_txt);
        activationLabel = (TextView) root.findViewById(R.id.promo_details_attiva_il);
        expiryLabel = (TextView) root.findViewById(R.id.promo_details_scade_il);
        expiryLayout = (LinearLayout) root.findViewById(R.id.promo_details_scadenza_layout);
        activationLayout = (LinearLayout) root.findViewById(R.id.promo_details_attivazione_layout);
        bundlesLayout = (LinearLayout) root.findViewById(R.id.bundles_list_layout);

        // If the arguments hold no promotion, the one passed as the widgetPromotion intent extra
        // is copied into the arguments, so later getPromotion calls, including the one in
        // onViewCreated, find it.
        if (getPromotion() == null) {
            Promotion promo = (Promotion) getActivity().getIntent().getExtras().getSerializable("widgetPromotion");
            setPromotion(promo);
        }
        // bundlesLayout must already be bound, because populateBundles clears and fills it; the
        // bundle rows are built here, before showPromotion runs.
        populateBundles(getPromotion().getBundles());

        starOn = (ImageView) root.findViewById(R.id.star_on);
        starOff = (ImageView) root.findViewById(R.id.star_off);
        rowSeparator = (ImageView) root.findViewById(R.id.azureRowSeparator);

        deactivateOneText = getString(R.string.txtDisattivaOffertaUnoNew);
        deactivateTwoText = getString(R.string.txtDisattivaOffertaDueNew);

        // The home icon is looked up only on tablets, so goBackHomeIcon stays null on phones.
        if(DeviceUtils.getInstance().isTablet(getActivity())) {
            goBackHomeIcon = (ImageView) root.findViewById(R.id.tablet_go_back_home);
            if(!widgetMode){
                goBackHomeIcon.setVisibility(View.VISIBLE);
                goBackHomeIcon.setOnClickListener(new GoBackHomeListener(this));
            } else {
                goBackHomeIcon.setVisibility(View.GONE);
            }
        }

        partnershipSeparator = (ImageView) root.findViewById(R.id.azureRowSeparatorPromoPartnershipIV);
        partnershipNameLayout = (LinearLayout) root.findViewById(R.id.promoPartnershipNomeLL);
        partnershipPhoneLayout = (LinearLayout) root.findViewById(R.id.promoPartnershipNumeroTelefonoLL);
        partnershipNameText = (TextView) root.findViewById(R.id.promoPartnershipNomeTV);
        partnershipPhoneText = (TextView) root.findViewById(R.id.promoPartnershipNumeroTelefonoTV);
        partnershipText = (TextView) root.findViewById(R.id.promoPartnershipTxtTV);
        timPrimeButton = (Button) root.findViewById(R.id.button_timprime);

        return root;
    }

    /**
     * Reads from the arguments Bundle, which every newInstance variant creates; returns null if no
     * promotion was stored.
     */
    private Promotion getPromotion() {
        return (Promotion) getArguments().getSerializable(PROMOTION_KEY);
    }

    private void setPromotion(Promotion p) {
        getArguments().putSerializable(PROMOTION_KEY, p);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "BonusDetailFragment->onViewCreated");
        showPromotion(getPromotion());
     }

    private void showPromotion(Promotion promotion) {
        Tracker.track(getActivity(), TrackingEvent.BONUS_DETTAGLIO);

        // These views are reset to visible first because the branches below only ever hide them.
        activationLayout.setVisibility(View.VISIBLE);
        expiryLayout.setVisibility(View.VISIBLE);
        promoExpiry.setVisibility(View.VISIBLE);
        promoText.setVisibility(View.VISIBLE);

        String stato = "";
        String txt = "";
        SpannableStringBuilder textDetail = new SpannableStringBuilder();
        SpannableStringBuilder textSdsRange = new SpannableStringBuilder();

        // Default expiry text; date type 4 may replace it with the raw end date or hide it.
        promoExpiry.setText(AppLogger.getInstance().formatDate(promotion.getExpiryDate()));
        // getStatus must be non-null here, because equals is called on it directly.
        if (promotion.getStatus().equals("A") || promotion.getStatus().equals("I") || promotion.getStatus().equals("M")) {
            String dettaglio = "";
            if ("A".equals(promotion.getStatus())) {
                stato = getString(R.string.promo_details_attiva);
            } else if ("I".equals(promotion.getStatus())) {
                stato = getString(R.string.promo_details_inScadenza);
                dettaglio = String.format(deactivateOneText, promotion.getName(), promotion.getName());
            } else {
                stato = getString(R.string.promo_details_disattivata);
                dettaglio = String.format(deactivateTwoText, promotion.getName(), promotion.getName());
            }
            textDetail.insert(0, dettaglio);
            txt = promotion.getDetailText();

            // Date type picks the labels: 1 shows activation and expiry, 2 hides the expiry row, 3
            // labels the second date as a renewal, 4 shows the end date and hides it when null or
            // -1. Other values keep the labels from the layout.
            switch (promotion.getDateType()) {
                case 1:
                    activationLabel.setText(R.string.promo_details_data_attivazione);
                    expiryLabel.setText(R.string.promo_details_data_scadenza);
                    break;
                case 2:
                    activationLabel.setText(R.string.promo_details_data_attivazione);
                    expiryLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    activationLabel.setText(R.string.promo_details_data_attivazione);
                    expiryLabel.setText(R.string.promo_details_rinnovata_il);
                    break;
                case 4:
                    activationLabel.setText(R.string.promo_details_data_attivazione);
                    expiryLabel.setText(R.string.promo_details_data_scadenza);
                    if ((promotion.getEndDate() == null) || ("-1".equals(promotion.getEndDate()))) {
                        promoExpiry.setVisibility(View.GONE);
                    } else {
                        promoExpiry.setText(promotion.getEndDate());
                    }
                    break;
                default:
                    break;
            }

            // The validity range is added only when neither bound is the -1 placeholder.
            if (!"-1".equalsIgnoreCase(promotion.getValidFrom())
                    && !"-1".equalsIgnoreCase(promotion.getValidTo())) {
                textSdsRange.append("dal " + promotion.getValidFrom() + "  al "
                        + promotion.getValidTo() + "\n\n");

                // With ten-character bounds the text is 31 characters: the start value sits at
                // 4–13 and the end value at 19–28. The spans colour 4–14 and 18–28, each bound
                // plus one adjacent space. The length guard keeps the end index 29 inside the
                // text; shorter ranges stay uncoloured.
                if (textSdsRange.length() >= 29) {
                    textSdsRange.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.azure)), 18,
                            29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textSdsRange.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.azure)), 4,
                            15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Appended after the deactivation message, so for status A the detail holds only
                // the range.
                textDetail.append(textSdsRange);
            }

        } else if (promotion.getStatus().equals("P")) {
            stato = getString(R.string.promo_details_prenotata);
            activationLayout.setVisibility(View.GONE);
            expiryLayout.setVisibility(View.GONE);

            txt = promotion.getPendingText();
        } else if (promotion.getStatus().equals("S")) {
            stato = getString(R.string.promo_details_sospesa);
            expiryLayout.setVisibility(View.GONE);

            txt = promotion.getPendingText();
        }
        promoName.setText(promotion.getName());
        promoActivated.setText(AppLogger.getInstance().formatDate(promotion.getActivationDate()));
        // A literal -1 state text is shown as n.d.
        promoStatusDesc.setText((stato != null && "-1".equals(stato)) ? "n.d." : stato);
        bundleText.setText((textDetail.length() == 0) ? "" : textDetail);

        // -1 marks the text as unavailable: the view is hidden and a separate tracking event is
        // sent instead.
        if (!"-1".equals(txt)) {
            promoText.setText(txt);
        } else {
            Tracker.track(getActivity(), TrackingEvent.BONUS_DETTAGLIO_NON_DISPONIBILE);
            promoText.setVisibility(View.GONE);
        }

        // The priority promotion id comes from the widget activity in widget mode, otherwise from
        // the current SIM; in widget mode the host must be a BonusDetailActivity, or the cast
        // throws.
        String promoPrioritySim;
        if (widgetMode) {
            promoPrioritySim = ((BonusDetailActivity) getActivity()).getPriorityPromotionId();
        } else {
            promoPrioritySim = SimManager.getInstance().getCurrentSim(getActivity()).getPriorityPromotionId();
        }

        // When both the fragment and the promotion allow stars, exactly one shows: the filled star
        // if this promotion is the priority one, else the empty star. getId must be non-null.
        if(!getStarsDisabled() && promotion.isStarEnabled()) {
            if (promotion.getId().equals(promoPrioritySim)) {
                starOn.setVisibility(View.VISIBLE);
                starOff.setVisibility(View.GONE);
            } else {
                starOn.setVisibility(View.GONE);
                starOff.setVisibility(View.VISIBLE);
            }
        } else {
            starOn.setVisibility(View.GONE);
            starOff.setVisibility(View.GONE);
        }

        // Gestione star singolo numero
        if (!widgetMode && SimManager.getInstance().getSimCount(getActivity()) < 2) {
            // Outside widget mode, with fewer than two SIMs the filled star is hidden even for the
            // priority promotion; the empty star is not affected.
            starOn.setVisibility(View.GONE);
        }

        // Click listeners are attached only to stars still visible after both checks.
        if (starOn.getVisibility() == View.VISIBLE) {
            starOn.setOnClickListener(new StarOnClickListener(this));
        }

        if (starOff.getVisibility() == View.VISIBLE) {
            starOff.setOnClickListener(new StarOffClickListener(this));
        }

        // The separator under the bundle list is hidden when the promotion has no bundles; the
        // null check covers layouts without that view.
        if (promotion.getBundles().size() < 1) {
            if (rowSeparator != null) {
                rowSeparator.setVisibility(View.GONE);
            }
        }

        // se l'offerta ha un partenariato
        if(promotion.getPartnership() != null && promotion.getPartnership().equalsIgnoreCase("1")) {
            // For partnership flag 1 the host starts the partnership for this promotion id: a
            // HomeNavigator host first, otherwise BonusDetailActivity in widget mode; any other
            // host does nothing.
            if(getActivity() instanceof HomeNavigator) {
                // attivo il partenariato dall'app
                ((HomeNavigator) getActivity()).startPartnership(promotion.getId());
            } else if(widgetMode) {
                // attivo il partenariato dal widget
                ((BonusDetailActivity) getActivity()).startPartnership(promotion.getId());
            }
        }

        setupPrimeButton(promotion);

    }

    /**
     * Rebuilds bundlesLayout from scratch, one inflated bundle_layout row per bundle. Each row
     * gets a new progress bar sized by screen density and a unit icon mapped through BundleType.
     * Type R bundles with a recognised unit show a bar of remaining over total; other rows show
     * the description with an inline icon. Rows whose description is empty are not added.
     */
    private void populateBundles(ArrayList<BundleItem> bundles) {
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Prima pulisco la vista
        bundlesLayout.removeAllViews();

        // bundles must be non-null; an empty list leaves the layout empty.
        for (BundleItem bundle : bundles) {
            LinearLayout bundleLayout = (LinearLayout) li.inflate(R.layout.bundle_layout, null);
            LinearLayout linearLayoutBar = (LinearLayout) bundleLayout.findViewById(R.id.bundle_bar_layout);

            ImageView bundleIcon = (ImageView) bundleLayout.findViewById(R.id.bundle_icon);
            ImageView bundleIconText = (ImageView) bundleLayout.findViewById(R.id.icon_text);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bundleLayout
                    .findViewById(R.id.bundle_bar).getLayoutParams();
            // A new bar is made for each row, but it is attached to the row only when a percentage
            // is shown.
            final CustomizedProgressBar mPBar =
                    new CustomizedProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);

            // Widths are fixed pixel values per density bucket; densities not listed keep the
            // inflated layout params, and only medium density also fixes the height.
            int dpi = DeviceUtils.getInstance().getDensityDpi((Context) getActivity());
            switch (dpi) {
                case DisplayMetrics.DENSITY_MEDIUM:
                    params.width = 270;
                    mPBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 5));
                    params.height = 20;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    params.width = 270;
                    mPBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
                    break;
                case DisplayMetrics.DENSITY_TV:
                case DisplayMetrics.DENSITY_HIGH:
                    params.width = 390;
                    mPBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    params.width = 580;
                    mPBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    params.width = 880;
                    mPBar.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
                    break;
                default:
                    break;
            }

            TextView bundleDescription = (TextView) bundleLayout.findViewById(R.id.bundle_description);

            LinearLayout.LayoutParams descParams =
                    (LinearLayout.LayoutParams) bundleLayout.findViewById(R.id.bundle_description).getLayoutParams();

            String iconName = bundle.getUnit();
            // Spaces and slashes become underscores so the unit can match a BundleType constant
            // name, e.g. SMS/MMS becomes SMS_MMS; matching stays case-sensitive.
            iconName = iconName.replaceAll("[ //]", "_");
            boolean setIcon = true;
            // valueOf throws IllegalArgumentException for an unknown name; that case is logged and
            // marks the row as having no icon, which also rules out the bar.
            try {
                BundleType type = BundleType.valueOf(iconName);
                switch (type) {
                    case BYTE:
                        bundleIcon.setBackgroundResource(R.drawable.bundle_icon_dati_1);
                        break;
                    case SECONDI:
                    case MINUTI:
                        bundleIcon.setBackgroundResource(R.drawable.bundle_icon_voce);
                        break;
                    case SMS_MMS:
                    case SMS:
                    case MMS:
                    case MMS_VIDEOMESSAGGI:
                        bundleIcon.setBackgroundResource(R.drawable.bundle_icon_sms);
                        break;
                    case EURO:
                        bundleIcon.setBackgroundResource(R.drawable.bundle_icon_euro);
                        break;
                    case IM:
                    case INSTANT_MESSAGE:
                        bundleIcon.setBackgroundResource(R.drawable.bundle_icon_im);
                        break;
                    case CONTENUTI:
                        bundleIcon.setBackgroundResource(R.drawable.bundle_icon_dati_2);
                        break;
                }
            } catch (IllegalArgumentException iae) {
                Log.v("BonusDetailFragment", iae.getMessage());
                setIcon = false;
            }

            // getType must be non-null; trim lets padded values match R.
            if ("R".equalsIgnoreCase(bundle.getType().trim()) && setIcon) {
                float rimanente, totale;
                int percentuale = -1;
                // An unparsable remaining value counts as 0, but an unparsable total gives no
                // percentage. Remaining 250 of 1000 rounds to 25; remaining 0 still draws a bar at
                // 0, while a total of 0 or remaining above total yields -1.
                try {
                    rimanente = Float.parseFloat(bundle.getRemaining());
                } catch (NumberFormatException nfe) {
                    rimanente = 0;
                }
                try {
                    totale = Float.parseFloat(bundle.getTotal());
                    if (rimanente >= 0 && totale > 0 && totale >= rimanente) {
                        percentuale = Math.round((rimanente / totale) * 100);
                    } else {
                        percentuale = -1;
                    }
                } catch (NumberFormatException nfe) {
                    percentuale = -1;
                }

                // setIcon is already true on this path, so only the percentage decides.
                if (percentuale > -1 && setIcon) {

                    mPBar.setLayoutParams(params);
                    mPBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bundle_bar));
                    mPBar.setProgress(percentuale);
                    mPBar.setContentDescription(getResources().getString(R.string.access_avanzamento_progressbar) +
                            String.valueOf(percentuale) + "%");
                    mPBar.setClickable(true);

                    bundleIcon.setVisibility(View.VISIBLE);
                    mPBar.setVisibility(View.VISIBLE);

                    linearLayoutBar.addView(mPBar);

                } else {
                    // Without a bar the icon is hidden too and the description's left margin is
                    // cleared.
                    bundleIcon.setVisibility(View.GONE);
                    mPBar.setVisibility(View.GONE);
                    descParams.setMargins(0, 0, descParams.rightMargin, descParams.bottomMargin);
                }

            } else {
                // For a non-empty description, the background the switch set on the type icon is
                // copied to the inline text icon.
                if (!"".equals(bundle.getDescription())) {
                    bundleIconText.setBackgroundDrawable(bundleIcon.getBackground());
                    bundleIconText.setVisibility(View.VISIBLE);
                }
                bundleIcon.setVisibility(View.GONE);
                mPBar.setVisibility(View.GONE);
                // The description then gets a 10dp left margin in place of the hidden icon.
                descParams.setMargins(DeviceUtils.getInstance().dpToPx(getActivity(), 10), 0, descParams.rightMargin, descParams.bottomMargin);
            }
            int textSize;
            // Description text is 20dip on tablets in portrait and 13dip otherwise.
            if(DeviceUtils.getInstance().isTablet(getActivity()) && !DeviceUtils.getInstance().isLandscape(getActivity())){
                textSize = 20;
            } else {
                textSize = 13;
            }
            bundleDescription.setText(bundle.getDescription());
            bundleDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            // Only rows whose displayed description differs from the empty string are attached.
            if(! "".equals(bundleDescription.getText())) {
                bundlesLayout.addView(bundleLayout);
            }
        }
    }

    /**
     * Fills and shows the partnership block only when the response and both the partner name and
     * phone are non-null; otherwise the block keeps its layout visibility. The partner text itself
     * may still be null.
     */
    public void showPartnership( BonusDetailResponse serviceResponse ) {
        if( serviceResponse!=null && serviceResponse.getPartnerName()!=null && serviceResponse.getPartnerPhone()!=null) {

            partnershipSeparator.setVisibility(View.VISIBLE);
            partnershipNameLayout.setVisibility(View.VISIBLE);
            partnershipPhoneLayout.setVisibility(View.VISIBLE);
            partnershipText.setVisibility(View.VISIBLE);

            partnershipNameText.setText(serviceResponse.getPartnerName());
            partnershipPhoneText.setText(serviceResponse.getPartnerPhone());

            partnershipText.setText(serviceResponse.getPartnerText());

        }
    }

    /**
     * Outside widget mode the prime number comes from AppSession, in widget mode from the stored
     * user profile. The button is shown with its listener only for prime promotions with a
     * non-empty number; otherwise its visibility is left as the layout set it.
     */
    private void setupPrimeButton(Promotion promo) {
        if(!widgetMode && promo.isTimPrime() && AppSession.getInstance().getPrimeNumber() != null && !AppSession.getInstance().getPrimeNumber().isEmpty()) {
            timPrimeButton.setVisibility(View.VISIBLE);
            timPrimeButton.setOnClickListener(new TimPrimeClickListener(this));
        } else if (widgetMode && promo.isTimPrime()) {
            String primeNumber = AppPreferences.getInstance().getUserProfile(getContext()).getPrimeNumber();
            if(primeNumber!= null && !primeNumber.isEmpty()) {
                timPrimeButton.setVisibility(View.VISIBLE);
                timPrimeButton.setOnClickListener(new TimPrimeNumberClickListener(this, primeNumber));
            }
        }
    }
}
