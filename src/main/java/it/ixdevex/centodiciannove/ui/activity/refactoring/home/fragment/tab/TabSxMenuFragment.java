/*
 * Builds and animates the summary panel for a phone line: number, credit or bimester consumption,
 * tariff, expiry, credit detail rows, the active promotion's bundles and a SIM list. A BaseProfile
 * passed through newInstance is read back in onViewCreated, after onCreateView has bound every
 * view field, and handed to populateSummary. populateSummary rebuilds the credit rows through
 * showCreditDetails and the bundle rows through addBundleRows. The SIM list and credit panel slide
 * by translating views with nineoldandroids ObjectAnimators, over the panel's height or, in
 * animateSimList and animateCreditDetails, 62 dp per row when that height is 0. simExpanded and
 * creditExpanded flip after each animation, and disableMenuItems and enableMenuItems undo each
 * other, including the scroll touch listener.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.BundleItem;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.BundleMapper;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.SimManager;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.model.BaseProfile;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.SwitchSimCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.progressbar.CustomizedProgressBar;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.host.FragmentHost;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * View fields are bound once in onCreateView and reused by every later call, so public methods
 * such as scrollToTop, populateSummary or showSimList assume the view has already been created.
 */
public class TabSxMenuFragment extends CentodiciannoveBaseFragment {
    /**
     * Key under which newInstance stores the profile in the argument Bundle; getSummaryArgument
     * reads the same key, so both must keep using this constant.
     */
    private static final String HANDLER_KEY = "handler";
    TextView msisdnView;
    TextView creditView;
    TextView tariffView;
    TextView scadenzaView;
    TextView creditHeaderView;
    TextView barretteText;
    TextView offerScadenzaView;
    LinearLayout menuContainer;
    LinearLayout simContainer;
    LinearLayout bundlesList;
    RelativeLayout creditOpener;
    RelativeLayout simOpener;
    RelativeLayout simScadenzaLayout;
    RelativeLayout creditContent;
    RelativeLayout barretteLayout;
    ImageView simPlusIcon;
    ImageView creditPlusIcon;
    ImageView simAcidIcon;
    ImageView creditAcidIcon;
    ImageView lineSeparator;
    ImageView offerIcon;
    LinearLayout goDownContent;
    LinearLayout goDownSimContent;
    ScrollView sxMenuScrollView;
    /**
     * Attached to the scroll view by scrollToTop and detached by removeScrollTouchListener; one
     * instance, built with this fragment, is reused for every attach.
     */
    View.OnTouchListener scrollTouchListener = new ScrollTouchListener(this);
    boolean simListVisible = false;
    /**
     * Rows placed in the credit panel by the last showCreditDetails call, from 0 to 3;
     * animateCreditDetails multiplies it by 62 dp when the panel has no measured height yet.
     */
    int creditItemCount = 0;
    /**
     * Flipped at the end of animateSimList, animateNoSimMessage and collapseSimList; showSimList
     * passes it back in, so consecutive refreshes alternate direction.
     */
    boolean simExpanded = false;
    /**
     * Flipped at the end of every animateCreditDetails call, whatever argument that call received.
     */
    boolean creditExpanded = false;
    /**
     * SIM rows built by the last showSimList that had entries; animateSimList uses simCount × 62
     * dp as the slide distance when measuring yields 0, e.g. 3 SIMs give dpToPx(186).
     */
    int simCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param summary Riepilogo conto
     * @return L' istanza del fragment
     */
    public static TabSxMenuFragment newInstance(BaseProfile summary) {
        // The profile is stored with putSerializable under HANDLER_KEY, so it is still in the
        // arguments when the fragment is recreated from saved state.
        TabSxMenuFragment f = new TabSxMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable(HANDLER_KEY, summary);
        f.setArguments(args);
        return f;
    }

    /**
     * Fa lo scroll della pagina verso l'alto e imposta il touch listener sulla ScrollView.
     */
    public void scrollToTop() {
        // Needs onCreateView to have run, since sxMenuScrollView is assigned there;
        // disableMenuItems calls this, and enableMenuItems detaches the listener again through
        // removeScrollTouchListener.
        sxMenuScrollView.smoothScrollTo(0, 0);
        sxMenuScrollView.setOnTouchListener(scrollTouchListener);
    }

