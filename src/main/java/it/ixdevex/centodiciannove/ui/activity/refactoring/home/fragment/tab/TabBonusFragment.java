/*
 * Drives a card in the home activity that flips between a front face and lists built from
 * SimManager's bonus, tutela and piano promotion lists. loadBonusList either shows an empty
 * message or fills the list through buildOptionList, which appends label rows after the bonuses.
 * flipToMode runs a two-stage rotation of the frame and switches the static viewMode, which, like
 * filter, is shared by every instance. BonusFlipEndRunnable runs at the midpoint of the flip and
 * BonusFlipStartRunnable after it ends. Tracking events record whether any options were available.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.tab;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.manager.AppLogger;
import it.ixdevex.centodiciannove.application.manager.LogCategory;
import it.ixdevex.centodiciannove.application.manager.SimManager;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.view.adapter.TabRowAdapter;

import java.util.ArrayList;

public class TabBonusFragment extends Fragment {
    
    FrameLayout bonusFrame;
    TextView titleView;
    ImageView iconView;
    ListView listView;
    /**
     * Static, so the chosen filter carries over between instances; buildOptionList reads it only
     * when viewMode is 3.
     */
    static BonusFilter filter;
    // 1 = front, 2 = bonus list, 3 = filtered list
    static int viewMode = 1;

    ImageView closeButton;
    RelativeLayout retroLayout;
    /**
     * Public and also reached through isFlipped and setFlipped; flipToMode sets it to true for any
     * target mode other than 1.
     */
    public boolean flipped;
    /**
     * These labels are read from resources in onCreateView and become titles of the extra rows, so
     * buildOptionList must not run before the view is created.
     */
    String pianoLabel;
    String servicesLabel;
    String tutelaLabel;
    private TextView emptyView;
    
    /**
     * Each listener is built with this fragment so it can call back into it.
     */
    AdapterView.OnItemClickListener itemListener = new BonusItemClickListener(this);
    View.OnClickListener closeListener = new BonusCloseClickListener(this);
    View.OnClickListener retroListener = new BonusRetroClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public boolean isFlipped() {
        return flipped;
    }
    
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppLogger.getInstance().log(LogCategory.LIFECYCLE, "TabBonusFragment->onCreateView");
        
        View ret = inflater.inflate(R.layout.tab_bonus_fragment, container, false);

        bonusFrame = (FrameLayout) ret.findViewById(R.id.bonus_framelayout);
        pianoLabel = getResources().getString(R.string.txtPianoTariffario);
        servicesLabel = getResources().getString(R.string.txtServiziAContenuto);
        tutelaLabel = getResources().getString(R.string.txtOpzTutelaConsumatore);
        titleView = (TextView) ret.findViewById(R.id.bonus_title);
        iconView = (ImageView) ret.findViewById(R.id.bonus_ico);
        retroLayout = (RelativeLayout) ret.findViewById(R.id.flip_consumi_retro);
        closeButton = (ImageView) ret.findViewById(R.id.flip_consumi_closer);
        listView = (ListView) ret.findViewById(R.id.bonus_list);
        emptyView = (TextView) ret.findViewById(R.id.empty_list_view);
        
        return ret;
    }
    
    /**
     * Loads the bonus data and places it in the ListView 'listView'.
     */
    public void loadBonusList() {
        
        ArrayList<Promotion> bonus = SimManager.getInstance().getBonusList(getActivity());
        ArrayList<Promotion> tutela = SimManager.getInstance().getTutelaList(getActivity());
        ArrayList<Promotion> piano = SimManager.getInstance().getPianoList(getActivity());
        
        // The empty view is shown only when all three lists are null or empty. Example: bonus
        // empty, tutela null and piano with one item still take the else branch, because the list
        // then gets a piano label row and the services row.
        if (((bonus == null || bonus.isEmpty()) && (tutela == null || tutela.isEmpty()) && (piano == null || piano.isEmpty()))) {
            
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            
            Tracker.track(getActivity(), TrackingEvent.BONUS_OPZIONI_NON_DISPONIBILI);
        }
        else {
            buildOptionList();
            listView.setOnItemClickListener(itemListener);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            
            Tracker.track(getActivity(), TrackingEvent.BONUS_ELENCO);
        }
        
        // Attached in both branches, including the empty case.
        bonusFrame.setOnClickListener(new BonusFrameClickListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        
        super.onViewCreated(view, savedInstanceState);
        // loadBonusList runs before viewMode goes back to 1, so buildOptionList sees whatever mode
        // an earlier flip left in the static field. With mode 3, it fills the list from the filter
        // instead of the combined option list.
        loadBonusList();
        viewMode = 1;
        bonusFrame.setBackgroundColor(getResources().getColor(R.color.rosso_fuoco));
    }
    
    /**
     * Turns off the frame, close button and list together; enableViews turns all three back on.
     */
    public void disableViews() {
        
        bonusFrame.setEnabled(false);
        closeButton.setEnabled(false);
        listView.setEnabled(false);
    }
    
    public void enableViews() {
        
        closeButton.setEnabled(true);
        bonusFrame.setEnabled(true);
        listView.setEnabled(true);
    }
    
    public void resetMode() {
        flipToMode(1);
    }
    
    public void flipToMode(int mode) {
        
        com.nineoldandroids.animation.ValueAnimator anim3 = null;
        com.nineoldandroids.animation.ObjectAnimator anim1 = null, anim2 = null, anim4 = null, anim5 = null, anim6 = null;
        
        // The switch reads viewMode before mode replaces it, so it styles the frame for the mode
        // being left. Mode 1 restores the title, icon and rosso_fuoco background; mode 2 loads the
        // plain bonus list and the background_list colour; mode 3 only changes the colour.
        switch (viewMode) {

            case 1:
                
                titleView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.VISIBLE);
                bonusFrame.setBackgroundColor(getResources().getColor(R.color.rosso_fuoco));
                break;
                
            case 2:
                
                listView.setAdapter(new TabRowAdapter(getActivity(), R.layout.default_tab_row_layout,
                            SimManager.getInstance().getBonusList(getActivity())));
                bonusFrame.setBackgroundColor(getResources().getColor(R.color.background_list));
                titleView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                break;

            case 3 : 

                bonusFrame.setBackgroundColor(getResources().getColor(R.color.background_list));
                titleView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                break;
        }

        // First stage, each animation lasting 200 ms: rotation goes from 0 to 90 degrees, height
        // shrinks to 80 percent and opacity falls to 20 percent.
        anim3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bonusFrame, "rotationY", new float[]{0f, 90f}).setDuration(200L);
        anim4 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bonusFrame, "scaleY", new float[]{1f, 0.8f}).setDuration(200L);
        anim5 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bonusFrame, "alpha", new float[]{1f, 0.2f}).setDuration(200L);
        
        viewMode = mode;

        // runs once the first half of the flip is over
        Handler handler = new Handler();
        Runnable run = new BonusFlipEndRunnable(this);
        // Posted for the first stage's 200 ms, so BonusFlipEndRunnable runs when the frame is
        // edge-on.
        handler.postDelayed(run, anim3.getDuration());
        
        //if we're here, we're flipping
        com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
        // The second stage starts at 270 degrees, which looks the same as 90, and turns to 360
        // while size and opacity return to full, again over 200 ms.
        anim1 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bonusFrame, "rotationY", new float[]{270f, 360f}).setDuration(200L);
        anim2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bonusFrame, "scaleY", new float[]{0.8f, 1f}).setDuration(200L);
        anim6 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(bonusFrame, "alpha", new float[]{0.2f, 1f}).setDuration(200L);
 
        animSet.playTogether(anim3, anim4, anim5);
        animSet.playTogether(anim1, anim2, anim6);
        // playSequentially chains anim1 after anim3, and the two playTogether calls start anim4
        // and anim5 with anim3 and anim2 and anim6 with anim1. This gives two 200 ms stages, 400
        // ms in all.
        animSet.playSequentially(anim3, anim1);
        
        animSet.setInterpolator(new LinearInterpolator());
        
        // delayed follow-up after the flip
        handler = new Handler();
        Runnable running = new BonusFlipStartRunnable(this);
        // 450 ms is past the 400 ms total, so BonusFlipStartRunnable runs after both stages have
        // ended.
        handler.postDelayed(running, 450l);
        
        animSet.start();
        
        // Example: flipToMode(2) leaves flipped true; resetMode, through flipToMode(1), sets it
        // false.
        flipped = viewMode != 1;
    }
    
    /**
     * Returns the title for the list it shows: the bonus tab title, or the piano label when mode 3
     * filters by PianoTariffario.
     */
    final String buildOptionList() {

        String result = getString(R.string.bonus_opzioni_title_tab);
        ArrayList<Promotion> bonus = SimManager.getInstance().getBonusList(getActivity());
        ArrayList<Promotion> tutele = SimManager.getInstance().getTutelaList(getActivity());
        ArrayList<Promotion> piano = SimManager.getInstance().getPianoList(getActivity());
        
        // Copies the bonus list into a new ArrayList so the label rows added below do not change
        // the list SimManager returned.
        ArrayList<Promotion> optionList = (bonus == null || bonus.isEmpty()) ? new ArrayList<Promotion>() : 
                    new ArrayList<Promotion>(bonus);
        
        if (piano != null && !piano.isEmpty()) {
            
            Promotion tagTabPiano = new Promotion();
            tagTabPiano.setTitle(pianoLabel);
            optionList.add(tagTabPiano);
        }
        
        // The host must be a TabHomeActivity because of this cast. The services row is added every
        // time, even when the count is 0.
        int remaining = ((TabHomeActivity) getActivity()).getPendingTabIndex();
        Promotion tagTab = new Promotion();
        tagTab.setTitle(servicesLabel + ": " + remaining);
        optionList.add(tagTab);

        if (tutele != null && !tutele.isEmpty()) {
            
            Promotion tagTabTutele = new Promotion();
            tagTabTutele.setTitle(tutelaLabel);
            optionList.add(tagTabTutele);
        }

        // Example: two bonuses, one piano entry, no tutele and a pending count of 3 give four
        // rows: the two bonuses, the piano label, and the services label ending in ": 3". This
        // combined list is used in any mode other than 3.
        if (viewMode != 3) {
            
            listView.setAdapter(new TabRowAdapter(getActivity(),
                R.layout.default_tab_row_layout, optionList));
        }
        else if (filter == BonusFilter.PianoTariffario) {
            
            result = getString(R.string.txtPianoTariffario);
            listView.setAdapter(new TabRowAdapter(getActivity(),
                R.layout.default_tab_row_layout, piano));
        }
        // Se il filtro è quello delle opzioni di tutela, popoliamo la lista con l'apposito adapter.
        else if (filter == BonusFilter.OpzioniDiTutela) {
            
            listView.setAdapter(new TabRowAdapter(getActivity(),
                R.layout.default_tab_row_layout, tutele));
        }
        
        // In mode 3 with filter null, no adapter is set and the default title is returned.
        return result;
    }
    
    final boolean isPageVisible() {

        // Needs the host to be a TabHomeActivity whose current fragment is a
        // TabHomePagesContainerFragment; the page counts as visible while that fragment's overlay
        // is shown.
        return ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).isOverlayShown();
    }

    final void refreshIfVisible() {

        // Only cancels the container's animations, and only while its overlay is shown.
        if (isPageVisible()) {

            ((TabHomePagesContainerFragment) ((TabHomeActivity) getActivity()).getCurrentFragment()).cancelAnimations();
        }
    }
}
