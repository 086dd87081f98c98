/*
 * Shows the offers of a notice response as rows grouped by timeframe, with a help text, a help
 * balloon and help animations. showNotice sorts the offers, marks where each timeframe group
 * starts and ends, resolves the help message and passes the list to populateList. populateList
 * rebuilds the container with one ServiceRowView per offer, or shows the empty view. onViewCreated
 * wires the phone or tablet help controls and shows the notice given to newInstance. toggleHelp
 * slides goDownContent by translationOffset and swaps the plus and minus icons, flipping helpOpen
 * on each call.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.timtiavvisa.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.logging.AppLogger;
import it.ixdevex.centodiciannove.application.logging.LogCategory;
import it.ixdevex.centodiciannove.application.data.bean.AvvisaBean;
import it.ixdevex.centodiciannove.application.data.bean.AvvisaOffer;
import it.ixdevex.centodiciannove.network.service.TimTiAvvisaResponse;
import it.ixdevex.centodiciannove.ui.list.adapter.ServiceRowView;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;

public class TimTiAvvisaFragment extends CentodiciannoveBaseFragment {

    /**
     * The response given to newInstance; onViewCreated shows it only when it is non-null.
     */
    public TimTiAvvisaResponse notice;
    LinearLayout container;
    TextView emptyListView;
    TextView description;
    String helpMessage;
    ImageView helpButton;
    LinearLayout helpBalloon;
    TextView balloonTitle;
    TextView balloonMessage;
    LinearLayout goDownContent;
    private ListView listView;
    ImageView helpMinus;
    ImageView helpPlus;
    /**
     * Starts true, so the first toggleHelp call runs the opening animation.
     */
    boolean helpOpen = true;
    TextView helpText;
    LinearLayout helpContainer;
    LinearLayout topContainer;
    LinearLayout tabHelpButton;
    ImageView goBackHomeButton;
    TextView footer;
    /**
     * Distance in pixels that toggleHelp moves goDownContent; with its initial 0 the slide covers
     * no distance.
     */
    float translationOffset = 0 ;

    public static TimTiAvvisaFragment newInstance(TimTiAvvisaResponse notice) {

        TimTiAvvisaFragment fragment = new TimTiAvvisaFragment();
        fragment.notice = notice;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppLogger.getInstance().log(LogCategory.UI, "TimTiAvvisaFragment->onActivityCreated");

        // A retained instance keeps this object, and with it notice, across configuration changes,
        // while its views are rebuilt through onCreateView.
        setRetainInstance(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        AppLogger.getInstance().log(LogCategory.UI, "TimTiAvvisaFragment->onCreateView");

        // With no container no view is built, and every view field stays null.
        if (container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.tim_ti_avvisa_fragment, container, false);
        footer = (TextView) view.findViewById(R.id.tim_ti_avvisa_footer);
        goBackHomeButton = (ImageView) view.findViewById(R.id.tablet_go_back_home);
        helpButton = (ImageView) view.findViewById(R.id.help_btn);
        this.container = (LinearLayout) view.findViewById(R.id.tim_ti_avvisa_container);
        emptyListView = (TextView) view.findViewById(R.id.empty_tim_ti_avvisa_list_view);
        description = (TextView) view.findViewById(R.id.tim_ti_avvisa_description);
        helpBalloon = (LinearLayout) view.findViewById(R.id.help_ballon);
        balloonMessage = (TextView) view.findViewById(R.id.help_ballon_message);
        balloonTitle = (TextView) view.findViewById(R.id.help_ballon_title);
        helpText = (TextView) view.findViewById(R.id.tim_ti_avvisa_help_text);
        goDownContent = (LinearLayout) view.findViewById(R.id.tim_ti_avvisa_goDownContent);
        helpContainer = (LinearLayout) view.findViewById(R.id.tim_ti_avvisa_help_container);
        topContainer = (LinearLayout) view.findViewById(R.id.tim_ti_avvisa_top_container);
        tabHelpButton = (LinearLayout) view.findViewById(R.id.tab_help_btn);
        helpMinus = (ImageView) view.findViewById(R.id.help_minus);
        helpPlus = (ImageView) view.findViewById(R.id.help_plus);

        // Guarded because findViewById returns null when the inflated layout lacks the id; the
        // balloon starts invisible until showBalloon reveals it.
        if (helpBalloon != null) {
            helpBalloon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public void showBalloon(String title, String message) {

        balloonTitle.setText(title);
        balloonMessage.setText(message);

        // Fades alpha from 0 to 1 over 1000 ms; the balloon is made VISIBLE before start so that
        // the fade can be seen.
        ObjectAnimator appear = ObjectAnimator.ofFloat(helpBalloon, "alpha", new float[]{0.0f, 1.0f})
                .setDuration(1000);

        helpBalloon.setVisibility(View.VISIBLE);
        appear.start();

        Handler handler = new Handler();
        // Posts the hide through HelpBalloonHideRunnable after 10 * 1000 ms, which is ten seconds;
        // each call posts its own delayed hide.
        handler.postDelayed(new HelpBalloonHideRunnable(this), 10 * 1000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Phones get the single help button; tablets get the tab help button plus the home button
        // when the layout has one.
        if (!DeviceUtils.getInstance().isTablet(getActivity())) {

            helpButton.setOnClickListener(new HelpButtonClickListener(this));
        } else {

            if (goBackHomeButton != null) {
                goBackHomeButton.setOnClickListener(new GoBackHomeClickListener(this));
            }

            tabHelpButton.setOnClickListener(new TabHelpClickListener(this));
        }

        if (notice != null) {
            showNotice(notice);
        }

    }

    public void showNotice(TimTiAvvisaResponse notice) {

        Tracker.track(getActivity(), TrackingEvent.TIM_TI_AVVISA_VISUALIZZA);
        TimTiAvvisaResponse timTiAvvisaResponse = notice;
        AvvisaBean bean = timTiAvvisaResponse.getBean();
        AppLogger.getInstance().log(LogCategory.UI, "bean=" + bean.toString());
        ArrayList<AvvisaOffer> list = bean.getOffers();

        // Sorts the bean's own list in place by AvvisaOffer's natural order; the grouping below
        // only joins equal timeframes that end up next to each other.
        Collections.sort(list);

        String lastTimeframe = "";
        ArrayList<String> timeframes = new ArrayList<String>();

        // mark the first offer of each timeframe and collect the timeframes that were closed
        for (AvvisaOffer aux : list) {
            // lastTimeframe starts empty, so the first offer always opens a group. For timeframes
            // A, A, B the starts become true, false, true, and timeframes ends as [A].
            if (lastTimeframe == null || TextUtils.isEmpty(lastTimeframe)) {
                aux.setGroupStart(true);
            } else {
                if (lastTimeframe.equalsIgnoreCase(aux.getTimeframe())) {
                    aux.setGroupStart(false);
                } else {
                    aux.setGroupStart(true);
                    timeframes.add(lastTimeframe);
                }
            }
            lastTimeframe = aux.getTimeframe();
        }

        ArrayList<AvvisaOffer> orderedList = new ArrayList<AvvisaOffer>();

        if (!list.isEmpty()) {
            // ArrayList.clone is shallow, so orderedList holds the same offer objects and keeps
            // the groupStart flags set above.
            orderedList = (ArrayList) list.clone();

            AvvisaOffer previous = null;
            // Each offer's groupEnd is set while the loop looks at the next offer: the flag is
            // true when the offer's own timeframe is empty or differs from the next one, ignoring
            // case. For A, A, B the first two flags become false and true.
            for (AvvisaOffer aux : orderedList) {
                if (previous != null) {
                    String previousTimeframe = previous.getTimeframe();
                    previous.setGroupEnd(TextUtils.isEmpty(previousTimeframe)
                            || !previousTimeframe.equalsIgnoreCase(aux.getTimeframe()));
                }
                previous = aux;
            }

            // The last offer has no next offer, so it always closes its group; this block runs
            // only for a non-empty list, so get(size - 1) is in range.
            AvvisaOffer lastOffer = orderedList.get(orderedList.size() - 1);
            lastOffer.setGroupEnd(true);
        }

        AppLogger.getInstance().log(LogCategory.UI, "ORDERED LIST");

        String helpMessageTmp = bean.getHelpMessage();

        // A null or empty help message from the bean falls back to the default string.
        this.helpMessage = (helpMessageTmp == null || "".equals(helpMessageTmp)) ? getString(R.string.tim_ti_avvisa_help_default_message) : helpMessageTmp;

        populateList(orderedList);

    }

    private void populateList(ArrayList<AvvisaOffer> list) {

        // Emptied first so that a repeated showNotice call replaces the rows instead of appending
        // to them.
        container.removeAllViews();
        container.removeAllViewsInLayout();

        // An empty list shows the empty view, hides the footer and description, and records a
        // tracking event; tablets still get the help text below.
        if (list.isEmpty()) {
            emptyListView.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            Tracker.track(getActivity(), TrackingEvent.TIM_TI_AVVISA_NESSUNA_OFFERTA_MONITORABILE);
        } else {

            for (AvvisaOffer offer : list) {
                // Each row is built with the application context, and its toggle listener gets
                // this fragment and that row's own offer.
                ServiceRowView serviceRowView = new ServiceRowView(getActivity().getApplicationContext(), offer);

                serviceRowView.setToggleButtonListener(new ServiceToggleListener(this, offer));
                container.addView(serviceRowView);
            }
        }

        if (DeviceUtils.getInstance().isTablet(getActivity())) {
            helpText.setText(helpMessage);

            // On tablets, GlobalLayoutListener is given this fragment and is called on each layout
            // pass of the help container.
            helpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        }
    }

    @Override
    public void onDisplayed() {
        super.onDisplayed();
        // Closes any open message dialog each time the base class reports the fragment as
        // displayed.
        dismissMessageDialog();
    }

    public void toggleHelp() {

        float offset = translationOffset;

        ValueAnimator translateHelp;
        ValueAnimator rotateHelp;
        ValueAnimator fadeInMinus;
        ValueAnimator fadeOutPlus;

        // Opening slides the content from 0 to offset, rotates the plus icon to -50 degrees, fades
        // minus in and fades plus out. Closing runs the same animations in reverse, and minus
        // stays VISIBLE at alpha 0. Each animation lasts 800 ms.
        if (helpOpen) {
            translateHelp = ObjectAnimator.ofFloat(goDownContent, "translationY", new float[]{0f, offset}).setDuration(800);
            rotateHelp = ObjectAnimator.ofFloat(helpPlus, "rotation", new float[]{0f, -50f}).setDuration(800);
            fadeInMinus = ObjectAnimator.ofFloat(helpMinus, "alpha", new float[]{0.0f, 1.0f}).setDuration(800);
            helpMinus.setVisibility(View.VISIBLE);
            fadeOutPlus = ObjectAnimator.ofFloat(helpPlus, "alpha", new float[]{1.0f, 0.0f}).setDuration(800);
        } else {
            translateHelp = ObjectAnimator.ofFloat(goDownContent, "translationY", new float[]{offset, 0f}).setDuration(800);
            rotateHelp = ObjectAnimator.ofFloat(helpPlus, "rotation", new float[]{-50f, 0f}).setDuration(800);
            fadeInMinus = ObjectAnimator.ofFloat(helpMinus, "alpha", new float[]{1.0f, 0.0f}).setDuration(800);
            fadeOutPlus = ObjectAnimator.ofFloat(helpPlus, "alpha", new float[]{0.0f, 1.0f}).setDuration(800);
        }

        // The flag flips before the animations start, so it records the state being animated to.
        helpOpen = !helpOpen;
        fadeInMinus.start();
        fadeOutPlus.start();
        translateHelp.start();
        rotateHelp.start();
    }
}