    /**
     * Rimuove il touch listener dalla ScrollView.
     */
    public void removeScrollTouchListener() {
        // Passing null clears whatever touch listener the scroll view has, not only
        // scrollTouchListener.
        sxMenuScrollView.setOnTouchListener(null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.tab_sx_menu_fragment, container, false);
        menuContainer = (LinearLayout) rootView.findViewById(R.id.sx_menu_container);
        sxMenuScrollView = (ScrollView) rootView.findViewById(R.id.sxMenuScrollview);
        // This layout listener receives this fragment and runs on later layout passes, by which
        // time every field below has been assigned.
        menuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new MenuContainerLayoutListener(this));
        msisdnView = (TextView) rootView.findViewById(R.id.menu_sx_msisdn);
        creditView = (TextView) rootView.findViewById(R.id.menu_sx_credito);
        tariffView = (TextView) rootView.findViewById(R.id.menu_sx_tariffa);
        scadenzaView = (TextView) rootView.findViewById(R.id.menu_scadenza);
        creditHeaderView = (TextView) rootView.findViewById(R.id.menu_sx_credito_header);
        barretteLayout = (RelativeLayout) rootView.findViewById(R.id.sx_menu_barrette);
        barretteText = (TextView) rootView.findViewById(R.id.menu_sx_barrette);
        simContainer = (LinearLayout) rootView.findViewById(R.id.sx_menu_le_mie_sim_container);
        simScadenzaLayout = (RelativeLayout) rootView.findViewById(R.id.sx_menu_scdenza_sim);
        simOpener = (RelativeLayout) rootView.findViewById(R.id.sx_menu_leMieSimMenuOpener);
        simPlusIcon = (ImageView) rootView.findViewById(R.id.sx_menu_le_mie_sim_plus);
        creditOpener = (RelativeLayout) rootView.findViewById(R.id.menu_credito_opener);
        creditContent = (RelativeLayout) rootView.findViewById(R.id.menu_credito_content);
        creditPlusIcon = (ImageView) rootView.findViewById(R.id.sx_menu_credit_plus);
        goDownSimContent = (LinearLayout) rootView.findViewById(R.id.goDownContentLaMiaLinea);
        goDownContent = (LinearLayout) rootView.findViewById(R.id.goDownContent);
        simAcidIcon = (ImageView) rootView.findViewById(R.id.sx_menu_le_mie_sim_acid_plus);
        creditAcidIcon = (ImageView) rootView.findViewById(R.id.sx_menu_credit_acid_plus);
        lineSeparator = (ImageView) rootView.findViewById(R.id.sx_menu_line_separator);
        offerIcon = (ImageView) rootView.findViewById(R.id.sx_menu_offerta_prioritaria);
        bundlesList = (LinearLayout) rootView.findViewById(R.id.menu_sx_bundles_list);
        offerScadenzaView = (TextView) rootView.findViewById(R.id.scadenza_offerta);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Click listeners and the SIM container layout listener are wired here, after onCreateView
        // has bound every view field they can reach through this fragment.
        simOpener.setOnClickListener(new SimOpenerClickListener(this));
        creditOpener.setOnClickListener(new CreditOpenerClickListener(this));
        simContainer.getViewTreeObserver().addOnGlobalLayoutListener(new SimContainerLayoutListener(this));
        // A null profile skips the fill, leaving the views at their layout defaults until
        // populateSummary is called again from outside.
        BaseProfile summary = getSummaryArgument();
        if (summary != null) {
            populateSummary(summary);
        }
    }

    /**
     * getArguments returns null for a fragment created without newInstance, which would make this
     * call throw, so newInstance is the required way to build the fragment.
     */
    private BaseProfile getSummaryArgument() {
        return (BaseProfile) getArguments().getSerializable(HANDLER_KEY);
    }


    /**
     * Fills every summary view from the profile and the active promotion and may be called
     * repeatedly; creditContent and bundlesList are cleared before being refilled on each call.
     */
    public void populateSummary(BaseProfile summary) {
        creditItemCount = 0;
        String tariffa = summary.getTariffName();
        String generalDetails = "";
        String expiryDate = "";
        String scadenza = "";
        String creditoResiduo = "";
        String updateAt = "";
        // The Italian format uses a comma for decimals and a dot for thousands; with at least two
        // fraction digits "1234.5" becomes "1.234,50", to which the euro sign is appended.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ITALIAN);
        df.setMinimumFractionDigits(2);
        // Any contract type other than PREPAID, compared ignoring case, takes the bimester branch
        // below.
        if (summary.getContractType().equalsIgnoreCase("PREPAID")) {
            Tracker.track(getActivity(), TrackingEvent.HOMEPAGE_PP);
            // Prepaid lines show the SIM expiry row and the separator and label the main value
            // with the residual credit header.
            simScadenzaLayout.setVisibility(View.VISIBLE);
            lineSeparator.setVisibility(View.VISIBLE);
            creditHeaderView.setText(getString(R.string.sx_menu_credito_header));
            creditoResiduo = summary.getResidualCredit();
            if (creditoResiduo != null) {
                try {
                    // Any parse failure is tracked as missing credit and shown as data_unavailable
                    // instead of a number.
                    creditoResiduo = df.format(Float.parseFloat(creditoResiduo)) + " \u20AC";
                } catch (Exception e) {
                    Tracker.track(getActivity(), TrackingEvent.HOMEPAGE_CREDITO_RESIDUO_NON_DISPONIBILE);
                    creditoResiduo = getString(R.string.data_unavailable);
                }
            } else {
                Tracker.track(getActivity(), TrackingEvent.HOMEPAGE_CREDITO_RESIDUO_NON_DISPONIBILE);
                creditoResiduo = getString(R.string.data_unavailable);
            }


            // The credit update moment is formatted with date and time, while the bimester branch
            // formats only the date.
            updateAt = "Aggiornato al " + AppLogger.getInstance().formatDateTime(summary.getCreditUpdateDate());

            // This value comes from the valid-from date and ends up as the "Da:" row of the credit
            // panel.
            expiryDate = summary.getValidFromDate();

            // The bonus defaults to zero and every exception from parsing is swallowed, so a
            // missing or unparsable total adds no row; only a positive value, e.g. "5" giving
            // "5,00 €", becomes the "Bonus:" row.
            Double totalBonusValue = 0D;
            try {
                totalBonusValue = Double.parseDouble(summary.getTotalBonus());
            } catch (Exception e) {
                //numero non presente
            }
            if (totalBonusValue > 0) {
                generalDetails = df.format(totalBonusValue) + " \u20AC";
            }


            // The formatted expiry date fills scadenzaView; the other branch leaves that text
            // empty.
            scadenza = AppLogger.getInstance().formatDate(summary.getExpiryDate());

        } else {
            // Non-prepaid lines hide the SIM expiry row and the separator and label the main value
            // with the bimester header.
            Tracker.track(getActivity(), TrackingEvent.HOMEPAGE_ABB);
            simScadenzaLayout.setVisibility(View.GONE);
            lineSeparator.setVisibility(View.GONE);
            creditHeaderView.setText(getString(R.string.sx_menu_bimestre_header));
            if (summary.getBimesterConsumption() != null) {
                try {
                    // A negative consumption, e.g. "-1", is shown as "n.d.", otherwise "23.4"
                    // becomes "23,40 €"; only NumberFormatException is caught in this branch.
                    if (Float.parseFloat(summary.getBimesterConsumption()) < 0) {
                        creditoResiduo = "n.d.";
                    } else {
                        creditoResiduo = df.format(Float.parseFloat(summary.getBimesterConsumption())) + " \u20AC";
                    }
                } catch (NumberFormatException e) {
                    Tracker.track(getActivity(), TrackingEvent.HOMEPAGE_CONSUMI_BIMESTRE_IN_CORSO_NON_DISPONIBILE);
                    creditoResiduo = getString(R.string.data_unavailable);
                }
            } else {
                Tracker.track(getActivity(), TrackingEvent.HOMEPAGE_CONSUMI_BIMESTRE_IN_CORSO_NON_DISPONIBILE);
                creditoResiduo = getString(R.string.data_unavailable);
            }


            // The sentinel "-1" empties the update line, so showCreditDetails adds no rows;
            // otherwise only the update line is filled, as bonus and valid-from stay empty for
            // these lines.
            if (summary.getBimesterUpdateDate().equals("-1")) {
                updateAt = "";
                generalDetails = "";
                expiryDate = "";
            } else {
                updateAt = "Aggiornato al " + AppLogger.getInstance().formatDate(summary.getBimesterUpdateDate());
            }

        }
        // The number shown comes from the session, not from the profile passed in.
        String numeroTelefonico = AppSession.getInstance().getMsisdn(getActivity());
        AppLogger.getInstance().log(LogCategory.UI, "setMsisdn -> " + numeroTelefonico);
        AppLogger.getInstance().log(LogCategory.UI, "HomeActivity->create credit viewPager");
        msisdnView.setText(AppSession.getInstance().getMsisdn(getActivity()));
        creditView.setText(creditoResiduo);
        tariffView.setText(tariffa);
        scadenzaView.setText(scadenza);
        // Empty strings are skipped when the credit rows are rebuilt, and the rows added set
        // creditItemCount for the fallback animation height.
        showCreditDetails(generalDetails, updateAt, expiryDate);
        // A new layout listener is added to the credit panel on each call, after its content and
        // params have been replaced.
        creditContent.getViewTreeObserver().addOnGlobalLayoutListener(new CreditContentLayoutListener(this));

        // The promotion comes from SimManager rather than from the profile; a null promotion hides
        // the whole bundle block.
        Promotion p = SimManager.getInstance().getActivePromotion(getActivity());
        List<BundleItem> values = BundleMapper.toBundleItems(p);
        // Cleared before any branch so rows from a previous call disappear even when the block
        // ends up hidden.
        bundlesList.removeAllViews();
        if (p != null) {
            barretteText.setText(p.getName());
            // The status is trimmed and compared ignoring case; "S" or "P" replaces the bundle
            // rows with one bold line: the status label followed by "Sospesa" for S or "Prenotata"
            // for P.
            String status = p.getStatus().trim();
            if ("S".equalsIgnoreCase(status) || "P".equalsIgnoreCase(status)) {
                TextView tw = new TextView(getActivity());
                LinearLayout.LayoutParams twlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Left margin is 50 dp converted to pixels, top margin 10 raw pixels.
                twlp.setMargins(DeviceUtils.getInstance().dpToPx(getActivity(), 50), 10, 0, 0);
                tw.setLayoutParams(twlp);
                tw.setText(getResources().getString(R.string.promo_details_stato) + " " + ("S".equalsIgnoreCase(status) ? "Sospesa" : "Prenotata"));
                // The size is passed in pixels after dpToPx, so it works out as 16 dp when
                // isTablet7 is true and 24 dp otherwise, unaffected by the system font scale.
                tw.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.getInstance().dpToPx(getActivity(), (DeviceUtils.getInstance().isTablet7(getActivity())) ? 16 : 24));
                tw.setTypeface(null, Typeface.BOLD);
                bundlesList.addView(tw);
                barretteLayout.setVisibility(View.VISIBLE);
            } else if (values == null || values.isEmpty()) {
                barretteLayout.setVisibility(View.GONE);
            } else {
                // Only this branch fills the offer's expiry or renewal text.
                addBundleRows(bundlesList, values);
                barretteLayout.setVisibility(View.VISIBLE);
                setScadenzaText(offerScadenzaView, p);

            }
            // The offer icon gets a click listener only when more than one promotion exists;
            // otherwise it is set GONE.
            if (SimManager.getInstance().getPromotionCount(getActivity()) > 1) {
                offerIcon.setOnClickListener(new OfferIconClickListener(this));
            } else {
                offerIcon.setVisibility(View.GONE);
            }
            // The accessibility description joins access_box_credits with the promotion name; the
            // click listener is replaced on each call.
            bundlesList.setContentDescription(getResources().getString(R.string.access_box_credits) + " " + p.getName());
            bundlesList.setOnClickListener(new BundlesClickListener(this));
        } else {
            barretteLayout.setVisibility(View.GONE);
        }
    }

    protected void showNoSimMessage() {
        // The container stays INVISIBLE while its rows are replaced; animateNoSimMessage sets it
        // VISIBLE before sliding.
        simContainer.setVisibility(View.INVISIBLE);
        simContainer.removeAllViews();
        RelativeLayout rl = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.topMargin = 20;
        rllp.rightMargin = 20;
        rllp.leftMargin = 20;
        rl.setLayoutParams(rllp);
        // The row is clickable but has no listener, so taps on the message are consumed without
        // action.
        rl.setClickable(true);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlp.topMargin = 10;
        // Side margins are 20 dp and the top margin 10 raw pixels, while the outer row uses 20 raw
        // pixels on three sides.
        rlp.rightMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 20);
        rlp.leftMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 20);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView rowText = new TextView(getActivity());
        rowText.setTextSize(18);
        rowText.setText(R.string.no_sim_associate);
        rowText.setTextAppearance(getActivity(), DeviceUtils.getInstance().isTablet7(getActivity()) ? R.style.tab7_sx_menu_sim_text : R.style.sx_menu_sim_text);
        rowText.setLayoutParams(rlp);

        // The colour is set after setTextAppearance so white wins over any colour in the style.
        rowText.setTextColor(getResources().getColor(R.color.white));

        rl.addView(rowText);
        simContainer.addView(rl);
        simContainer.requestLayout();
    }

    /**
     * Rebuilds the credit panel as one vertical column of up to three rows in fixed order: bonus,
     * update line, valid-from; null or empty strings add nothing.
     */
    protected void showCreditDetails(String generalDetails, String updateAt, String expiryDate) {
        creditContent.removeAllViews();
        // Reset here and counted per row, so it matches the rows of the latest call.
        creditItemCount = 0;

        LinearLayout ll = new LinearLayout(getActivity());
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(llp);
        // The bonus row's left margin is 95 or 70 raw pixels depending on isTablet7, while the
        // other two rows use 70 dp.
        if (generalDetails != null && !generalDetails.equals("")) {
            creditItemCount++;
            TextView rowText = new TextView(getActivity());
            rowText.setText("Bonus: " + generalDetails);
            rowText.setTextAppearance(getActivity(), DeviceUtils.getInstance().isTablet7(getActivity()) ? R.style.tab7_sx_menu_text : R.style.sx_menu_text);
            rowText.setTextColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams rowTextlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowTextlp.topMargin = 15;
            rowTextlp.leftMargin = DeviceUtils.getInstance().isTablet7(getActivity()) ? 95 : 70;
            rowText.setLayoutParams(rowTextlp);
            ll.addView(rowText);


        }
        if (updateAt != null && !updateAt.equals("")) {
            creditItemCount++;
            TextView rowText = new TextView(getActivity());
            rowText.setText(updateAt);
            rowText.setTextAppearance(getActivity(), DeviceUtils.getInstance().isTablet7(getActivity()) ? R.style.tab7_sx_menu_text : R.style.sx_menu_text);
            rowText.setTextColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams rowTextlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowTextlp.topMargin = 15;
            rowTextlp.leftMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 70);
            rowText.setLayoutParams(rowTextlp);
            ll.addView(rowText);


        }
        if (expiryDate != null && !expiryDate.equals("")) {
            creditItemCount++;
            TextView rowText = new TextView(getActivity());
            // Label and value sit on two lines: "Da:", then the date.
            rowText.setText("Da:\n" + expiryDate);
            rowText.setTextAppearance(getActivity(), DeviceUtils.getInstance().isTablet7(getActivity()) ? R.style.tab7_sx_menu_text : R.style.sx_menu_text);
            rowText.setTextColor(getResources().getColor(R.color.white));
            LinearLayout.LayoutParams rowTextlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowTextlp.topMargin = 15;
            rowTextlp.leftMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 70);
            rowText.setLayoutParams(rowTextlp);
            ll.addView(rowText);


        }

        creditContent.addView(ll);
        // The params are replaced so the panel sits below menu_credito_opener at full width with a
        // zero top margin.
        final RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, R.id.menu_credito_opener);
        creditContent.setLayoutParams(rlp);
        creditContent.requestLayout();

    }

    /**
     * Only direct children are touched, which are the row layouts holding the click listeners; a
     * disabled row does not fire its listener.
     */
    public void setSimItemsEnabled(boolean enabled) {
        for (int i = 0; i < simContainer.getChildCount(); i++) {
            View item = simContainer.getChildAt(i);
            item.setEnabled(enabled);
        }
    }

    public void showSimList(boolean activeSim, ArrayList<String> simList) {
        // Rows are built only when activeSim is true and the list has entries; a null or empty
        // list, or an inactive SIM, shows the no-SIM message instead.
        if (activeSim && simList != null && simList.size() > 0) {
            // Hidden while rebuilding so new rows don't show before sliding; animateSimList makes
            // the container VISIBLE again.
            simContainer.setVisibility(View.INVISIBLE);
            simContainer.removeAllViews();
            // Restarts at zero and ends equal to simList.size().
            simCount = 0;
            for (String sim : simList) {
                simCount++;
                RelativeLayout rl = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rllp.topMargin = 20;
                rl.setLayoutParams(rllp);
                rl.setClickable(true);


                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rlp.topMargin = 10;
                // The number sits 70 dp from the left; the change icon is aligned right with raw
                // pixel margins.
                rlp.leftMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 70);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                TextView rowText = new TextView(getActivity());
                rowText.setText(sim);
                rowText.setTextAppearance(getActivity(), DeviceUtils.getInstance().isTablet7(getActivity()) ? R.style.tab7_sx_menu_sim_text : R.style.sx_menu_sim_text);
                rowText.setLayoutParams(rlp);
                rowText.setTextColor(getResources().getColor(R.color.white));
                RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlp1.rightMargin = 20;
                rlp1.topMargin = 15;
                ImageView rowIcon = new ImageView(getActivity());
                rowIcon.setLayoutParams(rlp1);
                DeviceUtils.getInstance().loadImage(rowIcon, R.drawable.tbl_hp_btn_cambia);
                rl.addView(rowText);
                rl.addView(rowIcon);
                // Each row has its own listener holding that SIM string.
                rl.setOnClickListener(new SimItemClickListener(this, sim));
                simContainer.addView(rl);
            }
            // The direction follows the current simExpanded, which the animation then flips.
            animateSimList(simExpanded, 500);
        } else {

            showNoSimMessage();
            animateNoSimMessage(simExpanded);
        }
    }


    public void switchSim(String sim) {
        // The host activity must implement FragmentHost or the cast below throws
        // ClassCastException; the switch itself is done by SwitchSimCommand.
        Tracker.track(getActivity(), TrackingEvent.MENU_LE_MIE_SIM_CAMBIA);
        ((FragmentHost) getActivity()).executeCommand(new SwitchSimCommand(getActivity(), sim));
        AppLogger.getInstance().log(LogCategory.CORE, "process switch sim handler");
    }

    /**
     * With true, goDownSimContent and simContainer move from 0 up to minus the list height, rows
     * are disabled, the plus icon rotates back to 0 and fades in while the second icon fades out;
     * with false every animation runs the other way and rows are enabled.
     */
    public void animateSimList(boolean isSimExpanded, int animationDuration) {

        simContainer.setVisibility(View.VISIBLE);
        simContainer.requestLayout();
        // Measuring with UNSPECIFIED specs gives the list's natural height even before it has been
        // laid out.
        simContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float simHeightToAnimate = simContainer.getMeasuredHeight();
        // A measured height of zero falls back to 62 dp per SIM row; the value is negated so the
        // translation moves content upwards.
        if (simHeightToAnimate != 0.0) {
            simHeightToAnimate = -simHeightToAnimate;
        } else {
            // altezza stimata in base al numero di SIM
            simHeightToAnimate = -DeviceUtils.getInstance().dpToPx(getActivity(), simCount * 62);
        }
        setSimItemsEnabled(!isSimExpanded);//true se false, false se true
        ValueAnimator simMenuContent = isSimExpanded ? ObjectAnimator.ofFloat(goDownSimContent, "translationY", new float[]{0, simHeightToAnimate})
                .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(goDownSimContent, "translationY", new float[]{simHeightToAnimate, 0})
                        .setDuration(animationDuration);
        ValueAnimator simContainerAnimator = isSimExpanded ?
                ObjectAnimator.ofFloat(simContainer, "translationY", new float[]{0, simHeightToAnimate})
                        .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(simContainer, "translationY", new float[]{simHeightToAnimate, 0})
                        .setDuration(animationDuration);

        ValueAnimator simPlusAnimator = isSimExpanded ?
                ObjectAnimator.ofFloat(simPlusIcon, "rotation", new float[]{-50, 0})
                        .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(simPlusIcon, "rotation", new float[]{0, -50})
                        .setDuration(animationDuration);
        ValueAnimator acidPlusAnimator = isSimExpanded ?
                ObjectAnimator.ofFloat(simAcidIcon, "alpha", new float[]{1, 0})
                        .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(simAcidIcon, "alpha", new float[]{0, 1})
                        .setDuration(animationDuration);
        // The second icon is made VISIBLE before fading in; in the other direction it fades to
        // alpha 0 but stays VISIBLE.
        if (!isSimExpanded) {
            simAcidIcon.setVisibility(View.VISIBLE);
        }
        ValueAnimator simPlusAnimatorT3 = isSimExpanded ?
                ObjectAnimator.ofFloat(simPlusIcon, "alpha", new float[]{0, 1})
                        .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(simPlusIcon, "alpha", new float[]{1, 0})
                        .setDuration(animationDuration);
        // The five animators run independently with the same duration, so they start and end
        // together without an AnimatorSet.
        simMenuContent.start();
        simContainerAnimator.start();
        simPlusAnimator.start();
        acidPlusAnimator.start();
        simPlusAnimatorT3.start();
        // Flipped unconditionally, whatever argument was passed.
        simExpanded = !simExpanded;
    }

    /**
     * Same scheme as animateSimList for the credit panel, but the height comes from the last
     * measure pass, with no fresh measure.
     */
    public synchronized void animateCreditDetails(boolean isCreditExpanded, int animationDuration) {
        float creditHeightToAnimate = creditContent.getMeasuredHeight();
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) creditContent.getLayoutParams();
        // The top margin is reset after the height has been read, so it does not change this
        // call's distance.
        rl.topMargin = 0;
        creditContent.requestLayout();
        AppLogger.getInstance().log(LogCategory.UI, "contentMenuCredito.getMeasuredHeight()->" + creditContent.getMeasuredHeight() + " creditHeightToAnimate "
                + creditHeightToAnimate + " menuCreditoOpener.getMeasuredHeight()->" + creditOpener.getMeasuredHeight());
        // Zero height falls back to 62 dp per credit row, e.g. two rows give -dpToPx(124); with no
        // rows the distance is 0 and nothing moves.
        if (creditHeightToAnimate != 0.0) {
            creditHeightToAnimate = -creditHeightToAnimate;
        } else {
            // altezza stimata in base al numero di righe del credito
            creditHeightToAnimate = -DeviceUtils.getInstance().dpToPx(getActivity(), creditItemCount * 62);
        }
        AppLogger.getInstance().log(LogCategory.UI, "YPOSITITION " + creditHeightToAnimate + " " + creditItemCount);
        ValueAnimator creditMenuContent = isCreditExpanded ? ObjectAnimator.ofFloat(goDownContent, "translationY", new float[]{0, creditHeightToAnimate})
                .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(goDownContent, "translationY", new float[]{creditHeightToAnimate, 0})
                        .setDuration(animationDuration);

        ValueAnimator creditContentAnimation = isCreditExpanded ?
                ObjectAnimator.ofFloat(creditContent, "translationY", new float[]{0, creditHeightToAnimate})
                        .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(creditContent, "translationY", new float[]{creditHeightToAnimate, 0})
                        .setDuration(animationDuration);

        ValueAnimator creditPlusAnimator = isCreditExpanded ?
                ObjectAnimator.ofFloat(creditPlusIcon, "rotation", new float[]{-50, 0})
                        .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(creditPlusIcon, "rotation", new float[]{0, -50})
                        .setDuration(animationDuration);
        ValueAnimator creditAcidPlusAnimator = isCreditExpanded ?
                ObjectAnimator.ofFloat(creditAcidIcon, "alpha", new float[]{1, 0})
                        .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(creditAcidIcon, "alpha", new float[]{0, 1})
                        .setDuration(animationDuration);
        if (!isCreditExpanded) {
            creditAcidIcon.setVisibility(View.VISIBLE);
        }
        ValueAnimator creditPlusAnimatorT2 = isCreditExpanded ?
                ObjectAnimator.ofFloat(creditPlusIcon, "alpha", new float[]{0, 1})
                        .setDuration(animationDuration) :
                ObjectAnimator.ofFloat(creditPlusIcon, "alpha", new float[]{1, 0})
                        .setDuration(animationDuration);
        // The start order differs from the SIM animations, but all five begin in the same frame
        // with equal durations.
        creditAcidPlusAnimator.start();
        creditPlusAnimatorT2.start();
        creditMenuContent.start();

        creditContentAnimation.start();
        creditPlusAnimator.start();
        creditExpanded = !creditExpanded;
    }

    /**
     * Variant of animateSimList for the no-SIM message, with a fixed 500 ms duration.
     */
    public void animateNoSimMessage(boolean isSimExpanded) {
        simContainer.setVisibility(View.VISIBLE);
        simContainer.requestLayout();
        // Uses the laid-out height instead of measuring, so right after showNoSimMessage it
        // reflects the last completed layout and may be 0, in which case nothing moves; there is
        // no row-count fallback.
        float noSimHeightToAnimate = simContainer.getHeight();
        AppLogger.getInstance().log(LogCategory.UI, "noSimHeightToAnimate ->" + noSimHeightToAnimate);
        noSimHeightToAnimate = -noSimHeightToAnimate;
        setSimItemsEnabled(!isSimExpanded);//true se false, false se true
        ValueAnimator simMenuContent = isSimExpanded ? ObjectAnimator.ofFloat(goDownSimContent, "translationY", new float[]{0, noSimHeightToAnimate})
                .setDuration(500) :
                ObjectAnimator.ofFloat(goDownSimContent, "translationY", new float[]{noSimHeightToAnimate, 0})
                        .setDuration(500);
        ValueAnimator simContainerAnimator = isSimExpanded ?
                ObjectAnimator.ofFloat(simContainer, "translationY", new float[]{0, noSimHeightToAnimate})
                        .setDuration(500) :
                ObjectAnimator.ofFloat(simContainer, "translationY", new float[]{noSimHeightToAnimate, 0})
                        .setDuration(500);

        ValueAnimator simPlusAnimator = isSimExpanded ?
                ObjectAnimator.ofFloat(simPlusIcon, "rotation", new float[]{-50, 0})
                        .setDuration(500) :
                ObjectAnimator.ofFloat(simPlusIcon, "rotation", new float[]{0, -50})
                        .setDuration(500);
        ValueAnimator acidPlusAnimator = isSimExpanded ?
                ObjectAnimator.ofFloat(simAcidIcon, "alpha", new float[]{1, 0})
                        .setDuration(500) :
                ObjectAnimator.ofFloat(simAcidIcon, "alpha", new float[]{0, 1})
                        .setDuration(500);
        if (!isSimExpanded) {
            simAcidIcon.setVisibility(View.VISIBLE);
        }
        ValueAnimator simPlusAnimatorT3 = isSimExpanded ?
                ObjectAnimator.ofFloat(simPlusIcon, "alpha", new float[]{0, 1})
                        .setDuration(500) :
                ObjectAnimator.ofFloat(simPlusIcon, "alpha", new float[]{1, 0})
                        .setDuration(500);
        simMenuContent.start();
        simContainerAnimator.start();
        simPlusAnimator.start();
        acidPlusAnimator.start();
        simPlusAnimatorT3.start();
        simExpanded = !simExpanded;
    }

    /**
     * Always runs the upward direction of animateSimList from translation 0, but leaves the rows'
     * enabled state unchanged.
     */
    public void collapseSimList() {

        simContainer.setVisibility(View.VISIBLE);
        simContainer.requestLayout();
        // Laid-out height, as in animateNoSimMessage, so it may be 0 before the first layout.
        float simHeightToAnimate = simContainer.getHeight();
        simHeightToAnimate = -simHeightToAnimate;
        ValueAnimator simMenuContent = ObjectAnimator.ofFloat(goDownSimContent, "translationY", new float[]{0, simHeightToAnimate})
                .setDuration(500);
        ValueAnimator simContainerAnimator = ObjectAnimator.ofFloat(simContainer, "translationY", new float[]{0, simHeightToAnimate})
                .setDuration(500);

        ValueAnimator simPlusAnimator = ObjectAnimator.ofFloat(simPlusIcon, "rotation", new float[]{-50, 0})
                .setDuration(500);
        ValueAnimator acidPlusAnimator = ObjectAnimator.ofFloat(simAcidIcon, "alpha", new float[]{1, 0})
                .setDuration(500);
        ValueAnimator simPlusAnimatorT3 = ObjectAnimator.ofFloat(simPlusIcon, "alpha", new float[]{0, 1})
                .setDuration(500);
        simMenuContent.start();
        simContainerAnimator.start();
        simPlusAnimator.start();
        acidPlusAnimator.start();
        simPlusAnimatorT3.start();
        // Equivalent to negating simExpanded.
        simExpanded = !simExpanded ? true : false;
        simContainer.requestLayout();
    }

    /**
     * Disables the rows, both openers and the bundle block, then scrolls to the top and attaches
     * the touch listener; enableMenuItems reverses each step.
     */
    public void disableMenuItems() {
        setSimItemsEnabled(false);
        simOpener.setEnabled(false);
        creditOpener.setEnabled(false);
        bundlesList.setEnabled(false);
        scrollToTop();
    }

    public void enableMenuItems() {
        setSimItemsEnabled(true);
        simOpener.setEnabled(true);
        creditOpener.setEnabled(true);
        bundlesList.setEnabled(true);
        removeScrollTouchListener();
    }

    /**
     * For each bundle item adds a type label followed by an inflated row with an optional progress
     * bar and a description; the target list is cleared first.
     */
    public void addBundleRows(LinearLayout bundlesList, List<BundleItem> listButtles) {

        LayoutInflater infl = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        bundlesList.removeAllViews();

        for (BundleItem bundleItem : listButtles) {
            // Inflated without a parent, so only the inner views' layout params, belonging to the
            // XML's own LinearLayout, are used below.
            LinearLayout bundle = (LinearLayout) infl.inflate(R.layout.bundle_layout, null);
            LinearLayout progressBarLayout = (LinearLayout) bundle.findViewById(R.id.bundle_bar_layout);
            ImageView logo = (ImageView) bundle.findViewById(R.id.bundle_icon);

            // A new progress bar per item takes over bundle_bar's layout params and is added to
            // bundle_bar_layout only when a percentage can be computed.
            CustomizedProgressBar progress = new CustomizedProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
            LinearLayout.LayoutParams progressLayoutParams = (LinearLayout.LayoutParams) bundle.findViewById(R.id.bundle_bar).getLayoutParams();

            TextView bundleDescription = (TextView) bundle.findViewById(R.id.bundle_description);
            LinearLayout.LayoutParams bundleDescriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            TextView nonSearchableLabel = new TextView(getActivity());
            if (DeviceUtils.getInstance().isTablet7(getActivity())) {
                nonSearchableLabel.setTextAppearance(getActivity(), R.style.tab7_sx_menu_text_header);
            } else {
                nonSearchableLabel.setTextAppearance(getActivity(), R.style.sx_menu_text_header);
            }
            bundleDescriptionParams.setMargins(DeviceUtils.getInstance().dpToPx(getActivity(), 50), 10, 0, 0);
            nonSearchableLabel.setLayoutParams(bundleDescriptionParams);
            nonSearchableLabel.setTextColor(getResources().getColor(R.color.azure_menu_sx));
            BundleItem simBundleItem = bundleItem;
            // Types 1 to 7 map to fixed labels, 2 and 4 both to "SMS" and 3 and 6 both to "DATI";
            // any other type leaves the label blank, yet it is still added.
            switch (simBundleItem.getType()) {
                case 1:
                    nonSearchableLabel.setText("VOCE");
                    break;
                case 2:
                    nonSearchableLabel.setText("SMS");
                    break;
                case 3:
                    nonSearchableLabel.setText("DATI");
                    break;
                case 4:
                    nonSearchableLabel.setText("SMS");
                    break;
                case 5:
                    nonSearchableLabel.setText("EURO");
                    break;
                case 6:
                    nonSearchableLabel.setText("DATI");
                    break;
                case 7:
                    nonSearchableLabel.setText("INSTANT MESSAGE");
                    break;
                default:
                    break;

            }
            bundlesList.addView(nonSearchableLabel);
            logo.setVisibility(View.GONE);

            // Remaining defaults to 0 and initial to -1, so an unparsable initial quantity always
            // leaves progressValue at -1 and no bar is shown.
            float quantitaResidua = 0;
            float quantitaIniziale = -1;
            int progressValue = -1;
            try {
                quantitaResidua = Float.parseFloat(simBundleItem.getRemainingQuantity());
            } catch (NumberFormatException e) {
                //numero non presente
            }
            try {
                quantitaIniziale = Float.parseFloat(simBundleItem.getInitialQuantity());
                // A percentage needs 0 ≤ remaining ≤ initial with initial > 0: 750 of 1000 gives
                // 75, 1200 of 1000 leaves -1, and an unparsable remaining counts as 0, giving 0.
                if (quantitaResidua >= 0 && quantitaIniziale > 0 && quantitaIniziale >= quantitaResidua) {
                    progressValue = Math.round((quantitaResidua / quantitaIniziale) * 100);
                }
            } catch (NumberFormatException e) {
                //numero non presente
            }
            // Bar margins become 50 dp on the left and zero top and bottom, keeping the right
            // margin from the XML.
            if (progressValue > -1) {
                progressLayoutParams.topMargin = 0; //Value in pixel
                progressLayoutParams.leftMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 50); // Value in pixel
                progressLayoutParams.bottomMargin = 0; // Value in pixel

                progressLayoutParams.setMargins(progressLayoutParams.leftMargin, progressLayoutParams.topMargin,
                        progressLayoutParams.rightMargin, progressLayoutParams.bottomMargin);
                progress.setLayoutParams(progressLayoutParams);
                progress.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_bundle_bar));
                progress.setTextPositionDeltaY(DeviceUtils.getInstance().dpToPx(getActivity(), 6));
                progress.setProgress(progressValue);

                progressBarLayout.addView(progress);

            }
            bundleDescription.setText(simBundleItem.getDescription());
            // When isTablet7 is true the description keeps the style from bundle_layout.
            if (!DeviceUtils.getInstance().isTablet7(getActivity())) {
                bundleDescription.setTextAppearance(getActivity(), R.style.sx_menu_text);
            }

            // The params are edited in place and take effect when the row is laid out after being
            // added below.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bundleDescription.getLayoutParams();
            params.topMargin = 0; //Value in pixel
            params.leftMargin = DeviceUtils.getInstance().dpToPx(getActivity(), 50); // Value in pixel
            params.bottomMargin = 0; // Value in pixel

            params.setMargins(params.leftMargin, params.topMargin,
                    params.rightMargin, params.bottomMargin);

            // Each bundle adds two children to the list: the label added earlier and this row.
            bundlesList.addView(bundle);

        }


    }

    /**
     * The host must be a TabHomeActivity whose current fragment is a
     * TabHomePagesContainerFragment; the casts throw otherwise.
     */
    final void returnToHomePages() {
        ((TabHomePagesContainerFragment) (((TabHomeActivity) getActivity()).getCurrentFragment())).cancelAnimations();
    }

    /**
     * Builds the offer's expiry text from its expiry type and always sets it, so a type other than
     * 1 or 3 clears any earlier text.
     */
    private void setScadenzaText(TextView view, Promotion promotion) {
        String scadenzaText = "";
        if (promotion.getExpiryType() == 1 || promotion.getExpiryType() == 3) {

            if (promotion.getExpiryType() == 1) {
                // Type 1 shows the expiry date string as is, only when it is non-null and
                // non-empty.
                if (promotion.getExpiryDate() != null && !promotion.getExpiryDate().isEmpty())
                    scadenzaText = "Data di Scadenza: " + promotion.getExpiryDate();
            } else {
                // Type 3 counts the days to renewal; "-1" yields no text, and any other result
                // must be an integer string because Integer.valueOf parses it.
                String giorniRinnovo = AppLogger.getInstance().getDaysUntil(promotion.getExpiryDate());
                if (!"-1".equals(giorniRinnovo)) {
                    // "5" gives "Mancano 5 giorni al rinnovo", "1" the singular form, "0" the
                    // renew-today line; negative values other than -1 leave the text empty.
                    if (Integer.valueOf(giorniRinnovo) > 1) {
                        scadenzaText = "Mancano " + giorniRinnovo + " giorni al rinnovo";
                    } else if (Integer.valueOf(giorniRinnovo) == 1) {
                        scadenzaText = "Manca " + giorniRinnovo + " giorno al rinnovo";
                    } else if (Integer.valueOf(giorniRinnovo) == 0)
                        scadenzaText = "L'offerta si rinnoverà oggi";
                }
            }
        }
        view.setText(scadenzaText);
    }

}
